package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

/**
 * What the view model tells its view (InitializeUnsuscribeFragment, SettingAlarmsAdhereFragment) while it loads or sends data.
 */
public interface NextExpirationDateListener {

    void onStartNextExpirationDate();

    void onErrorNextExpirationDate();

    Activity getActivity();

    void onFinishNextExpirationDate(String date);
}
