package com.personal.bandar.app.action;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchAppActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class LaunchAppAction extends BaseAction {

    public LaunchAppAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    /**
     * Builds a market details URI with the text as the package id; exceptions here are not caught.
     */
    private void openMarket(BandarActivity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + text));
        activity.startActivity(intent);
    }

    @Override
    public void runAction() {
        try {
            // getLaunchIntentForPackage returns null for a package with no launch intent; the
            // catch below treats the resulting NullPointerException and ActivityNotFoundException
            // alike.
            Intent intent = activity.getPackageManager()
                                    .getLaunchIntentForPackage(((LaunchAppActionDTO) dto).text);
            activity.startActivity(intent);
        }
        catch (NullPointerException | ActivityNotFoundException e) {
            openMarket(activity, ((LaunchAppActionDTO) dto).text);
        }
        // Success is reported whichever of the two launches ran.
        delegate.finishOk(activity, dto, component);
    }
}
