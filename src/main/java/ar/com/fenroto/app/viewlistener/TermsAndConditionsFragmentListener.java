package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (TermsAndConditionsFragment) while it loads or sends data.
 */
public interface TermsAndConditionsFragmentListener {

    void onStartGetAlarmsSettings();

    void onErrorGetAlarmsSettings();

    Activity getActivity();

    void onFinishGetAlarmsSettings();
}
