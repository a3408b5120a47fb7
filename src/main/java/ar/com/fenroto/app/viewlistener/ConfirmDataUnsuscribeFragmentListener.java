package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (ConfirmDataUnsuscribeFragment) while it loads or sends data.
 */
public interface ConfirmDataUnsuscribeFragmentListener {

    void onStartOnLineBillUnsuscribe();

    void onErrorOnLineBillUnsuscribe();

    Activity getActivity();

    void onSuccessOnLineBillUnsuscribe();
}
