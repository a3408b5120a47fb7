/*
 * Contract for the login operations the app calls, implemented by LoginMobileImpl, which forwards
 * each method to a LoginMobile SDK object. Asynchronous calls report back through a
 * BandarLoginMobileListener or the SDK's own listener types, while isSwitchable and isTokenStored
 * return their answer directly.
 */
package com.personal.bandar.app.loginmobile;

import android.content.Context;

import com.personal.loginmobileuser.listeners.ListenerUserInterface;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.OnSwitchLineListener;

public interface BandarLoginMobileInterface {

    void delete();

    void getData(final Context context, final ListenerUserInterface listener);

    void getToken(final Context context, final BandarLoginMobileListener listener);

    boolean isSwitchable();

    Boolean isTokenStored();

    void logout(Context context, final BandarLoginMobileListener listener);

    void showSwitchableLine(Context mContext, OnSwitchLineListener listener);

    void showUserProfile(Context mContext, ListenerInterface loginData, OnSwitchLineListener listener);

    void validateToken(final Context context, final BandarLoginMobileListener listener);

}
