package ar.com.fenroto.app.viewlistener;

import androidx.fragment.app.Fragment;

/**
 * An activity that shows a flow's steps one fragment at a time.
 */
public interface FlowableActivityListener {

    void navigateToFragment(Fragment fragment);
}
