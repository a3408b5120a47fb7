/*
 * Submits a form. It gathers the values of the enclosing form into the action data and validates
 * the form. It then either queues the action on the activity at once or first asks the user to
 * confirm. A confirmation message may hold <name> placeholders, which are filled from the gathered
 * form values before the message is shown. The delegate is told of success whether or not
 * validation passes, and before the user answers any confirmation.
 */
package com.personal.bandar.app.action;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.action.SendFormActionDTO;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.view.ComponentView;
import com.personal.bandar.app.view.FormContainerView;

import org.json.JSONException;

public class SendFormAction extends BaseAction {
    private static final String TAG = SendFormAction.class.getSimpleName();

    public SendFormAction(BandarActivity bandarActivity, ActionDTO actionDTO, ComponentView parentComponentView, ActionDelegate delegate) {
        super(bandarActivity, actionDTO, parentComponentView, delegate);
    }

    /**
     * Repeatedly takes the text between the first < and the first >, looks it up as a key in the
     * form JSON, and replaces every <key> occurrence with its value. A missing key gets the
     * platform's unknown-name string instead. For example, "Pay <amount>?" with the form {amount:
     * "10"} becomes "Pay 10?".
     */
    private String parseConfirmationMessage(BandarActivity activity, String confirmationMessage, SendFormActionDTO actionDTO) {
        while (confirmationMessage.contains("<") && confirmationMessage.contains(">")) {
            String varName = confirmationMessage.substring(
                    confirmationMessage.indexOf("<") + 1,
                    confirmationMessage.indexOf(">")
            );
            String value = activity.getString(android.R.string.unknownName);
            try {
                value = actionDTO.form.getString(varName);
            } catch (JSONException ignore) {
            }

            confirmationMessage = confirmationMessage.replace("<" + varName + ">", value);
        }
        return confirmationMessage;
    }

    /**
     * Shows the parsed message in a centred TextView padded on all sides by
     * AndroidUtils.getPixel(activity, 12). OK queues the action through activity.addAction, while
     * Cancel only dismisses. setCancelable(false) means the back key or a touch outside cannot
     * close the dialog.
     */
    private void showConfirm(final BandarActivity activity, final SendFormActionDTO actionDTO) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        TextView textView = new TextView(activity);
        textView.setText(parseConfirmationMessage(activity, actionDTO.confirmationMessage, actionDTO));
        int pixel = AndroidUtils.getPixel(activity, 12);
        textView.setPadding(pixel, pixel, pixel, pixel);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        builder.setView(textView);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            activity.addAction(actionDTO);

        });
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    public void runAction() {
        FormContainerView parentForm = component.getParentForm();

        final SendFormActionDTO actionDTO = (SendFormActionDTO) dto;
        // The form values must be on the DTO before the confirmation text is parsed, because
        // parseConfirmationMessage reads actionDTO.form.
        actionDTO.form = parentForm.getForm(actionDTO.formId);

        // When validation fails, nothing is queued, but finishOk below still runs.
        if (parentForm.validate()) {
            if (actionDTO.confirmationMessage == null) {
                activity.addAction(dto);
            } else {
                showConfirm(activity, actionDTO);
            }
        }
        delegate.finishOk(activity, dto, component);
    }

}
