/*
 * Measures a render duration from start and end timestamps that callers set, then sends their
 * difference as a local broadcast on the track action that TrackDynatraceAction also uses. Callers
 * get the shared instance through get, set both timestamps and the key, and then call runAction.
 * runAction sends the subtype, name, key and difference, then resets both timestamps to zero. A
 * zero initial timestamp means no measurement is pending, so runAction then sends nothing.
 */
package com.personal.bandar.app.action;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Reports the elapsed time between two timestamps as a track broadcast.
 *
 */
public class TimeMetricAction {

    /**
     * Created by the first get call with that call's context; contexts passed to later get calls
     * are ignored.
     */
    private static TimeMetricAction instance;

    private Context context;
    private static final String TAG = "TimeMetricAction";

    // ACTION CONSTANTS
    private static final String REPORT_SUBTYPE_STRING = "Report";
    private static final String ACTION_NAME_STRING = "Renderizado tab inicio";
    public static final String RENDER_TIME_METRIC_KEY_STRING = "tabInicioRenderTime";

    // ACTION PARAMETERS
    private long initialTimeStamp = 0;
    private long finalTimeStamp = 0;
    private String keyValue;

    public TimeMetricAction(Context context) {
        this.context = context;
    }

    /**
     * Example: an initial timestamp of 1000 and a final one of 1450 give "450".
     */
    private String calculateTimeDifferenceValue() {
        return String.valueOf(this.finalTimeStamp - this.initialTimeStamp);
    }

    public static TimeMetricAction get(Context context) {
        if (instance == null) {
            instance = new TimeMetricAction(context);
        }
        return instance;
    }

    private void initializeVariables() {
        this.initialTimeStamp = 0;
        this.finalTimeStamp = 0;
    }

    private boolean noInitialTimeStampDefined() {
        return this.initialTimeStamp == 0;
    }

    public void runAction() {
        if (noInitialTimeStampDefined()) {
            return;
        }

        String timeDifferenceValue = calculateTimeDifferenceValue();
        Intent intent = new Intent();
        intent.setAction(TrackDynatraceAction.TAG_TRACK_ACTION);
        intent.putExtra("subType", REPORT_SUBTYPE_STRING);
        intent.putExtra("name", ACTION_NAME_STRING);
        intent.putExtra("key", this.keyValue);
        intent.putExtra("value", timeDifferenceValue);

        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

        // Only the timestamps are reset and the key is kept, so the next report needs a new
        // initial timestamp.
        initializeVariables();
    }

    public void setFinalTimeStamp(long finalTimeStamp) {
        this.finalTimeStamp = finalTimeStamp;
    }

    public void setInitialTimeStamp(long initialTimeStamp) {
        this.initialTimeStamp = initialTimeStamp;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
