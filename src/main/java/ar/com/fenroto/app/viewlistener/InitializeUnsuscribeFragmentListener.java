package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (InitializeUnsuscribeFragment) while it loads or sends data.
 */
public interface InitializeUnsuscribeFragmentListener {

    void onStartGetAddress();

    void onErrorGetAddress();

    Activity getActivity();

    void onFinishGetAddress();
}
