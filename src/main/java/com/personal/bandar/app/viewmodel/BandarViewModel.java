package com.personal.bandar.app.viewmodel;

import android.net.Uri;

import com.android.volley.VolleyError;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ApiRequestDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.dto.ContainerDTO;
import com.personal.bandar.app.dto.ResponseDTO;
import com.personal.bandar.app.dto.action.LaunchContainerActionDTO;
import com.personal.bandar.app.dto.action.PagingActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.dto.action.RefreshContainerActionDTO;
import com.personal.bandar.app.dto.action.RefreshFragmentActionDTO;
import com.personal.bandar.app.dto.action.RestartContainerActionDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.factory.BandarActionFactory;
import com.personal.bandar.app.loginmobile.BandarLoginMobileListener;
import com.personal.bandar.app.loginmobile.LoginMobileImpl;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.service.ApiRequestImplement;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.loginmobileuser.exception.LoginMobileException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the screens of one BandarActivity from the server. An action with a url is requested
 * through ApiRequestImplement and its answer (a ResponseDTO) is shown according to the action:
 * a launch opens a new screen, a restart replaces the screen, paging and fragment refreshes add
 * components, any other refresh shows the new container here. The answer's own action runs
 * afterwards. The last action is kept so that a failure can be retried.
 */
public class BandarViewModel implements ApiRequestDelegate {

    private static final String TAG = BandarViewModel.class.getSimpleName();

    private final BandarActivity activity;
    private final ApiRequestImplement apiRequestImplement;

    private ActionDTO currentAction;
    private ActionDTO retryAction;
    private String url;
    private String json;
    private ContainerDTO leftContainer;
    private boolean running;
    private boolean loginMobilePending;

    public BandarViewModel(BandarActivity activity) {
        this.activity = activity;
        this.apiRequestImplement = BandarApplication.get().getBandarComponent().getApiRequestImplement();
    }

    /** Requests the action's url; an action without one just runs. */
    public void init(ActionDTO dto) {
        if (dto instanceof RefreshCompositeCommonsDTO && ((RefreshCompositeCommonsDTO) dto).url != null) {
            RefreshCompositeCommonsDTO request = (RefreshCompositeCommonsDTO) dto;
            currentAction = dto;
            retryAction = dto;
            running = true;
            // Refreshes and restarts ask for fresh data; the other screens may come from the cache.
            boolean usesCache = !(dto instanceof RefreshContainerActionDTO || dto instanceof RestartContainerActionDTO);
            apiRequestImplement.jsonRequest(activity, this, request.url, request.form, usesCache);
        } else if (dto != null) {
            BandarActionFactory.runAction(activity, dto, null);
        }
    }

    /** Paging and fragment refreshes: the components of the answer are added to the screen. */
    public void onPartialUpdate(ActionDTO dto) {
        init(dto);
    }

    public void retry() {
        if (retryAction != null) {
            init(retryAction);
        }
    }

    public void cancelRetry() {
        retryAction = null;
    }

    public boolean isRunning() {
        return running;
    }

    /** Shows a container: one with sub-containers as tabs, any other as a single screen. */
    public void setContainerDTO(ContainerDTO dto, boolean back) {
        if (dto == null) {
            return;
        }
        leftContainer = dto.leftContainer;
        if (dto.containers != null && dto.containers.length > 0) {
            activity.setMultiContainer(dto);
        } else {
            activity.setSingleContainer(dto);
        }
    }

    public ContainerDTO getLeftContainer() {
        return leftContainer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** The last answer, indented for reading; null before any. */
    public String getIndentJson() {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json).toString(2);
        } catch (JSONException e) {
            return json;
        }
    }

    /** A screen opened from a link: its section is resolved by the server. */
    public void launchFromWeb() {
        Uri data = activity.getIntent().getData();
        String section = data != null ? data.getQuery() : null;
        BandarApplication.get().getBandarComponent().getDeepLinkManager().executeDeepLinkResolver(section, activity);
    }

    /** Marks that a login mobile screen was opened from this screen. */
    public void initLMPending() {
        loginMobilePending = true;
    }

    /** Back from a login mobile screen: the screen is loaded again with the new token, if any. */
    public void checkLoginMobileTokenPending() {
        if (loginMobilePending) {
            loginMobilePending = false;
            if (BandarClient.getLoginMobileToken() != null && url != null) {
                activity.onRefreshContainer(url);
            }
        }
    }

    /** Asks login mobile for a token, keeps it and repeats the last request. */
    public void getToken() {
        LoginMobileImpl.get(activity, BandarApplication.get().getConfig().getLoginMobileConfiguration())
                .getToken(activity, new BandarLoginMobileListener() {
                    @Override
                    public void onComplete(String token) {
                        BandarClient.setLoginMobileToken(token);
                        retry();
                    }

                    @Override
                    public void onError(LoginMobileException e) {
                        activity.onRequestFinishFail(e.getMessage(), 0);
                    }
                });
    }

    @Override
    public void onApiRequestStart() {
        activity.onRequestStart();
    }

    @Override
    public void onApiRequestFinishOk(JSONObject response, String url) {
        showResponse(response.toString(), url);
    }

    @Override
    public void onFileRequestFinishOk(JSONObject response, String url) {
        showResponse(response.toString(), url);
    }

    private void showResponse(String responseJson, String responseUrl) {
        running = false;
        ActionDTO action = currentAction;
        ResponseDTO response;
        try {
            response = JacksonParser.toObject(responseJson, ResponseDTO.class);
        } catch (ParserError e) {
            LogUtils.e(TAG, "Error parsing the screen response", e);
            activity.onRequestFinishFail(e.getMessage(), 0);
            return;
        }
        if (action instanceof LaunchContainerActionDTO) {
            activity.startNewBandarActivity(responseJson, response, responseUrl);
        } else if (action instanceof RestartContainerActionDTO) {
            activity.restartBandarActivity(responseJson, response, responseUrl);
        } else if (action instanceof PagingActionDTO || action instanceof RefreshFragmentActionDTO) {
            if (response.container != null) {
                activity.addContainerComponents(response.container);
            }
        } else {
            json = responseJson;
            url = responseUrl;
            setContainerDTO(response.container, false);
        }
        activity.onRequestFinishOk(action != null ? action.type : null);
        if (response.action != null) {
            BandarActionFactory.runAction(activity, response.action, null);
        }
    }

    private void fail(String message, int code) {
        running = false;
        activity.onRequestFinishFail(message, code);
        activity.showRetry();
    }

    @Override
    public void isUrlInvalid() {
        fail(null, 0);
    }

    @Override
    public void onConnectionError(String url, int code) {
        fail(url, code);
    }

    @Override
    public void onRequestError(String url, int code) {
        fail(url, code);
    }

    @Override
    public void onVersionError(VolleyError volleyError, String url) {
        fail(url, volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 0);
    }

    @Override
    public void onServerError(String url, int code) {
        fail(url, code);
    }

    @Override
    public void onOutOfMemoryError() {
        fail(null, 0);
    }

    @Override
    public void onErrorExpiredSession(int code) {
        running = false;
        activity.onRequestFinishFail(null, code);
        activity.logout(true);
    }

    @Override
    public void needLogin(String url, int code) {
        running = false;
        activity.onRequestFinishFail(url, code);
        getToken();
    }

    @Override
    public void onTimeoutError(String url, int code) {
        fail(url, code);
    }
}
