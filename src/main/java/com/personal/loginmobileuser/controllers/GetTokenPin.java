/*
 * Gives two routes to a token: the one already stored in the session, or a PIN dialog that is
 * opened at once to obtain one. The newest dialog is kept for dismissDialogs.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.GetTokenPinDialog;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.session.Session;

import java.io.UnsupportedEncodingException;

public class GetTokenPin {

    private static GetTokenPinDialog getTokenDialog;

    /**
     * Returns an empty string, not null, when reading the stored token throws.
     */
    public static String getLocalToken() {
        try {
            return Session.getSession().getStoredToken();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void getTokenFromServer(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration configuration,
                                          int option, String phoneNumber) {

        // Overwrites the previous reference, so dismissDialogs closes only the latest PIN dialog.
        getTokenDialog = new GetTokenPinDialog(incomingContext, incomingGetTokenListener, configuration, option, phoneNumber);
        getTokenDialog.show();
    }

    public static void dismissDialogs() {
        if (getTokenDialog != null) {
            getTokenDialog.dismiss();
        }
        GetTokenPinDialog.dismissDialogs();
    }
}
