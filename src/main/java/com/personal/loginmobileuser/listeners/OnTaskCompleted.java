/*
 * Implementers accept a LoginMobileException through onTaskCompleted and return one from
 * getLoginMobileException.
 */
package com.personal.loginmobileuser.listeners;

import com.personal.loginmobileuser.exception.LoginMobileException;

public interface OnTaskCompleted {
    void onTaskCompleted(LoginMobileException loginMobileException);
    LoginMobileException getLoginMobileException();
}
