/*
 * Builds the app's modal dialogs from action DTOs: an SMS compose form, error and info alerts, and
 * an alert with up to three action buttons. Each dialog is built and shown in one call. None can
 * be cancelled by back press or an outside touch. HTML in titles and text is rendered through
 * HtmlParseUtils. Button handlers either just dismiss, or dismiss and then report to the
 * ActionDelegate or run further actions through BandarActionFactory.
 */
package com.personal.bandar.app.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ErrorDTO;
import com.personal.bandar.app.dto.action.LaunchSMSActionDTO;
import com.personal.bandar.app.dto.action.ShowAlertActionDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.utils.SMSUtils;
import com.personal.bandar.app.view.ComponentView;

import com.dynatrace.android.callback.Callback;

public class DialogManager {
    /**
     * Class.cast passes a missing view through as null and throws ClassCastException for a view of
     * another type, so ids and types must match the layout.
     */
    private static <T> T getView(Class<T> viewType, Dialog dialog, int id) {
        return viewType.cast(dialog.findViewById(id));
    }

    private static String getEditTextContent(Dialog dialog, int id) {
        return getView(EditText.class, dialog, id).getText().toString();
    }

    private static void onSendSmsClicked(Dialog dialog, BandarActivity activity,
                                         LaunchSMSActionDTO data,
                                         ActionDelegate delegate,
                                         View view) {
        // Callback enter and exit bracket the click handling; the finally block makes the exit
        // call run even if sending throws.
        Callback.onClick_ENTER(view);
        try {
            String number = getEditTextContent(dialog, R.id.compose_sms_number);
            String message = getEditTextContent(dialog, R.id.compose_sms_body);

            if (number == null && message == null) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.invalid_field), Toast.LENGTH_SHORT).show();
            } else {
                // The DTO is updated with the values typed into the dialog fields before sending.
                data.number = number;
                data.message = message;
                // The dialog is dismissed only after SMSUtils.sendSMS returns without throwing.
                SMSUtils.sendSMS(activity, data, null, delegate);
                dialog.dismiss();
            }
        } finally {
            Callback.onClick_EXIT();
        }

    }

    private static void onCancelSmsClicked(Dialog dialog, View view) {
        Callback.onClick_ENTER(view);
        try {
            dialog.dismiss();
        } finally {
            Callback.onClick_EXIT();
        }

    }

    /**
     * Fields start with the DTO's number and message so the user can edit them. Send copies the
     * edited text back into that same DTO object, while cancel only dismisses.
     */
    public static void sendSMS(final BandarActivity activity,
                               final LaunchSMSActionDTO data,
                               final ActionDelegate delegate) {
        final Dialog dialog = new Dialog(activity);

        dialog.setContentView(R.layout.dialog_compose_sms);
        dialog.setTitle(activity.getString(R.string.sms));

        getView(EditText.class, dialog, R.id.compose_sms_number).setText(data.number);
        getView(EditText.class, dialog, R.id.compose_sms_body).setText(data.message);
        getView(Button.class, dialog, R.id.compose_sms_send).setOnClickListener((view) -> onSendSmsClicked(dialog, activity, data, delegate, view));
        getView(Button.class, dialog, R.id.compose_sms_cancel).setOnClickListener((view) -> onCancelSmsClicked(dialog, view));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The title falls back to the app name, the OK label falls back to the ok string, and OK only
     * dismisses. An ignore button appears only when showMode gives its title; it reruns the last
     * action with true unless the error is a blocker.
     */
    public static void showInfo(final BandarActivity activity, final ErrorDTO error, final ComponentView component) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setMessage(error.message);
        if (error.title == null) {
            builder.setTitle(activity.getString(R.string.app_name));
        } else {
            builder.setTitle(error.title);
        }

        String okButton = activity.getString(R.string.ok);
        if (error.showMode != null && error.showMode.okButtonTitle != null) {
            okButton = error.showMode.okButtonTitle;
        }


        builder.setPositiveButton(okButton, (dialog, id) -> dialog.dismiss());

        if (error.showMode != null && error.showMode.ignoreButtonTitle != null) {
            builder.setNegativeButton(error.showMode.ignoreButtonTitle, (dialog, id) -> {
                dialog.dismiss();
                if (!error.blocker) {
                    BandarActionFactory.runLastAction(true);
                }
            });
        }

        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Inflates dialog_alert and renders the message and the optional title as HTML. It wires the
     * done button plus up to two extra buttons from showAlert.
     */
    public static void showInfoExtra(final BandarActivity activity, String message, final ShowAlertActionDTO showAlert, final ActionDelegate delegate, final ComponentView component) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.dialog_alert, null);
        final AlertDialog dialog;

        builder.setView(view);

        if (message != null) {
            TextView text = (TextView) view.findViewById(R.id.dialog_alert_message);

            HtmlParseUtils.parseHtml(text, message);
        }

        if (showAlert.title != null) {
            TextView title = (TextView) view.findViewById(R.id.dialog_alert_title);

            HtmlParseUtils.parseHtml(title, showAlert.title);
            title.setVisibility(View.VISIBLE);
        }

        // message is reused from here on for the done button label, since the body text was
        // already applied above; a null doneButtonTitle falls back to the ok string.
        message = showAlert.doneButtonTitle;
        if (message == null) {
            message = activity.getString(R.string.ok);
        }


        // The builder label is plain text with tags stripped. The listener dismisses, calls
        // delegate.finishOk, and then runs doneAction if there is one, in that order.
        builder.setPositiveButton(Html.fromHtml(message).toString(),
                (dialog1, id) -> {
                    dialog1.dismiss();
                    delegate.finishOk(activity, showAlert, component);

                    if (showAlert.doneAction != null) {
                        BandarActionFactory.runAction(activity, showAlert.doneAction, component);
                    }
                });

        dialog = builder.create();

        // Button titles are parsed as HTML once the dialog's buttons exist
        final String doneButtonTitle = message;

        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog alertDialog = (AlertDialog) dialogInterface;
            Button button;

            button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

            HtmlParseUtils.parseHtml(button, doneButtonTitle);

            // Extra titles pair with extra actions by index. With titles ["Later", "Never",
            // "More"], Later goes on the negative button and runs otherActions[0], Never goes on
            // the neutral button and runs otherActions[1], and More is not shown. These buttons
            // are not set on the builder; this code makes their slots visible and attaches
            // listeners directly.
            if (showAlert.otherActions != null) {
                if (showAlert.otherButtonTitle.length > 0) {
                    button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                    HtmlParseUtils.parseHtml(button, showAlert.otherButtonTitle[0]);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(clickedView -> onOtherButtonOneClicked(dialog, activity, showAlert, component, clickedView));
                }

                if (showAlert.otherButtonTitle.length > 1) {
                    button = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                    HtmlParseUtils.parseHtml(button, showAlert.otherButtonTitle[1]);
                    button.setVisibility(View.VISIBLE);
                    button.setOnClickListener(clickedView -> onOtherButtonTwoClicked(dialog, activity, showAlert, component, clickedView));
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Dismisses, then runs the first extra action against the same component; unlike the done
     * button, the delegate is not notified.
     */
    private static void onOtherButtonOneClicked(final AlertDialog dialog,
                                                BandarActivity activity,
                                                ShowAlertActionDTO showAlert,
                                                ComponentView component,
                                                View view) {
        Callback.onClick_ENTER(view);
        try {
            dialog.dismiss();
            BandarActionFactory.runAction(activity, showAlert.otherActions[0], component);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    /**
     * Like the first handler, but runs otherActions[1].
     */
    private static void onOtherButtonTwoClicked(final AlertDialog dialog,
                                                BandarActivity activity,
                                                ShowAlertActionDTO showAlert,
                                                ComponentView component,
                                                View view) {
        Callback.onClick_ENTER(view);
        try {
            dialog.dismiss();
            BandarActionFactory.runAction(activity, showAlert.otherActions[1], component);
        } finally {
            Callback.onClick_EXIT();
        }
    }

    /**
     * Simpler variant of showInfoExtra, with no title and no extra buttons. OK dismisses and calls
     * delegate.finishOk, with no follow-up action.
     */
    public static void showInfo(final BandarActivity activity, final String message, final ShowAlertActionDTO showAlert, final ActionDelegate delegate, final ComponentView component) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_alert, null);
        TextView text = (TextView) view.findViewById(R.id.dialog_alert_message);

        builder.setView(view);

        HtmlParseUtils.parseHtml(text, message);

        String okButton = showAlert.doneButtonTitle;

        if (okButton == null) {
            okButton = activity.getString(R.string.ok);
        }

        builder.setPositiveButton(Html.fromHtml(okButton).toString(), (dialog, id) -> {
            dialog.dismiss();
            delegate.finishOk(activity, showAlert, component);
        });

        final String doneButtonTitle = okButton;
        final AlertDialog dialog = builder.create();

        // The positive button exists only once the dialog is shown, so the HTML-formatted label is
        // applied here over the plain text set on the builder.
        dialog.setOnShowListener(dialogInterface -> {
            AlertDialog alertDialog = (AlertDialog) dialogInterface;
            Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

            HtmlParseUtils.parseHtml(button, doneButtonTitle);
        });
        dialog.setCancelable(false);
        dialog.show();
    }
}
