/*
 * Opens an email composer through an ACTION_SEND intent filled from the DTO's subject, body and
 * recipients, then reports success to the delegate.
 */
package com.personal.bandar.app.action;

import android.content.Intent;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchEmailActionDTO;
import com.personal.bandar.app.view.ComponentView;

public class LaunchEmailAction extends BaseAction {

    public LaunchEmailAction(BandarActivity activity, ActionDTO dto, ComponentView component,
            ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    /**
     * Subject, body and to are required; if any is null an IllegalArgumentException is thrown, no
     * intent is started and the delegate is not called.
     */
    private void validData(ActionDTO dto) {
        if (((LaunchEmailActionDTO) dto).subject == null ||
                (((LaunchEmailActionDTO) dto).body == null) || ((LaunchEmailActionDTO) dto).to == null) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void runAction() {
        validData(dto);
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the send intent start in a task of its own.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, ((LaunchEmailActionDTO) dto).subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, ((LaunchEmailActionDTO) dto).body);
        // Each address field is one string wrapped in a one-element array, since the EXTRA_EMAIL,
        // EXTRA_CC and EXTRA_BCC extras take string arrays.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{((LaunchEmailActionDTO) dto).to});
        // cc and bcc are optional and left off the intent when null.
        if (((LaunchEmailActionDTO) dto).cc != null) emailIntent.putExtra(Intent.EXTRA_CC,
                new String[]{((LaunchEmailActionDTO) dto).cc});
        if (((LaunchEmailActionDTO) dto).bcc != null) emailIntent.putExtra(Intent.EXTRA_BCC,
                new String[]{((LaunchEmailActionDTO) dto).bcc});

        activity.startActivity(emailIntent);
        delegate.finishOk(activity, dto, component);
    }
}
