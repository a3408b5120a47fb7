/*
 * Shows a web page inside an embedded WebView, taking the address from an intent extra.
 * createIntent stores the trimmed URL under a fixed key. onCreate inflates the layout into the
 * base container and shows the progress bar. The page is loaded only once the session succeeds,
 * and the inner client hides the progress bar when loading ends. Both back and the home action
 * start MainActivity.
 */
package ar.com.zalvafen.galnorix.view.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import ar.com.zalvafen.galnorix.view.main.MainActivity
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import databinding.DisneyWebViewBinding
import app.model.ServiceInfo as SessionAccount
import session.CurrentSession

class DisneyWebViewActivity : LightBaseActivity() {

    /**
     * Set in onSessionSuccess; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var session: SessionAccount
    lateinit var binding: DisneyWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DisneyWebViewBinding.inflate(layoutInflater, baseBinding.contentContainer, true)
        showProgressBar()
    }

    override fun onSessionSuccess(currentSession: CurrentSession) {
        session = currentSession.service
        // Loading waits for a session, so the progress bar shown in onCreate stays visible until
        // then.
        loadUrlFromIntent()
    }

    override fun onBackPressed() {
        // super is not called, so back does not finish this activity the usual way.
        startActivity(MainActivity.buildIntent(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            startActivity(MainActivity.buildIntent(this))
        }
        // Every item, home or not, is reported as handled.
        return true
    }

    private fun loadUrlFromIntent() {
        // If the extra is missing or null, nothing loads and the progress bar is never hidden.
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.DisneyWebViewActivity.url")) {
            val url = intent.getStringExtra("ar.com.zalvafen.galnorix.view.DisneyWebViewActivity.url")
            if (url != null) {
                val webView = binding.webView
                // The client is set before loadUrl so that its onPageFinished sees this load.
                webView.webViewClient = PageFinishedWebViewClient()
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.loadUrl(url)
            }
        }
    }

    // Hides the progress bar once the page has loaded.
    inner class PageFinishedWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgressBar()
        }
    }

    companion object {
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, DisneyWebViewActivity::class.java)
            // The key must match the one read in loadUrlFromIntent. Surrounding whitespace is
            // dropped, so "  a " is stored as "a".
            intent.putExtra("ar.com.zalvafen.galnorix.view.DisneyWebViewActivity.url", url.trim())
            return intent
        }
    }
}
