/*
 * Listener for the life of a network request: a start notice, a success carrying the JSON response
 * and a tag, a separate success path for file requests, and one callback for each kind of failure.
 */
package com.personal.bandar.app.delegate;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ApiRequestDelegate {

    //regular request
    void onApiRequestStart();
    void onApiRequestFinishOk(JSONObject response, String tag);

    //error handling
    void isUrlInvalid();
    void onConnectionError(String tag, int code);
    void onRequestError(String tag, int code);
    /**
     * Unlike the other error callbacks, this one receives the whole VolleyError rather than a
     * status code.
     */
    void onVersionError(VolleyError volleyError, String tag);
    void onServerError(String tag, int code);
    void onOutOfMemoryError();
    void onErrorExpiredSession(int code);
    void needLogin(String tag, int code);
    void onTimeoutError(String tag, int code);

    //file request
    void onFileRequestFinishOk(JSONObject response, String token);
}
