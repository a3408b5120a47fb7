/*
 * Two callbacks: onComplete receives a User object, and onError receives a LoginMobileException.
 */
package com.personal.loginmobileuser.listeners;

import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;

public interface  ListenerUserInterface {
    void onComplete(User user);
    void onError(LoginMobileException exception);
}
