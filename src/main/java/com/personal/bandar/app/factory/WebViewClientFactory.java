/*
 * Builds the WebViewClient that decides where each clicked link goes. With a non-null context, sms
 * links and links in the app's own scheme open in an external app, unless interceptors are
 * present. In that case a matching app-scheme link is turned into a refresh request for the
 * hosting BandarActivity. Tel links open the dialer, and every other link, or any link when
 * context is null, is loaded in the WebView itself.
 */
package com.personal.bandar.app.factory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.InterceptorDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;

public class WebViewClientFactory {

    /**
     * The returned client keeps the given context, activity and interceptors and reads the app
     * scheme from the application config on every link, so a scheme change takes effect without
     * rebuilding the client.
     */
    public static WebViewClient createWebViewClient(Context context,
                                                    Activity activity,
                                                    InterceptorDTO[] interceptors) {
        return new WebViewClient() {
            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                if (context != null) {
                    String appScheme = BandarApplication.get().getConfig().getAppScheme();
                    String schemePrefix = appScheme + "://";
                    // An sms link always goes external. An app-scheme link goes external only when
                    // interceptors is null or empty; otherwise it is resolved in the else branch.
                    if (url.startsWith("sms:") || url.startsWith(schemePrefix)) {
                        if (!url.startsWith(schemePrefix)
                            || interceptors == null
                            || interceptors.length == 0) {  // External app.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            try {
                                // If no installed app can handle the intent, the exception is
                                // swallowed and true is still returned, so the WebView does not
                                // try to load the link.
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // No app handles this link; it is consumed without effect.
                            }
                            return true;
                        } else {  // Intercepted url with app scheme. Can be resolved internally.
                            Uri urlUri = Uri.parse(url);
                            for (InterceptorDTO interceptor : interceptors) {
                                // Matching is a plain substring test against the whole link, and
                                // the first interceptor that matches wins because of the break, so
                                // the array order sets priority.
                                if (url.contains(interceptor.match)) {
                                    RefreshCompositeCommonsDTO refreshCompositeCommons = new RefreshCompositeCommonsDTO();
                                    String query = urlUri.getQuery();
                                    // The link's query string is carried over to the interceptor's
                                    // target. For example, interceptor url U and query "id=5" give
                                    // "U?id=5", and a link with no query gives just U.
                                    refreshCompositeCommons.url = query != null ? interceptor.url + "?" + query : interceptor.url;
                                    executeRefreshUrlRequest(activity, refreshCompositeCommons);
                                    break;
                                }
                            }
                            // True is returned even when no interceptor matched, so an unmatched
                            // app-scheme link is consumed without any effect.
                            return true;
                        }
                    } else if (url.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        context.startActivity(intent);
                        return true;
                    }
                }
                view.loadUrl(url);
                return false;
            }
        };
    }

    /**
     * The refresh runs only when the activity is a BandarActivity; for any other activity, or
     * null, the matched link does nothing.
     */
    private static void executeRefreshUrlRequest(Activity activity, RefreshCompositeCommonsDTO refreshCompositeCommons) {
        if (activity instanceof BandarActivity) {
            BandarActivity bandarActivity = (BandarActivity) activity;
            BandarApplication.get().getBandarComponent().getRequestManager()
                .executeRefreshUrlRequest(refreshCompositeCommons, bandarActivity);
        }
    }
}
