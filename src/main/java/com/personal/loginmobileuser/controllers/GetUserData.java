/*
 * Fetches the user's data for the current session token and reports it to a ListenerUserInterface
 * as either a User or a LoginMobileException. Without a connection, it logs an analytics error and
 * fails with code 1002 before any request is made. Otherwise an AsyncTask runs the request off the
 * main thread, and onPostExecute sorts the reply. No reply or unparseable JSON gives 1003, a blank
 * reply gives 1002, and a JSON body with "code" gives that code. Anything else becomes a User
 * passed to onComplete.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUserData {

    /**
     * AsyncTask.execute must be called on the main thread, and the task's success and error
     * callbacks then run there as well.
     */
    public static void getUserDataFromServer(Context incomingContext, ListenerUserInterface incomingGetUserDataListener, int incomingTimeout) {

        if (Utils.isConnectedToInternet(incomingContext)) {
            GetUserData o = new GetUserData();
            // The task is a non-static inner class, so it needs a GetUserData instance to be
            // created.
            o.new HttpGetUserDataAsyncTask(incomingContext, incomingGetUserDataListener, incomingTimeout).execute();
        } else {
            GoogleAnalyticsTrackerHelperLM.trackDataBasicError();
            incomingGetUserDataListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext, 1002),
                    1002));
        }
    }

    private class HttpGetUserDataAsyncTask extends AsyncTask<String, Void, String> {
        Context incomingContext;
        ListenerUserInterface incomingGetUserDataListener;
        int incomingTimeout;

        public HttpGetUserDataAsyncTask(Context incomingContext, ListenerUserInterface incomingGetUserDataListener, int incomingTimeout) {
            this.incomingContext = incomingContext;
            this.incomingGetUserDataListener = incomingGetUserDataListener;
            this.incomingTimeout = incomingTimeout;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Reading the token also sits inside the try, so a token failure returns null just
            // like a failed request and becomes error 1003.
            try {
                return Requests.getUserDataFromServer(Session.getSession().getToken(), incomingTimeout);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String serviceResponse) {

            if (serviceResponse != null) {
                if (!serviceResponse.trim().equals("")) {
                    try {
                        JSONObject serviceResponseJSON = new JSONObject(serviceResponse);
                        // Checked before building a User, so a server error body such as
                        // {"code":5} becomes onError with code 5 and ProcessError's message for
                        // it.
                        if (serviceResponseJSON.has("code")) {
                            int errorCode = serviceResponseJSON.getInt("code");
                            incomingGetUserDataListener.onError(
                                    new LoginMobileException(ProcessError.getMessageFromError(incomingContext, errorCode), errorCode));
                        } else {
                            User userData = new User(serviceResponseJSON);
                            incomingGetUserDataListener.onComplete(userData);
                        }

                    } catch (JSONException e) {
                        incomingGetUserDataListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext, 1003),
                                1003));
                        e.printStackTrace();
                    }
                } else {
                    incomingGetUserDataListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext, 1002),
                            1002));
                }

            } else {
                //General error
                incomingGetUserDataListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext, 1003),
                        1003));
            }
        }

    }
}
