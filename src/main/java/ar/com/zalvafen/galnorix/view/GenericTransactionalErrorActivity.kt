/*
 * Shows a transactional error screen built from whichever error model arrives in the launching
 * intent, and turns its button and back press into deeplink navigation. createIntent packs up to
 * two Parcelable models and a back-button flag under fixed keys. onSessionSuccess stores the
 * session's PostLogin and starts the base screen, whose content reads those extras back: the
 * subtitle model first, then the web-view model, then a bare generic error. Rendering writes
 * subtitleMessage and isRetryable, which backAction reads later, so a retry on back depends on
 * content having been composed first.
 */
package ar.com.zalvafen.galnorix.view

import analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import app.offline.GenericTransactionalError
import app.offline.OfflineErrorScreen
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import app.error.TransactionalErrorModel
import app.error.WebViewTransactionalErrorModel
import kotlinx.coroutines.launch
import app.model.PostLogin
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.ErrorResponse
import app.viewmodel.ScreenTrackingViewModel

class GenericTransactionalErrorActivity : WhiteBaseActivity() {

    /**
     * The extra keys here must match the ones read in onSessionSuccess and renderSessionContent
     * character for character. If only one side changes, the read falls back to null or true. Null
     * models are still put, so a missing model and an explicit null read back the same way.
     */
    companion object LAUNCHER {
        fun createIntent(
            context: Context,
            errorSubtitle: TransactionalErrorModel? = null,
            webViewError: WebViewTransactionalErrorModel? = null,
            showBackOption: Boolean = true
        ) = Intent(context, GenericTransactionalErrorActivity::class.java).apply {
            putExtra("ar.com.zalvafen.galnorix.main.GenericTransactionalError.errorSubtitle", errorSubtitle)
            putExtra("ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.webViewError", webViewError)
            putExtra("ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.shouldShowBackOption", showBackOption)
        }
    }

    /**
     * Holds the link that backAction opens. It is filled from the subtitle model's action or the
     * web-view model's buttonRedirection, whichever was rendered.
     */
    private var subtitleMessage: String? = null
    /**
     * Only the subtitle model can set this to true, so for web-view errors back always closes the
     * screen.
     */
    private var isRetryable: Boolean = false
    /**
     * Stays null until onSessionSuccess runs, so a back press before the session arrives simply
     * finishes.
     */
    private var postLogin: PostLogin? = null

    // Back opens the subtitle link again when the error allows a retry, otherwise closes the screen.
    override val backAction: () -> Unit
        get() = {
            val subtitle = subtitleMessage
            val login = postLogin
            if (isRetryable && !subtitle.isNullOrEmpty() && login != null) {
                // handleDeeplink runs inside lifecycleScope, so the navigation is cancelled if the
                // activity is destroyed before it completes.
                lifecycleScope.launch {
                    // A fresh LinkManager is built on each retry from the login captured when back
                    // was pressed.
                    val linkManager = LinkManager(login)
                    BannerActionHandler.handleDeeplink(this@GenericTransactionalErrorActivity, subtitle, linkManager)
                }
            } else {
                finish()
            }
        }

    /**
     * The lazy delegate defers the getString call until first use, when the activity's resources
     * can be read.
     */
    override val viewModel: ScreenTrackingViewModel by lazy {
        ScreenTrackingViewModel(AnalyticsTracker(getString(StringResourceIds.MOBILE_ANALYTICS)))
    }

    override fun onSessionSuccess(currentSession: UserSession) {
        // Stored before the screen starts so that backAction and the retry check can use it once
        // content is shown.
        postLogin = currentSession.postLogin

        // The default of true matches createIntent's default, so callers that omit the flag get a
        // back button.
        startBaseScreen(
            showBackButton = intent.getBooleanExtra(
                "ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.shouldShowBackOption",
                true
            ),
            content = { renderSessionContent(currentSession) }
        )
    }

    @Composable
    private fun renderSessionContent(currentSession: UserSession) {
        // The typed getParcelableExtra overload is only used above API 33.
        val errorSubtitle = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "ar.com.zalvafen.galnorix.main.GenericTransactionalError.errorSubtitle",
                TransactionalErrorModel::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>(
                "ar.com.zalvafen.galnorix.main.GenericTransactionalError.errorSubtitle"
            ) as? TransactionalErrorModel
        }
        if (errorSubtitle != null) {
            // These fields are set during composition; backAction sees them only after this branch
            // has run.
            this.subtitleMessage = errorSubtitle.action
            this.isRetryable = errorSubtitle.useActionOnBackPress
            viewModel.setScreenContext(
                screenName = getString(errorSubtitle.errorTitle),
                flow = errorSubtitle.flow,
                section = errorSubtitle.section,
                error = errorSubtitle.errorResponse,
                operationId = errorSubtitle.subFlow
            )
            // CheckErrorResponse is handed both renderers for an ErrorResponse value. Any other
            // value, null included, goes straight to the generic transactional error.
            when (errorSubtitle.errorResponse) {
                is ErrorResponse<*> -> {
                    CheckErrorResponse(
                        errorSubtitle.errorResponse,
                        { renderSubtitleError(errorSubtitle, currentSession) },
                        { renderRetryButton() }
                    )
                }
                else -> ShowGenericTransactionalError(errorSubtitle, currentSession.postLogin)
            }
        } else {
            // Reached when the subtitle extra is absent or not a TransactionalErrorModel, since
            // the as? cast yields null.
            val webViewError = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.webViewError",
                    WebViewTransactionalErrorModel::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(
                    "ar.com.zalvafen.galnorix.main.GenericTransactionalWebViewErrorModel.webViewError"
                ) as? WebViewTransactionalErrorModel
            }
            if (webViewError != null) {
                this.subtitleMessage = webViewError.buttonRedirection
                // The web-view model supplies no section or sub-flow, so those parts of the screen
                // context stay null.
                viewModel.setScreenContext(
                    screenName = webViewError.title,
                    flow = webViewError.flow,
                    section = null,
                    error = webViewError.errorResponse,
                    operationId = null
                )
                when (webViewError.errorResponse) {
                    is ErrorResponse<*> -> {
                        CheckErrorResponse(
                            webViewError.errorResponse,
                            { renderWebViewErrorContent(webViewError, currentSession) },
                            { renderWebViewActionButton() }
                        )
                    }
                    else -> ShowGenericWebViewTransactionalError(webViewError, currentSession.postLogin)
                }
            } else {
                // With neither model present, only the tracking callback is given, which records
                // the screen and reports a plain error.
                GenericTransactionalError(
                    trackActions = { trackScreenAndLoad() }
                )
            }
        }
    }

    @Composable
    private fun renderSubtitleError(errorSubtitle: TransactionalErrorModel, currentSession: UserSession) {
        ShowGenericTransactionalError(errorSubtitle, currentSession.postLogin)
    }

    @Composable
    private fun renderRetryButton() {
        OfflineErrorScreen(
            onClick = { navigateToHome() }
        )
    }

    /**
     * Both the subtitle path and the web-view path end on the same home navigation when the
     * offline screen is clicked.
     */
    private fun navigateToHome() {
        goHome()
    }

    @Composable
    private fun renderWebViewErrorContent(webViewError: WebViewTransactionalErrorModel, currentSession: UserSession) {
        ShowGenericWebViewTransactionalError(webViewError, currentSession.postLogin)
    }

    @Composable
    private fun renderWebViewActionButton() {
        OfflineErrorScreen(
            onClick = { navigateToHomeFromWebView() }
        )
    }

    private fun navigateToHomeFromWebView() {
        goHome()
    }

    /**
     * Tracks the screen first, then calls showError without a message, unlike the model-based
     * paths, which pass built text.
     */
    private fun trackScreenAndLoad() {
        viewModel.trackScreen()
        viewModel.showError()
    }

    @Composable
    fun ShowGenericTransactionalError(errorSubtitle: TransactionalErrorModel, postLogin: PostLogin) {
        GenericTransactionalError(
            headline = stringResource(errorSubtitle.errorTitle),
            symbol = errorSubtitle.errorSubtitle?.let { stringResource(it) },
            body = stringResource(errorSubtitle.errorDescription),
            showSymbol = errorSubtitle.showSubtitle,
            onButtonClick = if (errorSubtitle.action != null) { { launchSubtitleAction(errorSubtitle, postLogin) } } else null,
            buttonText = errorSubtitle.buttonLabel,
            trackActions = {
                shareErrorSubtitle(errorSubtitle)
            }
        )
    }

    /**
     * The orEmpty call satisfies the nullable type; the click lambda is only attached when action
     * is non-null.
     */
    private fun launchSubtitleAction(errorSubtitle: TransactionalErrorModel, postLogin: PostLogin) {
        lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(
                context = this@GenericTransactionalErrorActivity,
                action = errorSubtitle.action.orEmpty(),
                linkManager = LinkManager(postLogin)
            )
        }
    }

    /**
     * The reported text is built with getString from the same resource ids the composable shows
     * through stringResource.
     */
    private fun shareErrorSubtitle(errorSubtitle: TransactionalErrorModel) {
        viewModel.showError(buildSubtitleText(errorSubtitle))
    }

    @Composable
    fun ShowGenericWebViewTransactionalError(errorModel: WebViewTransactionalErrorModel, postLogin: PostLogin) {
        GenericTransactionalError(
            headline = errorModel.title,
            symbol = stringResource(StringResourceIds.WEB_VIEW_ERROR_SUBTITLE),
            body = errorModel.description,
            showSymbol = false,
            imageUrl = errorModel.icon,
            onButtonClick = if (!errorModel.buttonRedirection.isNullOrEmpty()) { { launchWebViewAction(errorModel, postLogin) } } else null,
            buttonText = errorModel.buttonLabel,
            trackActions = { shareWebViewError(errorModel) }
        )
    }

    /**
     * The navigation runs in lifecycleScope like backAction, so it is cancelled with the activity.
     */
    private fun launchWebViewAction(errorModel: WebViewTransactionalErrorModel, postLogin: PostLogin) {
        lifecycleScope.launch {
            BannerActionHandler.handleDeeplink(
                context = this@GenericTransactionalErrorActivity,
                action = errorModel.buttonRedirection.orEmpty(),
                linkManager = LinkManager(postLogin)
            )
        }
    }

    private fun shareWebViewError(errorModel: WebViewTransactionalErrorModel) {
        viewModel.showError(buildWebViewErrorText(errorModel))
    }

    fun buildWebViewErrorText(errorModel: WebViewTransactionalErrorModel): String {
        // A web error's subtitle is never shown, so the shared text is the title and the
        // description, e.g. title "A" and description "C" give "A C".
        return String.format(
            "%1\$s %2\$s",
            errorModel.title,
            errorModel.description
        )
    }

    fun buildSubtitleText(errorSubtitle: TransactionalErrorModel): String {
        // The subtitle is included only when it is shown. With title "T", no subtitle id and
        // description "D", the three-part format gives "T  D", with two spaces, because the
        // missing subtitle becomes an empty string.
        return if (errorSubtitle.showSubtitle) {
            String.format(
                "%1\$s %2\$s %3\$s",
                getString(errorSubtitle.errorTitle),
                errorSubtitle.errorSubtitle?.let { getString(it) }.orEmpty(),
                getString(errorSubtitle.errorDescription)
            )
        } else {
            // Without the subtitle the result is just the title and the description, e.g. "T D".
            String.format(
                "%1\$s %2\$s",
                getString(errorSubtitle.errorTitle),
                getString(errorSubtitle.errorDescription)
            )
        }
    }
}
