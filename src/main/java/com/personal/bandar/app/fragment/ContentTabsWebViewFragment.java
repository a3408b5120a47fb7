/*
 * Shows a content tab as a WebView whose URL may need params resolved before loading. The webview
 * DTO is mapped to a model once in onCreate and kept through instance retention; each new view
 * gets a presenter whose start calls back refreshWebView. That method configures the WebView, then
 * either loads the URL directly or resolves required params one at a time. addParams pops the head
 * of pendingParams and hands it to BandarParamFactory, and the callback's onFinish re-enters
 * addParams with the updated URL until none remain. The final URL is saved in the model and loaded
 * with the required headers.
 */
package com.personal.bandar.app.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.ConfigContentTabs;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.BandarDTO;
import com.personal.bandar.app.dto.ParamsDTO;
import com.personal.bandar.app.dto.dashboard.WebviewComponentDTO;
import com.personal.bandar.app.factory.BandarParamFactory;
import com.personal.bandar.app.factory.WebViewClientFactory;
import com.personal.bandar.app.feature.contentTabs.ContentTabsModelMapper;
import com.personal.bandar.app.feature.webview.WebViewPresenter;
import com.personal.bandar.app.feature.webview.model.WebViewModel;
import com.personal.bandar.app.feature.webview.view.WebViewViewInterface;
import com.personal.bandar.app.interfaces.OnAttachParam;
import com.personal.bandar.app.utils.CookieSetter;
import com.personal.bandar.app.utils.UriUtils;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

public class ContentTabsWebViewFragment extends TabFragment implements WebViewViewInterface {
    private static final String CONTENT_TAB_PARAM = "content_tab";

    private static final String CONTENT_TAB_DTO_PARAM = "content_tab_model";

    private WebViewModel model;
    private WebViewPresenter presenter;
    private WebView webView;
    /**
     * Queue of params still to attach, shared by addParams and the callback; it shrinks by one per
     * step and becomes null when the last one is taken.
     */
    private ParamsDTO[] pendingParams;
    /**
     * Rebuilt on each refresh; its onCancel falls back to loading the unmodified originalUrl.
     */
    private OnAttachParam onAttachParam;
    /**
     * The model URL as it was before any params were attached; kept across view recreation.
     */
    private String originalUrl;
    /**
     * Set when one of the required params is of type "authenticate"; adds a bearer Authorization header to requests.
     */
    private boolean includeAuthorizationInUrlRequest;

    public static ContentTabsWebViewFragment newInstance(ConfigContentTabs tab, BandarDTO webviewDataDTO) {
        ContentTabsWebViewFragment f = new ContentTabsWebViewFragment();

        Bundle args = new Bundle();

        args.putSerializable(CONTENT_TAB_PARAM, tab);
        args.putSerializable(CONTENT_TAB_DTO_PARAM, webviewDataDTO);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        // Dependencies are injected before super.onAttach, as dagger's support injection expects
        // for fragments.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);

        ContentTabsModelMapper contentTabsModelMapper = new ContentTabsModelMapper();

        Bundle args = getArguments();
        if (args != null) {
            model = contentTabsModelMapper.mapFromDto((WebviewComponentDTO) args.getSerializable(CONTENT_TAB_DTO_PARAM));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.view_content_tab_webview_component, container, false);

        webView = rootView.findViewById(R.id.web_view_component);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.presenter = new WebViewPresenter(this);
        this.presenter.start(model);
    }

    @Override
    public void onTabSelected() {
        presenter.onTabSelected();
    }

    /**
     * Consumes only back key-down events while the WebView has history, stepping back one page;
     * everything else, including key-up, returns false so the activity handles it.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshWebView() {
        // DOM storage stays off during setup and param resolution; loadUrl turns it on right after
        // the page load is issued.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(false);

        // These two setters exist only from Jelly Bean on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(WebViewClientFactory.createWebViewClient(getContext(), getActivity(), model.getInterceptors()));

        // Asking the parent not to intercept keeps enclosing scrolling containers from taking the
        // WebView's gestures; returning false still lets the WebView handle the touch.
        webView.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        webView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));

        includeAuthorizationInUrlRequest();

        // Captured only on the first refresh, because later refreshes would otherwise read the
        // model URL that addParams already rewrote and attach the params twice.
        if (originalUrl == null) {
            originalUrl = model.getUrl();
        }

        pendingParams = model.getRequiredParams();

        onAttachParam = new OnAttachParam() {
            @Override
            public boolean onSchedule() {
                return true;
            }

            @Override
            public void onCancel() {
                loadUrl(originalUrl);
            }

            @Override
            public void onFinish(String url) {
                addParams(url, pendingParams, onAttachParam);
            }
        };

        if (model.getRequiredParams() != null) {
            addParams(originalUrl, pendingParams, onAttachParam);
        } else {
            loadUrl(model.getUrl());
        }
    }

    /**
     * Example with params [a, b]: the first call sends a and leaves [b]. onFinish(url1) sends b
     * with url1 and sets the queue to null. The next onFinish(url2) finds no queue, so url2 is
     * saved to the model and loaded.
     */
    private void addParams(String url, ParamsDTO[] params, OnAttachParam onAttachParam) {
        if (pendingParams != null && params.length > 0) {
            if (params.length > 1) {
                pendingParams = new ParamsDTO[(params.length - 1)];
                System.arraycopy(params, 1, pendingParams, 0, params.length - 1);
            } else {
                pendingParams = null;
            }
            BandarParamFactory.addParam(((BandarActivity) getActivity()), url, params[0], onAttachParam);
        } else {
            model.setUrl(url);
            loadUrl(url);
        }
    }

    /**
     * Scans for any param of type authenticate, ignoring case; the flag is never reset, so on a
     * retained instance it stays true once set.
     */
    private void includeAuthorizationInUrlRequest() {
        if (model.getRequiredParams() != null) {
            final ParamsDTO[] params = model.getRequiredParams();
            for (final ParamsDTO param : params) {
                if (param.type != null && param.type.equalsIgnoreCase("authenticate")) {
                    includeAuthorizationInUrlRequest = true;
                    break;
                }
            }
        }
    }

    private void loadUrl(String url) {
        final Map<String, String> headers = new HashMap<>();

        webView.setWebViewClient(WebViewClientFactory.createWebViewClient(getContext(), getActivity(), model.getInterceptors()));

        // The bearer token is the login mobile token encoded by UriUtils, added only when an
        // authenticate param exists.
        if (includeAuthorizationInUrlRequest) {
            headers.put("Authorization", "Bearer " + UriUtils.getEncodedToken(BandarClient.getLoginMobileToken()));
        }

        if (model.getRequiredHeaders() != null) {
            for (final ParamsDTO param : model.getRequiredHeaders()) {
                // Header entries with a null key or value are skipped; each kept entry is also set
                // as a cookie for the URL.
                if (param.key != null && param.value != null) {
                    headers.put(param.key, param.value);
                    CookieSetter.setCookie(webView, url, param);
                }
            }
        }

        // The URL passes through checkUrlFormat before loading.
        webView.loadUrl(UriUtils.checkUrlFormat(url), headers);

        webView.getSettings().setDomStorageEnabled(true);
    }
}
