/*
 * Sends or composes an SMS from the action data, picking one of two paths by the subtype field.
 * The subtype "interactive", compared ignoring case, opens a messaging composer prefilled with the
 * number and text. Any other subtype, null included, passes the whole action, the component and
 * the delegate to SMSUtils.sendSMS.
 */
package com.personal.bandar.app.action;

import android.content.Intent;
import android.net.Uri;

import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.LaunchSMSActionDTO;
import com.personal.bandar.app.utils.SMSUtils;
import com.personal.bandar.app.view.ComponentView;

public class LaunchSMSAction extends BaseAction {

    public LaunchSMSAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    public void runAction() {

        LaunchSMSActionDTO actionDTO = (LaunchSMSActionDTO) dto;
        // A null DTO returns at once, with no delegate call.
        if (actionDTO == null) return;
        if ("interactive".equalsIgnoreCase(actionDTO.subType)) {

            // ACTION_SENDTO needs the smsto: data URI to resolve to a messaging app; the number is
            // also put in the address extra and the text in sms_body.
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
            Uri uri = Uri.parse("smsto:" + actionDTO.number);
            sendIntent.setData(uri);
            sendIntent.putExtra("address", actionDTO.number);
            sendIntent.putExtra("sms_body", actionDTO.message);
            sendIntent.putExtra("compose_mode", true);
            activity.startActivity(sendIntent);
        } else {
            SMSUtils.sendSMS(activity, actionDTO, component, delegate);
        }
    }
}
