/*
 * Builds AlertDialogs with a title, a message and either one or two buttons, but does not show
 * them; callers call show() themselves.
 */
package ar.com.fenroto.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogHandler {

    public static AlertDialog createAlertDialogWith2Buttons(
            Context context,
            String title,
            String userMessage,
            String textAdvicePositiveButton,
            DialogInterface.OnClickListener acceptListener,
            String textAdviceNegativeButton,
            DialogInterface.OnClickListener dismissListener) {
        // setCancelable(false) keeps the back key and outside touches from closing the dialog, so
        // the two buttons are the only way out. Each button also dismisses the dialog after its
        // listener runs.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(textAdvicePositiveButton, acceptListener)
                .setNegativeButton(textAdviceNegativeButton, dismissListener)
                .setMessage(userMessage)
                .setCancelable(false)
                .create();
    }

    public static AlertDialog createSimpleAlertDialog(
            Context context,
            String title,
            String userMessage,
            String textAdviceOptionDismiss,
            DialogInterface.OnClickListener listener) {

        // Same non-cancelable setup with a single positive button, so that button is the only way
        // to close the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(textAdviceOptionDismiss, listener)
                .setMessage(userMessage)
                .setCancelable(false)
                .create();
    }
}
