/*
 * Resolves a deep-link section by asking the server for it and running the returned action.
 * executeDeepLinkResolver remembers the activity, builds the URL and sends a JSON request with
 * this object as delegate. onApiRequestFinishOk parses the reply into a ResponseDTO and posts its
 * action to the main thread. Every other delegate callback is empty, so failed requests have no
 * effect here.
 */
package com.personal.bandar.app.manager;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ApiRequestDelegate;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;

import javax.inject.Inject;

import org.json.JSONObject;

public class DeepLinkManager implements ApiRequestDelegate {
    private static final String TAG = "DeepLinkManager";

    /**
     * Holds the activity from the latest executeDeepLinkResolver call, and replies always run
     * against this field. A second call before the first reply arrives makes both replies use the
     * second activity.
     */
    private BandarActivity activity;

    @Inject
    public ApiRequestImplement apiRequestImplement;

    @Inject
    public DeepLinkManager() {
    }

    public void executeDeepLinkResolver(String section, BandarActivity activity) {
        String log = "executeDeepLinkResolver - section: " + section;

        this.activity = activity;
        // section is appended right after the "?", so it must already be a query string; the four
        // utm_ keys are then stripped from the result.
        String bandarUrl = BandarApplication.get().getConfig().getUrlBandarBase() + "/apps/miCuenta/pages/goToSection?" + section;
        bandarUrl = UriUtils.removeKeysIfExists(bandarUrl, "utm_campaign", "utm_content", "utm_medium", "utm_source");
        log = "executeDeepLinkResolver - url: " + bandarUrl;

        this.apiRequestImplement.jsonRequest(activity, this, bandarUrl, null, true);
    }

    @Override
    public void onApiRequestStart() {

    }

    @Override
    public void onApiRequestFinishOk(JSONObject jsonObject, String url) {
        String log = "onApiRequestFinishOk - url: " + url;

        try {
            final ResponseDTO responseDTO = JacksonParser.toObject(jsonObject.toString(), ResponseDTO.class);
            // Posting to the main looper runs the action on the UI thread, whichever thread
            // delivers this callback; no component is passed to runAction.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BandarActionFactory.runAction(activity, responseDTO.action, null);
                }
            });
        } catch (Exception e) {
            // Parse failures, including a null jsonObject, are only logged and no action runs.
            LogUtils.e(TAG, "Error processing deeplink response.", e);
        }
    }

    @Override
    public void onFileRequestFinishOk(JSONObject jsonObject, String url) {

    }

    @Override
    public void onVersionError(VolleyError volleyError, String url) {

    }

    @Override
    public void onOutOfMemoryError() {

    }

    @Override
    public void isUrlInvalid() {

    }

    @Override
    public void onRequestError(String error, int code) {

    }

    @Override
    public void needLogin(String url, int code) {

    }

    @Override
    public void onServerError(String error, int code) {

    }

    @Override
    public void onConnectionError(String error, int code) {

    }

    @Override
    public void onTimeoutError(String error, int code) {

    }

    @Override
    public void onErrorExpiredSession(int code) {

    }
}
