package com.personal.bandar.app.utils;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.personal.bandar.app.dto.ParamsDTO;

/**
 * Sets a required header of a web screen also as a cookie of its host, so the pages it loads
 * send it too.
 */
public final class CookieSetter {

    private CookieSetter() {
    }

    public static void setCookie(WebView webView, String url, ParamsDTO param) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String host = Uri.parse(url).getHost();
        cookieManager.setCookie(host != null ? host : url, param.key + "=" + param.value);
        cookieManager.flush();
    }
}
