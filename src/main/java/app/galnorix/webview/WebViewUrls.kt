package app.galnorix.webview

import android.content.Context
import app.res.StringResourceIds

class WebViewUrls {

    companion object UrlFactory {

        /**
         * Same format as buildSectionUrl, but with the secondary host string.
         */
        fun buildSectionUrlForHost(context: Context, sectionUrl: WebViewSection) =
            String.format(
                "https://%1\$s/%2\$s",
                context.getString(StringResourceIds.secondaryWebViewHost),
                sectionUrl.path
            )

        fun buildSectionUrl(context: Context, section: WebViewSection) =
            String.format(
                "https://%1\$s/%2\$s",
                context.getString(StringResourceIds.webViewHost),
                section.path
            )

        fun buildPathUrl(context: Context, path: String) =
            String.format("https://%1\$s/%2\$s", context.getString(StringResourceIds.webViewHost), path)

        /**
         * Spaces become underscores: "my section" gives galnorix_webview_my_section. Omitting the
         * argument gives galnorix_webview_default, while passing null explicitly gives
         * galnorix_webview_null.
         */
        fun cacheKey(sectionCacheUrl: String? = "default") =
            "galnorix_webview_${sectionCacheUrl?.replace(" ", "_")}"
    }
}
