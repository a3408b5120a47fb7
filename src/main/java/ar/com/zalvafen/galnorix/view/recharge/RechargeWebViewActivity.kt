/*
 * Shows a recharge web page whose URL comes from the launch intent, loaded once the session
 * succeeds. The page runs with JavaScript and DOM storage enabled, can call a
 * RechargeOtherLineWebInterface bound to this activity under the name "Android", and hides the
 * progress bar when loading finishes.
 */
package ar.com.zalvafen.galnorix.view.recharge

import app.galnorix.webview.RechargeOtherLineWebInterface
import app.session.UserSession
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import ar.com.zalvafen.galnorix.view.BaseWebViewActivity

class RechargeWebViewActivity : BaseWebViewActivity() {

    override fun onSessionSuccess(currentSession: UserSession) {
        loadPageFromIntent()
    }

    /**
     * Loads nothing if the URL extra is missing or null, and leaves the WebView settings
     * unchanged.
     */
    private fun loadPageFromIntent() {
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeWebViewActivity.url")) {
            val url = intent.getStringExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeWebViewActivity.url")
            url?.let { link ->
               with(webViewBinding.webView) {
                   // The client and settings are applied before loadUrl, so the first page already
                   // has JavaScript and the interface.
                   webViewClient = RechargeWebViewPageClient()
                   settings.javaScriptEnabled = true      // Habilitamos JavaScript
                   settings.domStorageEnabled = true
                   addJavascriptInterface(RechargeOtherLineWebInterface(this@RechargeWebViewActivity), "Android")
                   this.loadUrl(link)
               }
            }
        }
    }

    inner class RechargeWebViewPageClient() : WebViewClient() {
        /**
         * Hides the progress bar whenever any page finishes loading, including pages reached by
         * navigating inside the WebView.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgressBar()
        }
    }

    companion object {
        /**
         * Puts the URL under the key that loadPageFromIntent reads.
         */
        fun createIntent(context: Context, url: String ): Intent {
            val intent = Intent(context, RechargeWebViewActivity::class.java)
            intent.putExtra("ar.com.zalvafen.galnorix.view.recharge.RechargeWebViewActivity.url", url)
            return intent
        }
    }
}
