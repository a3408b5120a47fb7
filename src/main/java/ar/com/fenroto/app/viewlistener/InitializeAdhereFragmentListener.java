package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (InitializeAdhereFragment) while it loads or sends data.
 */
public interface InitializeAdhereFragmentListener {

    void onStartGetAlarmsSettings();

    void onErrorGetAlarmsSettings();

    Activity getActivity();

    void onFinishGetAlarmsSettings();
}
