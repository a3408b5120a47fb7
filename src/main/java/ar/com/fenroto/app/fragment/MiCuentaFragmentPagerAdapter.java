/*
 * Supplies a fixed number of pages to a ViewPager and hands the creation of each page's fragment,
 * by position, to the FragmentFactory it was given.
 */
package ar.com.fenroto.app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Creador/Devolvedor de Fragments para la clase PagerAdapter.
 *
 */
public class MiCuentaFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count, set once in the constructor and never changed afterwards.
     */
    private int items;
    private FragmentFactory fragmentFactory;

    public MiCuentaFragmentPagerAdapter(FragmentManager fm, FragmentFactory factory, int max) {
        super(fm);
        this.fragmentFactory = factory;
        this.items = max;
    }

    @Override
    public Fragment getItem(int position) {
        // The factory is asked each time the state adapter needs a fragment for a position from 0
        // to items - 1.
        return this.fragmentFactory.newInstance(position);
    }

    @Override
    public int getCount() {
        return this.items;
    }

}
