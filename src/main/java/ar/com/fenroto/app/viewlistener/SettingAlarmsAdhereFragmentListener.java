package ar.com.fenroto.app.viewlistener;

import android.app.Activity;
import ar.com.fenroto.domain.Alarm;

/**
 * What the view model tells its view (SettingAlarmsAdhereFragment) while it loads or sends data.
 */
public interface SettingAlarmsAdhereFragmentListener extends SetAlarmActivityListener {

    void onStartSetAlarm();

    void onFinishSetAlarm(Alarm financingBill, Alarm availability, boolean isEmailAvailable);

    Activity getActivity();

    void onErrorCreateOnLineBill();

    void onFinishedCreateOnLineBill();

    void onErrorSetAlarm();
}
