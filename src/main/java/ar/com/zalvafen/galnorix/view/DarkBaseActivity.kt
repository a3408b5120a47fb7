/*
 * Base screen that puts each subclass's content under a shared layout with a toolbar, a loader
 * overlay and an error container, and maps session and request failures onto those views. onCreate
 * inflates the layout and starts watching the session, which either shows the generic error or
 * hands the session to onSessionChanged. The error views (generic, full-screen, offline) are
 * inflated into the one container, each identified by its own tag. Their buttons show the loader
 * and run getRetryAction, while the generic and offline views also report the tap through
 * appViewModel.
 */
package ar.com.zalvafen.galnorix.view

import ar.com.zalvafen.galnorix.utils.HtmlUtils
import android.os.Bundle
import androidx.annotation.StringRes
import ar.com.fenroto.R
import bl.hide
import bl.isVisible
import bl.show
import app.session.SessionEmpty
import app.session.SessionLoaded
import app.session.UserSession
import session.SessionInfo
import session.SessionUtils
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.view.old.ApplicationActivity
import ar.com.zalvafen.login.models.LogoutMethod
import app.binding.ActivityDarkBaseBinding
import app.binding.ViewErrorActionBinding
import app.binding.ViewFullScreenErrorBinding
import app.binding.ViewSessionErrorBinding
import net.Initializer as TraceUtils
import storage.FlowStorage

abstract class DarkBaseActivity: ApplicationActivity() {

    lateinit var baseBinding: ActivityDarkBaseBinding

    /**
     * The enter transition is set before super.onCreate. baseBinding must be assigned before
     * observeSession, because the session callbacks reach baseBinding through showGenericError,
     * and a lateinit read before assignment throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out)
        super.onCreate(savedInstanceState)
        baseBinding = ActivityDarkBaseBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)

        observeSession()
    }

    open fun onSessionChanged(currentSession: SessionInfo) {
    }

    /**
     * A loaded session goes to the same hook as a SessionLoaded state seen by observeSession, so
     * subclasses handle both in onSessionChanged.
     */
    override fun onSessionLoaded(session: UserSession) = onSessionChanged(session)

    /**
     * What the error screens' retry runs; by default the screen is built again.
     */
    open fun getRetryAction(): () -> Unit = { recreate() }

    /**
     * Runs when the toolbar's close is tapped, before back is dispatched; screens track their
     * close here. Nothing by default.
     */
    open val closeAction: () -> Unit = {}

    /**
     * Shared by the error buttons: the loader covers the error view, then the retry runs, which by
     * default rebuilds the activity.
     */
    private fun setLoaderVisible() {
        showProgressBar()
        getRetryAction().invoke()
    }

    /**
     * Takes this screen off the back stack once up-navigation has been dispatched; a flow that
     * ends in success goes back to the dashboard.
     */
    fun finishFlow(isPostSuccess: Boolean = false) {
        // goHome with cleanStack runs first. finish is then skipped if something already started
        // finishing this activity, so it is not called twice.
        if (isPostSuccess) goHome(cleanStack = true)
        if (!isFinishing) finish()
    }

    /**
     * The flows' stored data (the census flow's home service).
     */
    fun storage() = FlowStorage

    /**
     * Shows the generic error in place of the screen's content.
     */
    fun showError() = showGenericError()

    /**
     * Closes this screen (error screens leave through it once their tap is reported).
     */
    fun exit() = finishFlow()

    fun navigateBack() = finish()

    /** A failed request's generic error, tracked under the given screen name. */
    fun <T> handleError(state: w9.State<T>, screenNameParam: String?) = showGenericErrorDetails(state, screenNameParam)

    /** The state's error in a dialog that closes the flow when accepted. */
    fun showDialogError(state: w9.State<Any?>) = showErrorDialog(state, null)

    /**
     * Opens the phone's dialer with the given number.
     */
    fun callPhone(number: String) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:$number")))
    }

    fun setupToolbar() {
        setSupportActionBar(baseBinding.toolbar)
        // Order on tap: track, run the subclass's closeAction, dispatch back, then finishFlow.
        // finishFlow calls finish only if the back dispatch has not already started finishing.
        baseBinding.toolbar.setNavigationOnClickListener {
            TraceUtils.onClickEnter(it)
            try {
                appViewModel.trackIfEnabled(deeplink, backIntercepted, pendingData)
                closeAction()
                onBackPressedDispatcher.onBackPressed()
                finishFlow()
            } finally {
                TraceUtils.onClickExit()
            }
        }
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow_white)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves only the white back arrow in the toolbar.
        supportActionBar?.title = ""
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the exit plays the slide-down animation with no enter
        // animation for the screen below.
        overridePendingTransition(0, R.anim.slide_in_down)
    }

    open fun showLoaderWithDescription(description: String) {
        baseBinding.baseLayoutLoader.root.show()
        baseBinding.baseLayoutLoader.descTextView.show()
        baseBinding.baseLayoutLoader.descTextView.text = description
    }

    /**
     * Same overlay as showLoaderWithDescription, but the description text is hidden.
     */
    open fun showProgressBar() {
        baseBinding.baseLayoutLoader.root.show()
        baseBinding.baseLayoutLoader.descTextView.hide()
    }

    open fun hideProgressBar() {
        baseBinding.baseLayoutLoader.root.hide()
    }

    open fun showGenericError() {
        loadGenericError()
    }

    open fun showFatalError() {
        showFullScreenError()
    }

    /**
     * Branches are checked in order, so a 401 logs out with SESSION_EXPIRED even if onAction is
     * given. A special code shows the offline view, and only otherwise does onAction replace the
     * generic error.
     */
    open fun <T> handleError(response: ErrorResponse<T>, screenNameParam: String? = null, onAction: (() -> Unit)? = null) {
        when {
            response.errorCode == 401 -> SessionUtils.logoutWithSplash(this, LogoutMethod.SESSION_EXPIRED)
            response.isSpecialCode() -> loadOfflineError()
            onAction != null -> onAction()
            else -> loadGenericError(response, screenNameParam)
        }
    }

    // The tag identifies which error view is in the container, so the same one is not inflated twice
    fun showErrorContainer(tag: Int, action: () -> Unit) {
        if (baseBinding.errorContainer.isVisible && baseBinding.errorContainer.tag != tag) {
            action()
            baseBinding.errorContainer.show()
            baseBinding.errorContainer.tag = tag
        }
    }

    fun showFullScreenError() {
        // 998 tags the full-screen error. Its button only shows the loader and retries, without
        // tracking.
        showErrorContainer(998) {
            val errorBinding = ViewFullScreenErrorBinding.inflate(layoutInflater, baseBinding.errorContainer, true)
            errorBinding.mainButton.setOnClickListener {
                TraceUtils.onClickEnter(it)
                try {
                    setLoaderVisible()
                } finally {
                    TraceUtils.onClickExit()
                }
            }
            errorBinding.mainButton.show()
        }
    }

    fun <T> showGenericErrorDetails(
        response: UiState<T>,
        screenNameParam: String?,
        @StringRes errorTitle: Int,
        @StringRes errorDescription: Int
    ) {
        // Passing null as the subtitle hides the subtitle view in loadGenericError.
        loadGenericError(response, screenNameParam, errorTitle, null, errorDescription)
    }

    fun <T> loadGenericError(
        response: UiState<T> = ErrorResponse(),
        screenNameParam: String? = null,
        @StringRes titleText: Int = R.string.error_generic_title,
        @StringRes errorSubTitle: Int? = R.string.error_generic_subtitle,
        @StringRes descriptionText: Int = R.string.error_generic_description,
        onClick: () -> Unit = { setLoaderVisible() }
    ){
        // 999 tags the generic error. All setup and tracking below runs only when
        // showErrorContainer invokes this block.
        showErrorContainer(999) {
            val errorBinding = ViewErrorActionBinding.inflate(layoutInflater, baseBinding.errorContainer, true)
            errorBinding.errorTitle.text = getString(titleText)
            if (errorSubTitle != null) {
                errorBinding.errorSubTitle.text = getString(errorSubTitle)
            } else {
                errorBinding.errorSubTitle.hide()
            }
            // The description string is rendered as HTML, so markup in the resource shows as
            // styled text.
            errorBinding.errorDescription.text = HtmlUtils.fromHtml(getString(descriptionText))
            errorBinding.errorButton.setOnClickListener {
                TraceUtils.onClickEnter(it)
                try {
                    appViewModel.trackEvent(screenNameParam, pendingData)
                    onClick.invoke()
                } finally {
                    TraceUtils.onClickExit()
                }
            }
            appViewModel.trackScreen(getString(titleText))
            // Records the screen name in deeplink and sets backIntercepted. The toolbar's close
            // handler later passes both to trackIfEnabled.
            this.deeplink = screenNameParam
            backIntercepted = true
            // Joins title, subtitle and plain-text description with spaces. With a null subtitle
            // the middle slot is empty, giving "Title  Description" with two spaces.
            val message = String.format("%1\$s %2\$s %3\$s", getString(titleText), if (errorSubTitle != null) getString(errorSubTitle) else "", HtmlUtils.fromHtml(getString(descriptionText)).toString())
            appViewModel.trackError(response, screenNameParam, message, pendingData)
        }
    }

    fun loadGenericError(screenName: String? = null) {
        // Uses every default: generic title, subtitle and description, with the loader-and-retry
        // button.
        loadGenericError<Any>(screenNameParam = screenName)
    }

    /**
     * The generic error for a failed request of the WiFi screens, with the screen's own description.
     */
    fun <T> showGenericErrorDetails(state: w9.State<T>, screenNameParam: String?, @StringRes messageRes: Int = R.string.error_generic_description) {
        // Only the description differs from the defaults, for example messageRes replaces
        // error_generic_description while the title and subtitle stay generic.
        loadGenericError<T>(screenNameParam = screenNameParam, descriptionText = messageRes)
    }

    /**
     * A service's refusal in a dialog with its message; its button runs onAccept, by default
     * closing the screen.
     */
    fun <T> showErrorDialog(state: w9.State<T>, screenNameParam: String? = null, onAccept: () -> Unit = { finishFlow() }) {
        // A null screen name is tracked as an empty string.
        appViewModel.trackScreen(screenNameParam ?: "")
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setMessage((state as? w9.DialogErrorState)?.message ?: getString(R.string.error_generic_description))
            .setPositiveButton(android.R.string.ok) { _, _ -> onAccept() }
            .show()
    }

    fun loadOfflineError(screenNameParam: String? = null) {
        // 555 tags the offline error. A click is tracked as soon as the view is inflated, and an
        // event again when its button is tapped.
        showErrorContainer(555) {
            val errorBinding = ViewSessionErrorBinding.inflate(layoutInflater, baseBinding.errorContainer, true)
            appViewModel.trackClick(screenNameParam)
            errorBinding.mainButton.setOnClickListener {
                TraceUtils.onClickEnter(it)
                try {
                    appViewModel.trackEvent(screenNameParam, pendingData)
                    setLoaderVisible()
                } finally {
                    TraceUtils.onClickExit()
                }
            }
            errorBinding.mainButton.show()
        }
    }

    fun observeSession() {
        appViewModel.sessionState.observe(this) {
            // Only empty and loaded sessions act; any other state leaves the screen unchanged.
            when(it) {
                is SessionEmpty -> showGenericError()
                is SessionLoaded -> onSessionChanged(it.data)
                else -> return@observe
            }
        }
    }
}
