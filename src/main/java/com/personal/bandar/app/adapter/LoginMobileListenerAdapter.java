/*
 * Forwards login callbacks from the login library's ListenerInterface to a
 * BandarLoginMobileListener.
 */
package com.personal.bandar.app.adapter;

import com.personal.bandar.app.loginmobile.BandarLoginMobileListener;
import com.personal.loginmobileuser.exception.LoginMobileException;

import com.personal.loginmobileuser.listeners.ListenerInterface;

public class LoginMobileListenerAdapter implements ListenerInterface {

	private BandarLoginMobileListener bandarLoginMobileListener;

	public LoginMobileListenerAdapter(BandarLoginMobileListener bandarLoginMobileListener) {
		this.bandarLoginMobileListener = bandarLoginMobileListener;
	}

	@Override
	public void onComplete(String jws) {
		// A null listener makes completion a no-op. onError below does no such check.
		if (bandarLoginMobileListener != null) {
			bandarLoginMobileListener.onComplete(jws);
		}
	}

	@Override
	public void onError(LoginMobileException exception) {
		bandarLoginMobileListener.onError(exception);
	}
}
