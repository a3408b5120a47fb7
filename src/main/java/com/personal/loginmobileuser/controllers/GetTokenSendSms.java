/*
 * Opens the send-SMS token dialog for a phone number and keeps the newest one in a static field so
 * that dismissDialogs can close it.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.GetTokenAlternativesDialog;
import com.personal.loginmobileuser.dialogs.GetTokenSendSmsDialog;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class GetTokenSendSms {
    private static GetTokenSendSmsDialog getTokenSendSmsDialog;

    public static void getTokenSendSms(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration configuration,
                                       int option, String phoneNumber) {
        // Replaces any earlier reference, so only the latest dialog can be reached from here.
        getTokenSendSmsDialog = new GetTokenSendSmsDialog(incomingContext, incomingGetTokenListener, configuration, option, phoneNumber);
        getTokenSendSmsDialog.show();
    }


    public static void dismissDialogs() {
        if (getTokenSendSmsDialog != null) {
            getTokenSendSmsDialog.dismiss();
        }

        // The static cleanup called here belongs to GetTokenAlternativesDialog, so closing this
        // flow also runs that class's cleanup.
        GetTokenAlternativesDialog.dismissDialogs();
    }
}
