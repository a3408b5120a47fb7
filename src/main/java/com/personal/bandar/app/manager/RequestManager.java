/*
 * Sends requests to the Bandar server and runs the action that comes back in the response. Both
 * execute methods record the activity and pass this object as the delegate to
 * apiRequestImplement.jsonRequest. Only onApiRequestFinishOk reacts: it parses the JSON into a
 * ResponseDTO and runs its action on the recorded activity. Every other callback is empty, so
 * errors produce no visible result here, and the activity field holds the latest call's activity,
 * which any later response uses.
 */
package com.personal.bandar.app.manager;

import android.util.Log;

import com.android.volley.VolleyError;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ApiRequestDelegate;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.LogUtils;

import javax.inject.Inject;

import org.json.JSONObject;

public class RequestManager implements ApiRequestDelegate {

    private static final String TAG = "RequestManager";

    /**
     * Set by field injection after construction, so it stays null until injected; the constructor
     * does nothing.
     */
    @Inject public ApiRequestImplement apiRequestImplement;

    private BandarActivity activity;

    @Inject
    public RequestManager() {
    }

    /**
     * This method is used to execute a DeepLinkResolver.
     *
     * @param section section query to continue the request
     * @param activity activity where the current request is executed
     */
    public void executeDeepLinkResolver(String section, BandarActivity activity) {
        Log.v(TAG, "executeDeepLinkResolver - section: " + section);
        this.activity = activity;
        String url = BandarApplication.get().getConfig().getUrlBandarBase() +
                "/apps/miCuenta/pages/goToSection?" + section;
        Log.v(TAG, "executeDeepLinkResolver - url: " + url);
        apiRequestImplement.jsonRequest(activity, this, url, null, true);
    }

    /**
     * This method is used to execute a UrlRequest.
     *
     * @param refreshCompositeCommonDto url and form of the request
     * @param activity activity where the current request is executed
     */
    public void executeRefreshUrlRequest(RefreshCompositeCommonsDTO refreshCompositeCommonDto,
                                         BandarActivity activity) {
        Log.v(TAG, "executeRefrehUrlRequest - section: " + refreshCompositeCommonDto.url);
        this.activity = activity;
        // Sends the action's form with the request, where the deep link call sends null.
        apiRequestImplement.jsonRequest(activity, this, refreshCompositeCommonDto.url,
                refreshCompositeCommonDto.form, true);
    }

    @Override
    public void onApiRequestStart() {

    }

    @Override
    public void onApiRequestFinishOk(JSONObject json, String url) {
        Log.v(TAG, "onApiRequestFinishOk - url: " + url);
        try {
            // Any failure in parsing or in running the action is logged below and not passed on;
            // responses from both execute methods arrive here.
            ResponseDTO response = JacksonParser.toObject(json.toString(), ResponseDTO.class);
            BandarActionFactory.runAction(activity, response.action, null);
        } catch (Exception e) {
            LogUtils.e(TAG, "Error processing deeplink response.", e);
        }
    }

    @Override
    public void onFileRequestFinishOk(JSONObject json, String url) {

    }

    @Override
    public void onTimeoutError(String url, int timeout) {

    }

    @Override
    public void needLogin(String url, int expiredSession) {

    }

    @Override
    public void onConnectionError(String url, int connectionError) {

    }

    @Override
    public void onServerError(String url, int serverError) {

    }

    @Override
    public void isUrlInvalid() {

    }

    @Override
    public void onOutOfMemoryError() {

    }

    @Override
    public void onVersionError(VolleyError error, String url) {

    }

    @Override
    public void onRequestError(String url, int serverError) {

    }

    @Override
    public void onErrorExpiredSession(int serverError) {

    }
}
