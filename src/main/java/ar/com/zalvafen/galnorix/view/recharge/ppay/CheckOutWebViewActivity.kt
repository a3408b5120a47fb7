/*
 * Shows a checkout page in a WebView once a user session exists, and closes or redirects when the
 * page navigates to certain links. onSessionSuccess fetches a login token. With a token,
 * loadCheckout attaches the script bridge and client, clears cookies, then setCookiesAndLoad
 * writes session cookies and loads the url. Without one, it shows a generic error. A trace starts
 * in onCreate under the name from the trace extra and stops whenever the progress bar is hidden.
 * The extras read throughout are the ones createIntent writes.
 */
package ar.com.zalvafen.galnorix.view.recharge.ppay

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.galnorix.webview.GalnorixWebAppInterface
import app.galnorix.webview.WebAnalytics
import app.galnorix.webview.WebViewUrls
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.lifecycle.LoginWrapper
import repository.WebViewRepository
import app.model.PostLogin
import app.pririmex.PririmexManager
import viewmodel.WebViewModel
import app.res.StringResourceIds
import app.logging.Logger
import app.viewmodel.BaseViewModelFactory2
import ar.com.zalvafen.galnorix.view.BaseWebViewActivity
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import tallevik.getCountryCode
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import session.UserSession

class CheckOutWebViewActivity : BaseWebViewActivity(), WebAnalytics {

    /**
     * Filled asynchronously in onCreate with the FCM token and exposed to the page as
     * firebaseToken; stays empty until that fetch finishes or if it fails.
     */
    private var pushToken: String = ""
    /**
     * Set just before a wallet link is handed to another app, so that onStop closes this screen
     * once that app comes to the front.
     */
    private var finishOnStop = false

    /**
     * Built through ViewModelProvider on first use, so the same instance survives configuration
     * changes.
     */
    override val viewModel by lazy { createViewModel() }
    /**
     * Assigned in onSessionSuccess; the script bridge, the cookies and LinkManager all read it, so
     * they can only run after a session arrives.
     */
    private lateinit var postLogin: PostLogin

    override fun onSessionSuccess(currentSession: UserSession) {
        postLogin = currentSession.postLogin
        // getToken suspends, so it runs in lifecycleScope and is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            val token = LoginWrapper.getToken()
            token?.let {
                loadCheckout(it)
            } ?: run {
                // With no token, the flow extra (possibly null) still reaches the view model
                // before the error page is shown.
                viewModel.setFlow(intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow"))
                loadGenericError()
            }
        }
    }

    private fun loadCheckout(checkOutToken: String) {
        // If the url extra is missing or null, nothing loads and the progress bar is not hidden
        // here.
        if (intent.hasExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url")) {
            val url = intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url")
            if (url != null) {
                webViewBinding.webView.apply {
                    // Page scripts reach GalnorixWebAppInterface as "Android"; it reports
                    // analytics back through this activity's WebAnalytics methods.
                    addJavascriptInterface(
                        GalnorixWebAppInterface(
                            activity = this@CheckOutWebViewActivity,
                            postLogin = postLogin,
                            analytics = this@CheckOutWebViewActivity,
                            traceName = viewModel.getTraceName()
                        ), "Android"
                    )
                    // Set before loading so every navigation of the checkout page passes through
                    // CheckOutClient.
                    webViewClient = CheckOutClient()
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true

                    val cookieManager = CookieManager.getInstance()
                    cookieManager.acceptThirdPartyCookies(webViewBinding.webView)
                    // Cookies are set and the page is loaded only once the old cookies are gone
                    cookieManager.removeAllCookies { success ->
                        setCookiesAndLoad(
                            cookieManager,
                            url, this, checkOutToken, this@CheckOutWebViewActivity, success
                        )
                    }
                }
            }
        }

    }

    private fun createViewModel(): WebViewModel {
        return ViewModelProvider(
            this, BaseViewModelFactory2 { newViewModel() }
        )[WebViewModel::class.java]
    }

    /**
     * Used only when the provider holds no stored WebViewModel for this activity.
     */
    private fun newViewModel(): WebViewModel {
        return WebViewModel(WebViewRepository())
    }

    override fun navigateBack() {
        super.navigateBack()
        // A null or empty action bar title becomes "webview".
        val title =
            (supportActionBar?.title?.takeIf { it.isNotEmpty() } ?: "webview").toString()
        // A blank flow extra such as "  " falls back to defaultFlow, the same as a missing extra.
        intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow")?.let { explicitFlow ->
            viewModel.setHeader(title, explicitFlow.ifBlank { viewModel.defaultFlow })
        } ?: run {
            viewModel.setHeader(title, viewModel.defaultFlow)
        }
    }

    override fun hideProgressBar() {
        super.hideProgressBar()
        // Runs on every hide, including from onPageFinished and setCookiesAndLoad, each time
        // stopping the trace named in onCreate.
        Logger.traceProvider?.stopTrace(viewModel.getTraceName())
    }

    private inner class CheckOutClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgressBar()
        }

        override fun onReceivedHttpError(
            view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest?
        ): Boolean {
            // When request is null, uri.toString() gives "null", which matches no prefix below, so
            // false is returned and the WebView loads normally.
            val uri = request?.url
            // Links for the external wallet app are handed over to the system
            if (uri.toString().startsWith("com.example.wallet://")) {
                val shareIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                try {
                    // Returning true keeps the WebView from loading the wallet link. If no app
                    // handles it, false lets the WebView try it itself.
                    finishOnStop = true
                    startActivity(shareIntent)
                } catch (e: ActivityNotFoundException) {
                    return false
                }
                return true
            }

            val factory = WebViewUrls
            // buildPathUrl gives a prefix for the path; a link under recarga-tc ends the checkout
            // by closing this screen.
            if (uri.toString().startsWith(factory.buildPathUrl(this@CheckOutWebViewActivity, "recarga-tc"))
                ) {
                finish()
                return true
            }

            if (uri.toString().startsWith(factory.buildPathUrl(this@CheckOutWebViewActivity, "recarga-cho"))) {
                // handleAction is launched in lifecycleScope while true is returned at once, so
                // the WebView never navigates to recarga-cho links.
                lifecycleScope.launch {

                    BannerActionHandler.handleAction(
                        context = this@CheckOutWebViewActivity,
                        action = uri.toString(),
                        flow = null,
                        linkManager = LinkManager(postLogin),
                        accountUIState = null,
                        type = null
                    )

                }
                return true
            }
            // Any other URL loads inside the WebView.
            return false
        }

    }

    override fun trackEvent(eventName: String, jsonParams: String) {
        viewModel.trackEvent(eventName, jsonParams)
    }

    override fun showPririmexSurvey(interceptId: String, jsonParams: String) {
        PririmexManager.showWebViewSurvey(
            context = this,
            interceptId = interceptId,
            metadata = viewModel.parseParams(jsonParams)
        )
    }

    override val firebaseToken: String
        get() = pushToken

    override fun showPririmexSurveyWithDelay(interceptId: String, jsonParams: String, delay: Long) {
        // Same survey as showPririmexSurvey, with the delay passed through.
        PririmexManager.showWebViewSurvey(
            context = this,
            interceptId = interceptId,
            metadata = viewModel.parseParams(jsonParams),
            delay = delay
        )
    }

    override fun setFlow(flow: String) {
        viewModel.setFlow(flow)
    }

    fun setActionBarTitle(title: String) {
        supportActionBar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this extra, the view model keeps its own trace name, which startTrace then uses.
        val traceName =
            intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.trace")
        if (traceName != null) {
            viewModel.setTrace(traceName)
        }
        Logger.traceProvider?.startTrace(viewModel.getTraceName())


        // Fetched off the main path of onCreate; any exception leaves pushToken as an empty
        // string.
        lifecycleScope.launch {
            val firebaseToken = try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Exception) {
                ""
            }
            pushToken = firebaseToken ?: ""
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onStop() {
        super.onStop()
        // Closes the screen only after a wallet link was opened, so returning from the wallet app
        // does not land back on the checkout.
        if (finishOnStop) finish()
    }

    companion object IntentFactory {
        /**
         * traceName defaults to flow, or to "default" when flow is null. The url is trimmed. A
         * null flow adds no flow extra, while title is always put, even when null.
         */
        fun createIntent(
            context: Context, flow: String? = null, url: String, traceName: String = flow ?: "default", title: String? = null
        ): Intent {
            return Intent(context, CheckOutWebViewActivity::class.java).apply {
                flow?.let {
                    putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.flow", it)
                }
                putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.url", url.trim())
                putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.trace", traceName)
                putExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.title", title)
            }
        }
    }

    private fun setFcmCookie(
        cookieManager: CookieManager,
        url: String,
        webView: WebView,
        task: Task<String?>
    ) {
        // Called from the completion listener in setCookiesAndLoad and formats the task result
        // into the resource's cookie string.
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_FCM_TOKEN, task.result.toString()
            )
        )
    }

    private fun setCookiesAndLoad(
        cookieManager: CookieManager,
        url: String,
        webView: WebView,
        flow: String,
        activity: CheckOutWebViewActivity,
        success: Boolean?
    ) {
        // Each cookie string comes from a string resource. The checkout token is written through
        // COOKIE_FLOW, and the customer, service type and service id values come from
        // postLogin.currentService.
        cookieManager.setCookie(
            url, webView.context.getString(StringResourceIds.COOKIE_FLOW, flow)
        )
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_CUSTOMER, activity.postLogin.currentService.contextAccountId
            )
        )
        cookieManager.setCookie(
            url, webView.context.getString(StringResourceIds.COOKIE_PLATFORM)
        )
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_SERVICES, activity.postLogin.currentService.type.jsonProperty
            )
        )
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_COUNTRY, activity.postLogin.getCountryCode()
            )
        )
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_APP_VERSION,
                "13.0.7"
            )
        )
        cookieManager.setCookie(
            url, webView.context.getString(
                StringResourceIds.COOKIE_SERVICE, activity.postLogin.currentService.serviceId
            )
        )
        // This cookie is set only when the task completes, which can happen after loadUrl below
        // has started, so the first request may go out without it.
        FirebaseAnalytics.getInstance(activity).appInstanceId.addOnCompleteListener { firebaseInstanceId ->
            setFcmCookie(cookieManager, url, webView, firebaseInstanceId)
        }
        // Loads right after the synchronous cookies are written, whatever success value
        // removeAllCookies reported.
        webView.loadUrl(url)

        val title: String? = activity.intent.getStringExtra("ar.com.zalvafen.galnorix.view.billing.CommonWebViewActivity.title")

        // A title extra replaces the action bar title; with none, the existing title stays.
        title?.let {
            activity.setActionBarTitle(it)
        }

        // Hides the bar as soon as loading starts, which also stops the trace; onPageFinished
        // hides it again later.
        activity.hideProgressBar()
    }
}
