package ar.com.zalvafen.galnorix.view.old

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.offline.WhiteScreenGenericError
import app.binding.CoordinatorScreenBinding
import helper.attachBreadcrumb
import helper.detachBreadcrumb
import app.res.StringResourceIds
import session.UserSession
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import commons.view.components.LoaderComponent
import views.hide
import views.show

abstract class WhiteBaseActivity : ApplicationActivity() {

    lateinit var baseBinding: CoordinatorScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachBreadcrumb()
        baseBinding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        registerSessionObserver()
        // Unlike LightBaseActivity, this padding is applied on every API level.
        ViewCompat.setOnApplyWindowInsetsListener(baseBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(top = systemBars.top)
            insets
        }
    }

    override fun onSessionLoaded(session: UserSession) = onSessionSuccess(session)

    /**
     * Reaching a valid session needs no action on this screen.
     */
    open fun onSessionSuccess(currentSession: UserSession) = Unit

    /**
     * What the error screen's retry runs; by default the screen is built again.
     */
    open fun getRetryAction(): () -> Unit = { recreate() }

    private fun retryLoad() {
        getRetryAction().invoke()
    }

    override fun onSessionLost() {
        loadGenericError()
    }

    fun setupToolbar() {
        setSupportActionBar(baseBinding.toolbar)
        baseBinding.toolbar.setNavigationOnClickListener {
            appViewModel.trackIfEnabled(deeplink, backIntercepted, pendingData)
            // clearStack runs after the back dispatch, so it is applied even when a back callback
            // has taken the press.
            onBackPressedDispatcher.onBackPressed()
            clearStack()
            detachBreadcrumb()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    /**
     * Takes this screen off the back stack once up-navigation has been dispatched.
     */
    private fun clearStack() {
        if (!isFinishing) finish()
    }

    fun <T> loadGenericError(
        response: UiState<T>? = ErrorResponse(),
        deeplink: String? = null,
        pendingData: String? = null
    ) {
        // The toolbar is hidden because the white error screen supplies its own retry action.
        baseBinding.toolbar.hide()
        baseBinding.composeView.setContent {
            WhiteScreenGenericError {
                appViewModel.trackEvent(deeplink, pendingData)
                retryLoad()
            }
        }
        baseBinding.composeView.show()
        appViewModel.trackScreen(getString(StringResourceIds.genericErrorTitle))
        this.deeplink = deeplink
        // pendingData is only passed to tracking here and is not kept on the activity.
        backIntercepted = true
        val error = "${getString(StringResourceIds.genericErrorTitle)} ${getString(StringResourceIds.genericErrorDescription)}"
        appViewModel.trackError(response, deeplink, error, pendingData)
    }

    fun loadGenericError(
        deeplink: String? = null
    ) {
        // Uses Any as the type and the default ErrorResponse as the response.
        loadGenericError<Any>(deeplink = deeplink)
    }

    /**
     * The loader is drawn in the compose layer over the screen's content until hideProgressBar.
     */
    open fun showProgressBar() {
        baseBinding.composeView.setContent { LoaderComponent() }
        baseBinding.composeView.show()
    }

    open fun hideProgressBar() {
        baseBinding.composeView.hide()
    }

    fun showGenericError() = loadGenericError()

    /** A failed request with no answer of the service: the generic error screen. */
    fun <T> showErrorState(error: w9.ErrorState<T>) = loadGenericError()

    /**
     * A service's refusal or a failed request in a dialog, with the service's message when it sent
     * one; onDismiss runs when the dialog's button is pressed.
     */
    fun <T> showErrorDialog(
        error: w9.State<T>,
        @androidx.annotation.StringRes buttonRes: Int = android.R.string.ok,
        onDismiss: (() -> Unit)? = null
    ) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage((error as? w9.ApiErrorState)?.message ?: getString(StringResourceIds.genericErrorDescription))
            .setPositiveButton(buttonRes) { _, _ -> onDismiss?.invoke() }
            .show()
    }

    fun <T> showApiError(error: w9.ApiErrorState<T>, onDismiss: (() -> Unit)? = null) =
        showErrorDialog(error, onDismiss = onDismiss)

    /** Back to the previous screen. */
    fun navigateBack() = finish()

    /** A failed operation in a dialog with the given title and message; its button closes the screen. */
    fun <T> showErrorScreen(
        error: w9.State<T>,
        screenName: String?,
        @androidx.annotation.StringRes title: Int? = null,
        @androidx.annotation.StringRes message: Int = StringResourceIds.genericErrorDescription
    ) {
        appViewModel.trackScreen(screenName ?: "")
        androidx.appcompat.app.AlertDialog.Builder(this)
            .apply { title?.let { setTitle(it) } }
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .show()
    }

    override fun finish() {
        super.finish()
        detachBreadcrumb()
    }
}
