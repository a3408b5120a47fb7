/*
 * Replays a deep link stored earlier by AppLinkHandler once the user has a login mobile token: an
 * app-scheme link is rewritten into a page path built from string resources, an https link into
 * its query plus an encoded fullURL, and the result goes to the deep-link resolver. If the link
 * carries a utm_campaign, a campaign is then sent to analytics, with source and medium filled in
 * from defaults when absent. No delegate call is made on any path.
 */
package com.personal.bandar.app.action;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.personal.bandar.R;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.applinks.AppLinkData;
import com.personal.bandar.app.applinks.AppLinkHandler;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.ActionDTO;
import com.personal.bandar.app.utils.UriUtils;
import com.personal.bandar.app.view.ComponentView;

import java.net.URLEncoder;

public class ExecutePendingDeeplinkAction extends BaseAction {

    private static final String TAG = "ExecutePendingDLAction";
    public static final String UTM_SOURCE_KEY = "utm_source";
    public static final String UTM_MEDIUM_KEY = "utm_medium";
    public static final String UTM_CONTENT_KEY = "utm_content";
    public static final String UTM_CAMPAIGN_KEY = "utm_campaign";

    private static final String UTM_PAGE_KEY = "page";
    private static final String UTM_PAGE_APP_KEY = "pageapp";
    private static final String DEEP_LINK_CAMPAIGN_MEDIUM = "DeepLink";
    private static final String UNIVERSAL_LINK_CAMPAIGN_MEDIUM = "UniversalLink";
    private static final String APP_SCHEME = "myaccountapp";
    private static final String HTTPS_SCHEME = "https";

    public ExecutePendingDeeplinkAction(BandarActivity activity, ActionDTO dto,
            ComponentView component, ActionDelegate delegate) {
        super(activity, dto, component, delegate);
    }

    /**
     * Example: for an https link with path /ul/a and query x=1 the result is "x=1&fullURL="
     * followed by the encoded token of the same link with path /UL/a; every lowercase "ul/" in the
     * link is uppercased, and with no query only the fullURL part remains.
     */
    private String getSectionQuery(Uri uri) {
        String queryParams = "";
        String query = uri.getQuery();
        if (query != null && !query.isEmpty()) queryParams += query + "&";
        queryParams += "fullURL=" + UriUtils.getEncodedToken((uri.toString()
                                                                  .replace("ul/", "UL/")));
        return queryParams;
    }

    @Override
    public void runAction() {

        String loginMobileToken = BandarClient.getLoginMobileToken();
        if (loginMobileToken == null) {
            // Deeplink execution needs the user to be logged before.
            return;
        }

        // Get and remove deeplink stored by AppLinkHandler.
        AppLinkData appLinkData = AppLinkHandler.popStoredAppLinkData();
        // The stored link is already consumed even when it is rejected here, for example when its
        // action is not ACTION_VIEW.
        if (appLinkData == null ||
                !Intent.ACTION_VIEW.equals(appLinkData.getAction())) {
            return;
        }

        String analyticsPage = null;
        String deepLinkUrl = null;
        Uri uri = appLinkData.getUri();
        String scheme = uri.getScheme();
        // Scheme matching ignores case; any other scheme leaves deepLinkUrl null, so nothing is
        // resolved but the campaign tracking below still runs.
        if (APP_SCHEME.equalsIgnoreCase(scheme)) {
            // Transform applink in a regular link.
            analyticsPage = String.format(activity.getString(R.string.page_app_parameter),
                    uri.getHost());
            deepLinkUrl = analyticsPage;
            String query = uri.getQuery();
            // The query is appended through a second format resource, while analyticsPage keeps
            // the host-only form for use as the default source.
            if (null != query) deepLinkUrl = String.format(activity.getString(R.string.page_app_plus_query),
                    deepLinkUrl, query);
        }
        else if (HTTPS_SCHEME.equalsIgnoreCase(scheme)) {
            deepLinkUrl = getSectionQuery(uri);
        }

        if (deepLinkUrl != null) deepLinkManager.executeDeepLinkResolver(deepLinkUrl, activity);

        String utmPage = uri.getQueryParameter(UTM_PAGE_KEY);
        String utmPageApp = uri.getQueryParameter(UTM_PAGE_APP_KEY);
        String utmCampaign = uri.getQueryParameter(UTM_CAMPAIGN_KEY);
        String utmSource = uri.getQueryParameter(UTM_SOURCE_KEY);
        String utmMedium = uri.getQueryParameter(UTM_MEDIUM_KEY);
        String utmContent = uri.getQueryParameter(UTM_CONTENT_KEY);

        // Send a campaign to analytics.
        if (utmCampaign != null) {
            // Only the campaign is URL-encoded; source, medium and content are sent as read.
            utmCampaign = URLEncoder.encode(utmCampaign);

            // Default source order: the app-scheme page, then page plus pageapp when both are
            // non-empty, then page alone, else pageapp.
            if (utmSource == null) {
                // Default source:
                if (analyticsPage != null) {
                    utmSource = analyticsPage;
                }
                else if (!TextUtils.isEmpty(utmPage) && !TextUtils.isEmpty(utmPageApp)) {
                    utmSource = String.format(activity.getString(R.string.campaign_source), utmPage,
                            utmPageApp);
                }
                else if (!TextUtils.isEmpty(utmPage)) {
                    utmSource = String.format(activity.getString(R.string.page_parameter), utmPage);
                }
                else {
                    utmSource = String.format(activity.getString(R.string.page_app_parameter),
                            utmPageApp);
                }
            }

            // Default medium is DeepLink for the app scheme and UniversalLink for anything else,
            // including https.
            if (utmMedium == null) {
                // Default medium:
                utmMedium = APP_SCHEME.equalsIgnoreCase(scheme) ? DEEP_LINK_CAMPAIGN_MEDIUM :
                        UNIVERSAL_LINK_CAMPAIGN_MEDIUM;
            }

            GATracker.get(activity)
                     .sendCampaign(utmCampaign, utmSource, utmMedium, utmContent);
        }
    }
}
