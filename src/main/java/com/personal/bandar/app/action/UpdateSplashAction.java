package com.personal.bandar.app.action;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.UpdateSplashActionDTO;
import com.personal.bandar.app.view.ComponentView;

import java.io.Serializable;

/**
 * Class to represent an Update Splash SDUI action.
 * This action is used to propagate, through a local broadcast, the Update Splash DTO.
 */
public class UpdateSplashAction extends BaseAction implements Serializable {

    public static final String UPDATE_SPLASH_NOTIFICATION_INTENT_ACTION = "com.personal.bandar.app.UPDATE_SPLASH_ACTION";
    private static final long serialVersionUID = 1426257545304982875L;

    /**
     * Instantiates a new Update Splash Action.
     *
     * @param activity  the activity
     * @param action    the action
     * @param component the component
     * @param delegate  the delegate
     */
    public UpdateSplashAction(BandarActivity activity, ActionDTO action, ComponentView component, ActionDelegate delegate) {
        super(activity, action, component, delegate);
    }

    @Override
    public void runAction() {
        // Without an activity there is no context for the broadcast manager, so the broadcast is
        // skipped.
        if (this.activity != null) {
            // A DTO of another type is ignored silently instead of failing a cast.
            if (this.dto instanceof UpdateSplashActionDTO) {
                UpdateSplashActionDTO data = (UpdateSplashActionDTO) this.dto;

                Intent intent = new Intent();
                intent.setAction(UPDATE_SPLASH_NOTIFICATION_INTENT_ACTION);
                // The whole DTO is sent as a Serializable extra under "data"; receivers must use
                // that key and type.
                intent.putExtra("data", data);
                LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            }
        }

        // Completion is reported whether or not a broadcast was sent.
        this.delegate.finishOk(this.activity, this.dto, this.component);
    }


}
