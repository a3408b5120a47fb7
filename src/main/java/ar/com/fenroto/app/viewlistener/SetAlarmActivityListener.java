/*
 * Two callback groups: the Set methods report reading the alarms, the Submit methods report saving
 * them.
 */
package ar.com.fenroto.app.viewlistener;

import android.app.Activity;

import ar.com.fenroto.domain.Alarm;

/**
 * A screen that reads and saves the bill notifications.
 */
public interface SetAlarmActivityListener {

    Activity getActivity();

    void onStartSetAlarm();

    /**
     * Receives both alarms at once, expiration first.
     */
    void onFinishSetAlarm(Alarm expiration, Alarm availability);

    void onErrorSetAlarm();

    void onStartSubmitAlarm();

    void onFinishSubmitAlarm();

    void onErrorSubmitAlarm();

    /**
     * Flags which of the two sides failed, one boolean for each.
     */
    void onErrorOneSubmitAlarm(boolean expirationError, boolean availabilityError);

    void onErrorNotChangeSubmitAlarm();

    void onErrorDeleteAllAlarm();
}
