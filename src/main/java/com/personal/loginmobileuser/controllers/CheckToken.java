/*
 * Reads the current session token, fetches that user's data on a background AsyncTask and shows
 * the user's default line in a short toast. check starts the task, doInBackground calls
 * Requests.getUserDataFromServer, and onPostExecute parses the reply into a User. Each failure
 * along the way is printed and dropped, and no result reaches the caller.
 */
package com.personal.loginmobileuser.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.session.Session;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckToken {

    /**
     * Must run on the main thread, since AsyncTask.execute requires it. If reading the token
     * throws, no task is started.
     */
    public static void check(Context context, Uri urlLM) {
        String scheme = urlLM.getScheme();
        String host = urlLM.getHost();
        String token;

        try {
            token = Session.getSession().getToken();
            CheckToken t = new CheckToken();
            // The task is a non-static inner class, so it needs an enclosing CheckToken instance.
            // The timeout of 0 is passed straight to Requests.
            t.new HttpGetUserDataAsyncTask(0, token, context).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private class HttpGetUserDataAsyncTask extends AsyncTask<Void, Void, String> {

        private int timeout;
        private String token;
        private Context context;

        public HttpGetUserDataAsyncTask(int timeout, String token, Context context) {
            this.context = context;
            this.timeout = timeout;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... nothing) {
            // Starts empty so that a failed request returns a blank string, which onPostExecute
            // skips.
            String serviceResponse = "";

            try {
                serviceResponse = Requests.getUserDataFromServer(token, timeout);
            } catch (IOException | URISyntaxException e) {
                e.printStackTrace();
            }

            return serviceResponse;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(String serviceResponse) {

            try {
                // The outer catch also traps runtime failures, such as a null line or a missing
                // line user, so a bad reply never crashes the UI thread.
                if (serviceResponse != null && !serviceResponse.trim().equals("")) {
                    try {
                        JSONObject serviceResponseJSON = new JSONObject(serviceResponse);
                        User userData = new User(serviceResponseJSON);
                        String defaultLine;

                        // Prefers the TP user's default line and falls back to the line user's
                        // number. If neither exists, the NullPointerException lands in the outer
                        // catch.
                        if (userData.getTpUser() != null) {
                            defaultLine = userData.getTpUser().getDefaultLine();
                        } else {
                            defaultLine = userData.getLineUser().getLineNumber();
                        }

                        // A value that is the literal text "null" is not shown.
                        if (!defaultLine.equals("null")) {
                            Toast.makeText(context, defaultLine, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
