/*
 * Handles a share action by starting an ACTION_SEND intent with plain-text content from the
 * action's DTO, then reports success to the delegate. The DTO must be a LaunchShareActionDTO,
 * because each field read casts it. Any other ActionDTO subtype throws ClassCastException.
 */
package com.personal.bandar.app.action.subtype;

import android.content.Intent;

import com.personal.bandar.app.action.BaseAction;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.subtype.SubtypeActionInterface;
import com.personal.bandar.app.view.ComponentView;

public class LaunchShareActionDefault implements SubtypeActionInterface {
    @Override
    public void apply(BaseAction baseAction, ActionDTO actionDTO, BandarActivity mainActivity, ActionDelegate actionDelegate, ComponentView componentView) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_TITLE, ((LaunchShareActionDTO)actionDTO).title);
        // The same title fills both EXTRA_TITLE and EXTRA_SUBJECT, so receivers that read either
        // one get it.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, ((LaunchShareActionDTO)actionDTO).title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, ((LaunchShareActionDTO)actionDTO).message);
        sendIntent.setType("text/plain");
        mainActivity.startActivity(sendIntent);
        // finishOk runs as soon as startActivity returns, so success means the share screen was
        // launched, not that anything was sent.
        actionDelegate.finishOk(mainActivity, actionDTO, componentView);
    }
}
