package com.personal.bandar.app.action;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.TagNotificationActionDTO;
import com.personal.bandar.app.view.ComponentView;

import java.io.Serializable;

/**
 * Class to represent an TagNotification SDUI action.
 * This action is used to propagate, through a local broadcast, the TagNotification DTO.
 */
public class TagNotificationAction extends BaseAction implements Serializable {

    public static final String TAG_NOTIFICATION_INTENT_ACTION = "com.personal.bandar.app.TAG_NOTIFICATION_ACTION";
    private static final long serialVersionUID = -4439469961440363901L;

    /**
     * Instantiates a new Tag Notification Action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public TagNotificationAction(BandarActivity activity, ActionDTO action, ComponentView component, ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    @Override
    public void runAction() {
        // Without an activity there is no context for the broadcast manager, so the broadcast is
        // skipped.
        if (this.activity != null) {
            // A DTO of another type is ignored silently instead of failing a cast.
            if (this.dto instanceof TagNotificationActionDTO) {
                TagNotificationActionDTO data = (TagNotificationActionDTO) this.dto;

                Intent intent = new Intent();
                intent.setAction(TAG_NOTIFICATION_INTENT_ACTION);
                // The whole DTO travels as a Serializable extra under "data", so receivers must
                // read it with that key and type.
                intent.putExtra("data", data);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            }
        }

        // Completion is reported even when no broadcast was sent.
        this.delegate.finishOk(this.activity, this.dto, this.component);
    }


}
