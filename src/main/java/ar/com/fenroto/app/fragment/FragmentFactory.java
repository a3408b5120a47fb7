package ar.com.fenroto.app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Interfaz del constructor de fragments que usa el PagerAdapter.
 *
 */
public interface FragmentFactory {

    /**
     * Called once per page position; the adapter passes the position through unchanged, in the
     * range 0 to the adapter's count minus one.
     */
    public Fragment newInstance(int position);

}
