/*
 * Callback pair for login calls: onComplete carries a success string and onError an exception.
 */
package com.personal.bandar.app.loginmobile;

import com.personal.loginmobileuser.exception.LoginMobileException;

public interface BandarLoginMobileListener {

    public void onComplete(String success);

    public void onError(LoginMobileException e);

}
