/*
 * Carries what a web view needs to load a page: the URL, query params and headers to attach,
 * interceptors, a reload flag, and an optional action run on tab selection. Getters return the
 * same arrays given to the constructor. Only the URL can change after construction, through
 * setUrl.
 */
package com.personal.bandar.app.feature.webview.model;

import com.personal.bandar.app.dto.InterceptorDTO;
import com.personal.bandar.app.dto.ParamsDTO;

public class WebViewModel {

    private String url;
    private ParamsDTO[] requiredParams;
    private ParamsDTO[] requiredHeaders;
    private InterceptorDTO[] interceptors;
    private boolean reloadOnShow;
    private Runnable runnableAction;

    public WebViewModel(String url, ParamsDTO[] requiredParams, ParamsDTO[] requiredHeaders, InterceptorDTO[] interceptors, boolean reloadOnShow, Runnable runnableAction) {
        this.url = url;
        this.requiredParams = requiredParams;
        this.requiredHeaders = requiredHeaders;
        this.interceptors = interceptors;
        this.reloadOnShow = reloadOnShow;
        this.runnableAction = runnableAction;
    }

    public InterceptorDTO[] getInterceptors() {
        return interceptors;
    }

    public ParamsDTO[] getRequiredHeaders() {
        return requiredHeaders;
    }

    public ParamsDTO[] getRequiredParams() {
        return requiredParams;
    }

    public Runnable getRunnableAction() {
        return runnableAction;
    }

    public String getUrl() {
        return url;
    }

    public boolean isReloadOnShow() {
        return reloadOnShow;
    }

    /**
     * The web view fragment stores the URL here once all required params are attached.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
