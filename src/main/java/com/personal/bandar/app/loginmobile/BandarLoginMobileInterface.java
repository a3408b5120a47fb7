package com.personal.bandar.app.loginmobile;

import android.content.Context;

import lib.loginmobile.sdk.listener.DataListener;
import lib.loginmobile.sdk.listener.LoginData;
import lib.loginmobile.sdk.listener.SwitchLineListener;

/**
 * Wraps the login SDK so callers depend on this contract rather than on the SDK types directly.
 */
public interface BandarLoginMobileInterface {

    void delete();

    void getData(final Context context, final DataListener listener);

    void getToken(final Context context, final BandarLoginMobileListener listener);

    boolean isSwitchable();

    /**
     * Boxed Boolean, so an implementation may return null; unboxing it without a check throws.
     */
    Boolean isTokenStored();

    void logout(Context context, final BandarLoginMobileListener listener);

    void showSwitchableLine(Context mContext, SwitchLineListener listener);

    void showUserProfile(Context mContext, LoginData loginData, SwitchLineListener listener);

    void validateToken(final Context context, final BandarLoginMobileListener listener);

}
