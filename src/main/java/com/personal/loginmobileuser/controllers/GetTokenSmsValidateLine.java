/*
 * Opens the SMS dialog that validates a line for the given phone number, and keeps the newest one
 * so that dismissDialogs can close it.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.GetTokenAlternativesDialog;
import com.personal.loginmobileuser.dialogs.GetTokenSmsValidateLineDialog;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class GetTokenSmsValidateLine {

    private static GetTokenSmsValidateLineDialog getTokenBySmsValidated;

    public static void getTokenBySms(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration configuration,
                                     int option, String phoneNumber) {

        // Replaces any earlier reference, so only the latest dialog can be dismissed from here.
        getTokenBySmsValidated = new GetTokenSmsValidateLineDialog(incomingContext, incomingGetTokenListener, configuration, option, phoneNumber);
        getTokenBySmsValidated.show();
    }

    public static void dismissDialogs() {
        if (getTokenBySmsValidated != null) {
            getTokenBySmsValidated.dismiss();
        }

        // Also runs GetTokenAlternativesDialog's static cleanup, whether or not a dialog exists
        // here.
        GetTokenAlternativesDialog.dismissDialogs();

    }
}
