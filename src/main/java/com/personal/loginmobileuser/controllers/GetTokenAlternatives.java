/*
 * Opens the token-alternatives dialog right away and keeps the newest one in a static field so
 * that dismissDialogs can close it later.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.GetTokenAlternativesDialog;
import com.personal.loginmobileuser.listeners.ListenerInterface;

public class GetTokenAlternatives {

    private static GetTokenAlternativesDialog getTokenAlternativesDialog;

    public static void getTokenAlternatives(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration configuration, int option) {

        // Each call overwrites the field, so an earlier dialog that is still open can no longer be
        // reached from here.
        getTokenAlternativesDialog = new GetTokenAlternativesDialog(incomingContext, incomingGetTokenListener, configuration, option);
        getTokenAlternativesDialog.show();
    }

    public static void dismissDialogs() {
        if (getTokenAlternativesDialog != null) {
            getTokenAlternativesDialog.dismiss();
        }
        // Also runs the dialog class's own static cleanup, even when no dialog was ever opened.
        GetTokenAlternativesDialog.dismissDialogs();
    }
}
