/*
 * Checks whether the stored session token is still accepted by the server and reports the outcome
 * through a ListenerInterface. The static entry point checks connectivity, then starts a
 * background task that fetches the user for the session token. The task's string result is
 * classified on the UI thread into onComplete with "true" or "false", or into onError with a
 * LoginMobileException carrying a numeric code. A token the server rejects with code 1006 is also
 * deleted from the session.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class ValidateToken {

    /**
     * Outcomes go to the listener rather than to a return value, and the timeout is passed through
     * unchanged to the request.
     */
    public static void validateTokenWithServer(Context context, ListenerInterface incomingListener, int incomingTimeout){
        if(Utils.isConnectedToInternet(context)){
            // HttpGetDataAsyncTask is a non-static inner class, so an enclosing ValidateToken
            // instance is created just to construct it.
            new ValidateToken().new HttpGetDataAsyncTask(context,incomingListener,incomingTimeout).execute();
        }else{
            // When offline, error 1002 is delivered at once on the calling thread and no request
            // is made.
            incomingListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context,1002),
                    1002));
        }
    }

    /**
     * Runs the request off the main thread; its String result is the raw response body, or null
     * when the request threw.
     */
    private class HttpGetDataAsyncTask extends AsyncTask<String, Void, String> {

        Context incomingContext;
        ListenerInterface incomingValidateTokenListener;
        int incomingTimeout;

        public HttpGetDataAsyncTask(Context incomingContext, ListenerInterface incomingValidateTokenListener, int incomingTimeout){
            this.incomingContext = incomingContext;
            this.incomingValidateTokenListener = incomingValidateTokenListener;
            this.incomingTimeout = incomingTimeout;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // The token is read from the shared Session when the task runs, not when it was
                // created.
                return Requests.getUserFromServer(Session.getSession().getToken(),incomingTimeout);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached only after one of the caught exceptions; onPostExecute treats this null as a
            // failed request, 1003.
            return null;
        }
        // onPostExecute displays the results of the AsyncTask.

        @Override
        protected void onPostExecute(String serverResponse) {
            // No response at all means the request itself failed
            if(serverResponse == null){
                incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,1003),
                        1003));
                return;
            }
            try{
                // A whitespace-only body such as "  " trims to empty and is reported as 1002, the
                // same code used for no connection.
                if(!serverResponse.trim().equals("")){
                    try {
                        JSONObject jSONObject = new JSONObject(serverResponse);
                        if(jSONObject.has("tpUser") || jSONObject.has("lineUser")){
                            User user = new User(jSONObject);
                            // Finding a user key is not enough: the User built from the body must
                            // also expose at least one non-null field before success is reported.
                            if(user.getTpUser() != null || user.getLineUser() != null){
                                incomingValidateTokenListener.onComplete("true");
                            }
                        }else{
                            // A body with neither user fields nor "code" is reported as error
                            // 1003.
                            if(jSONObject.has("code")){
                                // getInt throws JSONException if the value is not numeric, and the
                                // catch below turns that into 1003.
                                int code = jSONObject.getInt("code");
                                // 1006: the server rejects the token, so the local copy is dropped
                                if(code == 1006){
                                    Session.getSession().deleteToken();
                                    incomingValidateTokenListener.onComplete("false");
                                } else {
                                    // Any other server code becomes both the error code and the
                                    // key for its message; for example, a body {"code":1004}
                                    // yields error 1004.
                                    incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,code),code));
                                }
                            } else {
                                incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,1003),
                                        1003));
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, such as a plain-text body, ends up here as 1003.
                        incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,1003),
                                1003));
                        e.printStackTrace();
                    }
                } else {
                    incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,1002),
                            1002));
                }

            }catch(Exception e){
                // Any other runtime failure while parsing or notifying is also mapped to 1003,
                // including an exception thrown by a listener callback.
                incomingValidateTokenListener.onError(new LoginMobileException(ProcessError.getMessageFromError(incomingContext,1003),
                        1003));
                e.printStackTrace();
            }
        }
    }
}
