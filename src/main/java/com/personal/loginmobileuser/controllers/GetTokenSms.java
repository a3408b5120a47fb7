/*
 * Builds the SMS token dialog for a phone number without showing it, and keeps the newest one so
 * that dismissDialogs can close it.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.GetTokenAlternativesDialog;
import com.personal.loginmobileuser.dialogs.GetTokenSmsDialog;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class GetTokenSms {
    private static GetTokenSmsDialog getTokenSmsDialog;

    // The caller is responsible for showing the returned dialog
    public static GetTokenSmsDialog getTokenBySms(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration configuration,
                                                  int option, String phoneNumber) {

        // The dialog is stored before the caller shows it, so dismissDialogs can dismiss a dialog
        // that was never shown.
        getTokenSmsDialog = new GetTokenSmsDialog(incomingContext, incomingGetTokenListener, configuration, option, phoneNumber);
        return getTokenSmsDialog;
    }

    public static void dismissDialogs() {
        if (getTokenSmsDialog != null) {
            getTokenSmsDialog.dismiss();
        }

        // Also runs GetTokenAlternativesDialog's static cleanup, not a cleanup from the SMS dialog
        // class.
        GetTokenAlternativesDialog.dismissDialogs();

    }
}
