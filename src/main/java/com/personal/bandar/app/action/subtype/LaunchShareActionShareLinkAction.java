/*
 * Opens the link from the action's LaunchShareActionDTO with an ACTION_VIEW intent, letting the
 * system pick an app that handles that URI, then reports success to the delegate.
 */
package com.personal.bandar.app.action.subtype;

import android.content.Intent;
import android.net.Uri;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class LaunchShareActionShareLinkAction implements SubtypeActionInterface{
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(((LaunchShareActionDTO)actionDTO).link));
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException and
        // finishOk is not reached.
        mainActivity.startActivity(i);
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
