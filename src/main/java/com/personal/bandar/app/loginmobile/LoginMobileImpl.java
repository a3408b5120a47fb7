/*
 * Adapts BandarLoginMobileInterface onto one LoginMobile SDK object, created lazily from the first
 * Context and Configuration passed to get. Each operation forwards to the matching LoginMobile
 * method and passes the shared timeOut value. Where a Bandar listener is given, it is wrapped in
 * LoginMobileListenerAdapter or OnSwitchLineListenerAdapter so the SDK's callbacks reach it.
 * logout also resets local app state after starting the SDK call.
 */
package com.personal.bandar.app.loginmobile;

import android.content.Context;

import com.personal.bandar.app.adapter.LoginMobileListenerAdapter;
import com.personal.bandar.app.adapter.OnSwitchLineListenerAdapter;
import com.personal.bandar.app.helper.HideComponentHelper;
import com.personal.bandar.app.utils.SharedPrefUtil;

import com.personal.loginmobileuser.LoginMobile;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.OnSwitchLineListener;

public class LoginMobileImpl implements BandarLoginMobileInterface {

    /**
     * The same value is passed as the timeout argument to every LoginMobile call that takes one,
     * so changing it here affects all of them.
     */
    private int timeOut = 10000;

    private static LoginMobileImpl instance;

    private LoginMobile loginMobile;

    private LoginMobileImpl(Context context, Configuration configuration){
        loginMobile = new LoginMobile(context, configuration);
    }

    /**
     * Only the first call's context and configuration build the LoginMobile; later calls return
     * the existing instance and ignore their arguments.
     */
    public static LoginMobileImpl get(Context context, Configuration configuration){
        if(instance == null){
            instance = new LoginMobileImpl(context, configuration);
        }
        return instance;
    }

    @Override
    public void delete(){
        loginMobile.delete();
    }

    @Override
    public void getData(final Context context, final ListenerUserInterface listener){
        loginMobile.getUserData(context, listener, timeOut);
    }

    @Override
    public void getToken(final Context context, final BandarLoginMobileListener listener){
        loginMobile.getToken(context, new LoginMobileListenerAdapter(listener), timeOut);
    }

    @Override
    public boolean isSwitchable(){
        return loginMobile.getIsSwitchable();
    }

    @Override
    public Boolean isTokenStored() {
        return loginMobile.isTokenStored();
    }

    @Override
    public void logout(Context context, final BandarLoginMobileListener listener){
        loginMobile.logout(context, new LoginMobileListenerAdapter(listener), timeOut);
        // These resets do not depend on the listener's outcome, so local state is cleared even if
        // the SDK later reports a logout error.
        HideComponentHelper.get().setStoreSpaceDefault();
        SharedPrefUtil.get().saveString("Authorization", null);
    }

    @Override
    public void showSwitchableLine(Context context, OnSwitchLineListener listener){
        // Passes null where showUserProfile passes its loginData argument; otherwise both use the
        // same timeout and listener adaptation.
        loginMobile.showSwitchLine(context, null, timeOut, new OnSwitchLineListenerAdapter(listener));
    }

    @Override
    public void showUserProfile(Context context, ListenerInterface loginData, OnSwitchLineListener listener){
        loginMobile.showUserProfile(context, loginData, timeOut, new OnSwitchLineListenerAdapter(listener));
    }

    @Override
    public void validateToken(final Context context, final BandarLoginMobileListener listener) {
        loginMobile.validateToken(context, new LoginMobileListenerAdapter(listener), timeOut);
    }

}
