/*
 * Opens a URL from the action data. The exact string app-settings: opens the device's system
 * settings screen. Any other value starts the application's base activity class, taken from
 * BandarClient, with the URL in the EXTRA_URL_WEBVIEW extra. Both paths report success to the
 * delegate as soon as startActivity returns.
 */
package com.personal.bandar.app.action;

import android.content.Intent;
import android.provider.Settings;

import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchWebviewActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class LaunchWebviewAction extends BaseAction {
    /**
     * Because this is a final field set from a literal, it is a constant and can serve as a switch
     * case label; the match is exact and case-sensitive.
     */
    private final String SETTINGS = "app-settings:";

    public LaunchWebviewAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    @Override
    public void runAction() {
        Intent intent ;
        // A switch on a String calls hashCode on it, so a null url throws NullPointerException.
        switch (((LaunchWebviewActionDTO) dto).url) {
            case SETTINGS:
                intent = new Intent();
                intent.setAction(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
                break;
            default:
                intent = new Intent(activity, BandarClient.getAppActivityBase());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_URL_WEBVIEW", ((LaunchWebviewActionDTO) dto).url);
                activity.startActivity(intent);
        }
        delegate.finishOk(activity, dto, component);
    }
}
