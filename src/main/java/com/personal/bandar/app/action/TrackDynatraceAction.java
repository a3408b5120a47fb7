/*
 * Relays a track action's fields as an in-process broadcast and then reports success to the
 * delegate. runAction casts the DTO to TrackDynatraceActionDTO, copies subType, name, key, value
 * and code into extras of an intent on TAG_TRACK_ACTION, and sends it through
 * LocalBroadcastManager.
 */
package com.personal.bandar.app.action;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.TrackDynatraceActionDTO;
import com.personal.bandar.app.view.ComponentView;

/**
 * Class to represent an Track SDUI action.
 *
 */
public class TrackDynatraceAction extends BaseAction {

    /**
     * TimeMetricAction also sends on this action with the same extra names except code, so
     * receivers of this action may get intents without a code extra.
     */
    public static final String TAG_TRACK_ACTION = "com.personal.bandar.app.TRACK_ACTION";

    /**
     * Instantiates a new Track action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public TrackDynatraceAction(final BandarActivity activity, final ActionDTO action, final ComponentView component, final ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    @Override
    public void runAction() {

        TrackDynatraceActionDTO data = (TrackDynatraceActionDTO) this.dto;

        Intent intent = new Intent();
        intent.setAction(TAG_TRACK_ACTION);

        intent.putExtra("subType", data.subType);
        intent.putExtra("name", data.name);
        intent.putExtra("key", data.key);
        intent.putExtra("value", data.value);
        intent.putExtra("code", data.code);

        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);

        delegate.finishOk(this.activity, this.dto, this.component);
    }


}
