/*
 * Logs the user out by clearing the local token first. Then, when a token was read and the device
 * is online, it asks the server in the background to delete the session. The listener is called
 * only when the server answers 204. Offline, an empty token and failed requests all end with no
 * callback.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

public class Logout{

	
	/**
	 * Logout from server and from device
	 */
	public static void logoutFromServer(Context context, ListenerInterface listener, int timeout){
		
		Logout logout = new Logout();
		// Stays empty if reading the token throws, which skips the server call below.
		String token = "";
		try {
			token = Session.getSession().getToken();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Local deletion and the logout event happen before the server call and regardless of it,
		// so the device is logged out even offline.
		Delete.deleteLocalToken();
		GoogleAnalyticsTrackerHelperLM.trackLogout();
		if(!token.equals("")) {
			if (Utils.isConnectedToInternet(context)) {
				HttpDeleteTokenAsyncTask deleteTokenAsyncTask = logout.new HttpDeleteTokenAsyncTask(context, listener, timeout, token);
				// No params are passed; the task works only from its constructor fields.
				deleteTokenAsyncTask.execute();
			}
		}
	}


	private class HttpDeleteTokenAsyncTask extends AsyncTask<String, Void, Integer> {
		
		Context incomingContext;
		ListenerInterface incomingLogoutListener;
		int incomingTimeout;
		String incomingEncodedToken;
		

		public HttpDeleteTokenAsyncTask(Context incomingContext, ListenerInterface incomingLogoutListener, int incomingTimeout, String incomingEncodedToken) {
			this.incomingContext = incomingContext;
			this.incomingLogoutListener = incomingLogoutListener;
			this.incomingTimeout = incomingTimeout;
			this.incomingEncodedToken = incomingEncodedToken;
		}
		
		@Override
		protected void onPreExecute() {
	        super.onPreExecute();
        }

		@Override
		protected Integer doInBackground(String... params) {

			// 0 is returned when any exception is caught; it never equals 204, so no callback
			// follows.
			int result = 0;

			try {
				// The timeout given to logoutFromServer is passed through unchanged to the server
				// request.
				result = Requests.deleteSessionFromServer(incomingEncodedToken, incomingTimeout);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}
        
        @Override
        protected void onPostExecute(Integer result) {

        	// 204: session deleted on the server
        	if(result == 204){
				if (incomingLogoutListener != null) {
					incomingLogoutListener.onComplete(String.valueOf(result));
				}
			}
        }
	}
}
