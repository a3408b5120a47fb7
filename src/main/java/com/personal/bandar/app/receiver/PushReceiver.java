/*
 * Handles Parse pushes. onPushReceive parses the "com.parse.Data" JSON extra into a ParsePushDTO
 * and stamps it with the local receive time. When the top-level alert is missing, it copies
 * aps.alert up and writes the JSON back into the intent. It then passes the push to Parse's
 * default handling, unless its tpPushID matches the last one kept in shared preferences.
 * onPushOpen starts the configured main activity with the push extras and records the open, and
 * getSmallIconId can swap in a configured icon on Lollipop and later.
 */
package com.personal.bandar.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.parse.ParseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.dto.ParsePushDTO;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;

import javax.inject.Inject;

public class PushReceiver extends ParsePushBroadcastReceiver {

    /**
     * Preference key that holds only the most recently accepted tpPushID.
     */
    private final String KEY_TP_PUSH_ID = "tpPushID";
    public static final String KEY_EXTRA_DATA = "com.parse.Data";

    @Inject
    JacksonParser parser;

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        // JacksonParser's members are static: they need no object graph (the Dagger 1 graph that
        // injected this field is gone; BandarApplication builds the Dagger 2 BandarComponent).
        Bundle bundle = intent.getExtras();

        // A null bundle, unparseable data or a null tpPushID (equals is called on it) throws
        // inside this block. The catch then still shows the push, with no duplicate check.
        try {
            String extraData = bundle.getString(KEY_EXTRA_DATA);
            ParsePushDTO dto = parser.toObject(extraData, ParsePushDTO.class);
            dto.localTime = System.currentTimeMillis();
            if(dto.alert == null && dto.aps != null && dto.aps.alert != null) {
                dto.alert = dto.aps.alert;
                // Writing the JSON back lets the default handling, which reads the intent extra,
                // find the alert at the top level.
                intent.putExtra(KEY_EXTRA_DATA, parser.toJson(dto));
            }

            // Only back-to-back repeats are dropped. For example, with "A" stored, a push "A" is
            // suppressed and a push "B" is shown and stored. The sequence A, B, A shows all three.
            if (!tpPushIDWasReceived(dto.tpPushID)) {
                super.onPushReceive(context, intent);
            }
        } catch (Exception e) {
            super.onPushReceive(context, intent);
        }
    }

    @Override
    protected int getSmallIconId(Context context, Intent intent) {
        // A configured value of 0 means no Lollipop icon is set, so the superclass icon is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BandarApplication.get().getConfig().getNotificationIconLollipop() != 0) {
            return BandarApplication.get().getConfig().getNotificationIconLollipop();
        }
        return super.getSmallIconId(context, intent);
    }

    @Override
    public void onPushOpen(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, BandarApplication.get().getConfig().getParseMainActivity());
        mainIntent.putExtras(intent.getExtras());
        // Required because a broadcast receiver's context is not an Activity.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);

        ParseAnalytics.trackAppOpenedInBackground(intent);
    }

    /**
     * Has a side effect: a new id is saved as it is checked, so calling this marks the id as
     * received.
     */
    private boolean tpPushIDWasReceived(String tpPushID) {
        boolean received;
        String lastTPPushID = SharedPrefUtil.get().getString(KEY_TP_PUSH_ID, null);
        if (tpPushID.equals(lastTPPushID)) {
            received = true;
        } else {
            received = false;
            SharedPrefUtil.get().saveString(KEY_TP_PUSH_ID, tpPushID);
        }
        return received;
    }

    /**
     * Logs every extra through getString, so a value that is not a String prints as null.
     */
    private void printExtras(Bundle bundle) {
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                LogUtils.e("", "=Key: " + key + ", Value: " + bundle.getString(key));
            }
        }
    }

}
