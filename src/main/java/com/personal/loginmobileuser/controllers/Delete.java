/*
 * Removes the current session's token by delegating to Session.deleteToken.
 */
package com.personal.loginmobileuser.controllers;

import com.personal.loginmobileuser.session.Session;

public class Delete {

    public static void deleteLocalToken() {
        Session.getSession().deleteToken();
    }
}
