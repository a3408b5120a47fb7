/*
 * Exposes a bridge object whose annotated methods let JavaScript in the web view read the
 * logged-in customer's data, send analytics and performance traces, and control the hosting
 * activity. Bridge calls arrive on a background thread, so work that touches views is posted with
 * runOnUiThread, and deep-link navigation runs in the activity's lifecycle scope. All navigation
 * goes through BannerActionHandler with a new LinkManager built from postLogin. The ...AndExit
 * variants then finish the activity. Error reports go through showGenericError, which replaces
 * this screen with the transactional error screen.
 */
package app.galnorix.webview

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.error.WebViewTransactionalErrorModel
import app.lifecycle.LoginWrapper
import app.logging.Logger
import app.model.MobileService
import app.model.PostLogin
import app.snackbar.SnackBarType
import app.viewmodel.ErrorResponse
import ar.com.zalvafen.galnorix.view.BaseWebViewActivity
import ar.com.zalvafen.galnorix.view.GenericTransactionalErrorActivity
import ar.com.zalvafen.galnorix.view.main.MainActivity
import com.zendalix.mobile.commons.api.model.Type
import kotlinx.coroutines.launch

/**
 * activity is both the UI target and the Context for every intent. traceName is mutable because it
 * holds the name of the most recently started trace.
 */
class GalnorixWebAppInterface(
    private val activity: BaseWebViewActivity,
    private val postLogin: PostLogin,
    private val analytics: WebAnalytics,
    private var traceName: String
) {
    @JavascriptInterface
    fun getCustomerInfo() = postLogin.customerJson

    @JavascriptInterface
    fun getServicesInfo() = postLogin.servicesJson

    /**
     * The current service is read on each call, so if postLogin changes it, the next call returns
     * the new id.
     */
    @JavascriptInterface
    fun getSelectedServiceId() = postLogin.currentService.serviceId

    @JavascriptInterface
    fun getFirebaseToken() = analytics.firebaseToken

    @JavascriptInterface
    fun getDeviceId() = LoginWrapper.deviceId2

    @JavascriptInterface
    fun showPririmexSurvey(interceptId: String, jsonParams: String) {
        analytics.showPririmexSurvey(interceptId, jsonParams)
    }

    @JavascriptInterface
    fun showPririmexSurveyWithDelay(interceptId: String, jsonParams: String, delay: Long) {
        analytics.showPririmexSurveyWithDelay(interceptId, jsonParams, delay)
    }

    @JavascriptInterface
    fun setFlow(flow: String) {
        analytics.setFlow(flow)
    }

    @JavascriptInterface
    fun trackEvent(eventName: String, jsonParams: String) {
        analytics.trackEvent(eventName, jsonParams)
    }

    @JavascriptInterface
    fun showProgress() {
        // Progress changes touch views, so they are posted to the UI thread rather than run on the
        // bridge thread.
        activity.runOnUiThread { showProgressNow() }
    }

    @JavascriptInterface
    fun hideProgress() {
        activity.runOnUiThread { hideProgressNow() }
    }

    @JavascriptInterface
    fun navigateToWithTypeAndExit(type: String, redirect: String) {
        // finish runs only after handleTypedAction returns. If the activity's lifecycle is already
        // destroyed, the scope is cancelled and nothing runs.
        activity.lifecycleScope.launch {
            BannerActionHandler.handleTypedAction(
                activity,
                Type.fromJsonProperty(type),
                redirect,
                LinkManager(postLogin)
            )

            // Finishing removes the web view from the back stack, so pressing back from the target
            // does not come here.
            activity.finish()
        }
    }

    @JavascriptInterface
    fun navigateToWithType(type: String, redirect: String) {
        // Same as navigateToWithTypeAndExit, but the web view stays open underneath.
        activity.lifecycleScope.launch {
            BannerActionHandler.handleTypedAction(
                activity,
                Type.fromJsonProperty(type),
                redirect,
                LinkManager(postLogin)
            )
        }
    }

    @JavascriptInterface
    fun navigateToAndExit(redirect: String) {
        activity.lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(activity, redirect, LinkManager(postLogin))
            activity.finish()
        }
    }

    @JavascriptInterface
    fun navigateTo(redirect: String) {
        activity.lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(activity, redirect, LinkManager(postLogin))
        }
    }

    @JavascriptInterface
    fun showSnackBar(message: String) {
        activity.runOnUiThread { showSnackBarScreen(message) }
    }

    @JavascriptInterface
    fun openUrl(url: String) {
        // Failures to open an external app are logged in openExternalUrl and are not reported to
        // JavaScript.
        activity.runOnUiThread { openExternalUrl(url) }
    }

    @JavascriptInterface
    fun disablePullToRefresh() {
        activity.disableRefresh()
    }

    @JavascriptInterface
    fun enablePullToRefresh() {
        activity.enableRefresh()
    }

    @JavascriptInterface
    fun setBackNavigationDeeplink(redirect: String) {
        // Stores the deep link from the page as currentUrl and installs a callback. When the
        // activity calls urlCallback with a URL, launchBackNavigation opens that URL and finishes.
        // A later call replaces both values.
        activity.currentUrl = redirect
        activity.urlCallback = {
            launchBackNavigation(it)
        }
    }


    @JavascriptInterface
    fun setHeaderTitle(title: String) {
        activity.runOnUiThread { applyHeaderTitle(title) }
    }

    @JavascriptInterface
    fun genericError(
        title: String,
        description: String,
        icon: String?,
        buttonRedirection: String?,
        buttonLabel: String?
    ) {
        showGenericError(title, description, icon, buttonRedirection, buttonLabel)
    }

    @JavascriptInterface
    fun genericErrorWithAnalytics(
        title: String,
        description: String,
        icon: String?,
        buttonRedirection: String?,
        buttonLabel: String?,
        flow: String?,
        errorMessage: String?,
        errorCode: String?
    ) {
        // errorCode arrives from JavaScript as text. "404" becomes 404, but "E12" or an empty
        // string becomes null, and the ErrorResponse then falls back to 999.
        showGenericError(
            title = title,
            description = description,
            flow = flow,
            icon = icon,
            buttonRedirection = buttonRedirection,
            buttonLabel = buttonLabel,
            errorMessage = errorMessage,
            errorCode = errorCode?.toIntOrNull()
        )
    }

    @JavascriptInterface
    fun startTracePerformance(trace: String) {
        // Only one trace name is kept. Starting a second trace before stopping the first
        // overwrites traceName, so stopTracePerformance then stops only the second. If
        // traceProvider is null, both calls do nothing.
        traceName = trace
        Logger.traceProvider?.startTrace(traceName)
    }

    @JavascriptInterface
    fun stopTracePerformance() {
        Logger.traceProvider?.stopTrace(traceName)
    }

    @JavascriptInterface
    fun isBackNavigationEnabled(isEnabled: Boolean) {
        activity.backNavigationEnabled = isEnabled
    }

    // Only mobile services return to the main screen with the web view's snackbar message
    private fun showSnackBarScreen(message: String) {
        val screen = if (postLogin.currentService is MobileService) {
            MainActivity.buildIntent(
                activity.baseContext,
                true,
                SnackBarType.CUSTOM_WEB_VIEW_EVENT,
                true,
                null,
                message
            )
        } else {
            MainActivity.buildIntent(activity.baseContext)
        }
        // The web view activity is not finished here.
        activity.startActivity(screen)
    }

    private fun startGenericErrorScreen(
        activity: BaseWebViewActivity,
        errorCode: Int?,
        errorMessage: String?,
        title: String,
        description: String,
        flow: String?,
        icon: String?,
        buttonRedirection: String?,
        buttonLabel: String?
    ) {
        // The code is passed twice. ErrorResponse gets errorCode or 999, and an empty string for a
        // null message. errorCode and errorMessage are also passed unchanged, so the error screen
        // can still see a null. For example, with both null the result is ErrorResponse(999, "")
        // and two null raw fields.
        activity.startActivity(
            GenericTransactionalErrorActivity.LAUNCHER.createIntent(
                activity.baseContext,
                webViewError = WebViewTransactionalErrorModel(
                    title = title,
                    description = description,
                    errorResponse = ErrorResponse<Any>(errorCode ?: 999, errorMessage.orEmpty()),
                    flow = flow,
                    icon = icon,
                    buttonRedirection = buttonRedirection,
                    buttonLabel = buttonLabel,
                    errorCode = errorCode,
                    errorMessage = errorMessage
                )
            )
        )
        // Finishing means back from the error screen does not return to the page that failed.
        activity.finish()
    }

    /**
     * This method is not annotated, so the page cannot call it directly; it is reached through
     * genericError and genericErrorWithAnalytics. It posts to the UI thread because those calls
     * arrive off it.
     */
    fun showGenericError(
        title: String,
        description: String,
        icon: String?,
        buttonRedirection: String?,
        buttonLabel: String?,
        flow: String? = null,
        errorMessage: String? = null,
        errorCode: Int? = null
    ) {
        activity.runOnUiThread {
            startGenericErrorScreen(
                activity,
                errorCode,
                errorMessage,
                title,
                description,
                flow,
                icon,
                buttonRedirection,
                buttonLabel
            )
        }
    }

    private fun applyHeaderTitle(title: String) {
        // If the activity has no support action bar, the title is silently dropped.
        activity.supportActionBar?.title = title
    }

    private fun launchBackNavigation(url: String) {
        activity.lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(activity, url, LinkManager(postLogin))
            activity.finish()
        }
    }

    private fun openExternalUrl(url: String) {
        try {
            // The URL is trimmed before parsing. FLAG_ACTIVITY_NEW_TASK is needed because the
            // intent is started from baseContext, not from the activity itself.
            Intent(Intent.ACTION_VIEW, Uri.parse(url.trim())).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
                .takeIf { it.resolveActivity(activity.baseContext.packageManager) != null }
                ?.let { activity.baseContext.startActivity(it) } ?: run {
                // Reached when resolveActivity finds no app for the URL; nothing is started.
                Logger.log(
                    "web_view_tag",
                    "No Activity found to handle url: $url"
                )
            }
        } catch (e: Exception) {
            // Any exception from parsing or starting the intent is logged and swallowed here.
            Logger.log(
                "web_view_tag",
                e.message.orEmpty(),
                throwable = e
            )
        }
    }

    private fun showProgressNow() {
        activity.showProgressBar()
    }

    private fun hideProgressNow() {
        activity.hideProgressBar()
    }
}
