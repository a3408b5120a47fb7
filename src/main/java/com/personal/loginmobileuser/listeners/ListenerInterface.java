/*
 * Two callbacks: onComplete gets an MSISDN string, and onError gets a LoginMobileException.
 */
package com.personal.loginmobileuser.listeners;

import com.personal.loginmobileuser.exception.LoginMobileException;

public interface  ListenerInterface {
    void onComplete(String msisdn);
    void onError(LoginMobileException exception);
}
