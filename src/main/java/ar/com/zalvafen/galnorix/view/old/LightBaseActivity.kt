/*
 * Hosts detail screens on one inflated base layout: a toolbar, a header area, a body container and
 * a compose layer that carries both screen content and error screens. onCreate builds the layout,
 * wires toolbar back navigation, starts the session observer and, on newer API levels, pads the
 * root by the status-bar inset. The error loaders store deeplink, backIntercepted and pendingData
 * on the activity, and the toolbar back handler later reports those values to appViewModel. A
 * session passes through onSessionLoaded, onSessionBlocked, onSessionSuccess and onSessionChanged
 * in turn, and a subclass can break into the chain at any step. handleLightBaseActions and
 * showEvent turn compose requests into loader hooks, error screens, links, dialing and tracking
 * calls.
 */
package ar.com.zalvafen.galnorix.view.old

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.offline.LightBaseTransactionalGenericErrorScreen
import app.offline.GenericErrorScreen
import app.offline.OfflineErrorScreen
import app.offline.ScreenAction
import app.binding.DetailScreenBinding
import app.binding.FrameBinding
import app.binding.HeaderBinding
import formatting.toPlainText
import helper.attachBreadcrumb
import helper.detachBreadcrumb
import ui.header.ScreenHeader
import app.res.ColorResourceIds
import app.res.DrawableIds
import app.res.StringResourceIds
import app.text.chunkWords
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import app.viewmodel.BaseViewModel2
import app.session.UserSession
import androidx.lifecycle.ViewModel
import views.hide
import views.isVisible
import views.show
import session.SessionUtils

abstract class LightBaseActivity : ApplicationActivity() {

    /**
     * Assigned in onCreate; reading it before super.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: DetailScreenBinding

    /**
     * When true, onCreateOptionsMenu returns true without calling super, so the menu is still
     * shown but the base class never fills it.
     */
    var menuHandledExternally: Boolean = false

    /** What the screen tracks when its toolbar's back is tapped; nothing by default. */
    open val onBackInteraction: () -> Unit = {}

    /**
     * Picks one branch only. If the response has a special code, the offline screen is shown and
     * onGenericError is not run. Otherwise a given callback replaces the generic error screen.
     */
    open fun <T> handleError(
        response: ErrorResponse<T>,
        deeplink: String? = null,
        onGenericError: (() -> Unit)? = null
    ) {
        when {
            response.isSpecialCode() -> loadOfflineError(deeplink)
            onGenericError != null -> onGenericError()
            else -> loadGenericError(response, deeplink = deeplink)
        }
    }

    /**
     * Called without a deeplink, so later toolbar-back tracking reports a null deeplink.
     */
    override fun onSessionLost() {
        loadGenericError()
    }

    private fun setupToolbar() {
        setSupportActionBar(baseBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachBreadcrumb()
        baseBinding = DetailScreenBinding.inflate(layoutInflater)
        setContentView(baseBinding.root)
        setupToolbar()
        // Reports the fields left by the last error loader, then runs the screen hook. It then
        // adds a callback that finishes the activity and dispatches back. The dispatcher runs the
        // most recently added enabled callback, so finish() wins over callbacks registered
        // earlier, such as a transactional error's retry.
        baseBinding.toolbar.setNavigationOnClickListener {
            appViewModel.trackIfEnabled(deeplink, backIntercepted, pendingData)
            onBackInteraction()
            onBackPressedDispatcher.addCallback { finish() }
            onBackPressedDispatcher.onBackPressed()
            detachBreadcrumb()
        }
        registerSessionObserver()

        // From API 35 the root no longer fits system windows. Instead it takes the system bars'
        // top inset as padding and returns the insets unconsumed, so child views still receive
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            baseBinding.root.fitsSystemWindows = false
            ViewCompat.setOnApplyWindowInsetsListener(baseBinding.root) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(top = systemBars.top)
                insets
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menuHandledExternally) return true
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The callback is enabled from creation and is not removed here. Because the dispatcher
     * prefers the newest callback, each registration overrides earlier ones for system back.
     */
    fun registerBackCallback(onBack: () -> Unit) {
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBack()
                }
            }
        )
    }

    /**
     * Every path that finishes the screen, including both back handlers, also detaches the
     * breadcrumb.
     */
    override fun finish() {
        super.finish()
        detachBreadcrumb()
    }

    /**
     * Clears only bodyLayout, where setupBasicHeader puts its frame; the compose layer keeps its
     * content.
     */
    fun clearErrorContainer() {
        baseBinding.bodyLayout.removeAllViews()
    }

    fun loadOfflineError(deeplink: String?) {
        // The frame is tagged 555 after the first run. While it stays tagged 555, repeated offline
        // errors neither rebuild the screen nor track the click again.
        showErrorIfNotShown(555) {
            baseBinding.composeView.setContent {
                OfflineErrorScreen { retryLoad() }
            }
            baseBinding.composeView.show()

            // Stored before trackClick, so the click and a later toolbar back report the same
            // deeplink.
            this.deeplink = deeplink
            appViewModel.trackClick(this.deeplink)
        }
    }

    // Runs the action only while the error container is visible and not yet tagged with this tag
    fun showErrorIfNotShown(tag: Int, action: () -> Unit) {
        if (baseBinding.errorFrame.isVisible && baseBinding.errorFrame.tag != tag) {
            clearErrorContainer()
            action()
            baseBinding.errorFrame.show()
            baseBinding.errorFrame.tag = tag
        }
    }

    /**
     * Fixes T to Any, so callers without a response can pass only a deeplink; response, title,
     * subtitle and pendingData stay null.
     */
    fun loadGenericError(
        deeplink: String? = null
    ) {
        loadGenericError<Any>(deeplink = deeplink)
    }

    /**
     * Shows the generic error screen, with the standard texts, over the content.
     */
    fun showGenericError() {
        loadGenericError()
    }

    fun showErrorScreen() {
        loadGenericError()
    }

    /**
     * Clears the body and puts the error screen in the compose layer, which replaces any screen
     * content shown there. It then records the screen view and error and leaves the fields read by
     * toolbar-back tracking.
     */
    fun <T> loadGenericError(
        response: UiState<T>? = null,
        title: String? = null,
        subtitle: String? = null,
        deeplink: String? = null,
        pendingData: String? = null
    ) {
        clearErrorContainer()
        baseBinding.composeView.setContent {
            GenericErrorScreen(title = title, subtitle = subtitle)
        }
        baseBinding.composeView.show()
        appViewModel.trackScreen(getString(StringResourceIds.genericErrorTitle))
        this.deeplink = deeplink
        // Marks back as intercepted, so the next toolbar back reports it through trackIfEnabled.
        this.backIntercepted = true
        this.pendingData = pendingData
        // The tracked text always uses the resource title and description, even when a custom
        // title or subtitle was shown on screen.
        val error = "${getString(StringResourceIds.genericErrorTitle)} ${getString(StringResourceIds.genericErrorDescription)}"
        appViewModel.trackError(response, deeplink, error, pendingData)
    }

    /**
     * Hides the header, toolbar and scroll view and recolors the root, but leaves bodyLayout as it
     * is. The same onClick serves both the button and system back.
     */
    fun <T> loadTransactionalGenericError(
        response: UiState<T>? = null,
        deeplink: String? = null,
        titleText: String = getString(StringResourceIds.transactionalErrorTitle),
        errorTitle: String? = null,
        descriptionText: String = getString(StringResourceIds.transactionalErrorDescription),
        pendingData: String? = null,
        showRetry: Boolean = true,
        drawableId: Int = DrawableIds.transactionalErrorIcon,
        onClick: () -> Unit = {
            retryLoad()
        }
    ) {
        baseBinding.headerLayout.hide()
        baseBinding.toolbar.hide()
        baseBinding.sv_main.hide()
        baseBinding.root.setBackgroundColor(getColor(ColorResourceIds.transactionalErrorBackground))
        baseBinding.composeView.setContent {
            LightBaseTransactionalGenericErrorScreen(
                title = titleText,
                subtitle = descriptionText,
                showPrimaryButton = showRetry,
                icon = drawableId
            ) {
                // Only the button path sends trackEvent; a system back through
                // registerBackCallback runs onClick without it.
                appViewModel.trackEvent(deeplink, pendingData)
                onClick.invoke()
            }
        }
        baseBinding.composeView.show()
        // The toolbar is hidden, so back can only arrive through the dispatcher. By default this
        // callback calls retryLoad, so back rebuilds the screen instead of leaving it.
        registerBackCallback(onClick)
        appViewModel.trackScreen(titleText)
        this.deeplink = deeplink
        this.backIntercepted = true
        this.pendingData = pendingData
        // For example, titleText "A", errorTitle null and description "B" give "A  B", with two
        // spaces.
        val error = "$titleText ${errorTitle ?: ""} ${descriptionText.toPlainText()}"
        appViewModel.trackError(response, deeplink, error, pendingData)
    }

    /**
     * Shows the title in the toolbar, as setupBasicHeader does, without touching the body.
     */
    fun setToolbarTitle(title: String) {
        // Does nothing when no action bar has been set.
        supportActionBar?.title = title
    }

    /** The toolbar's menu under the screen's title: the base menu, titled like the screen. */
    fun setupMenu(title: String) = setToolbarTitle(title)

    /**
     * Clears the body first, so calling it twice leaves a single frame. applyHeader receives the
     * new frame to fill.
     */
    fun setupBasicHeader(title: String, applyHeader: ((ViewGroup) -> Unit)? = null) {
        clearErrorContainer()
        val binding = FrameBinding.inflate(layoutInflater, baseBinding.bodyLayout)
        supportActionBar?.title = title
        applyHeader?.invoke(binding.frame)
    }

    /**
     * The icon and the full title are used only when isHomeOrCopper; otherwise the title goes
     * through chunkWords(4). The additional-info container is shown only when additionalInfo is
     * non-null, and it is never hidden here.
     */
    fun setupHeader(header: ScreenHeader) = setupBasicHeader(header.screenName) { viewGroup ->
        val viewBinding = HeaderBinding.inflate(layoutInflater, viewGroup, true)

        if (header.isHomeOrCopper) {
            viewBinding.icon.setImageResource(DrawableIds.headerIcon)
            viewBinding.title.text = header.title
        } else {
            viewBinding.title.text = header.title.chunkWords(4)
        }
        viewBinding.subtitle.text = header.subtitle
        header.additionalInfo?.let { additionalInfo ->
            viewBinding.additionalInformation.text = additionalInfo
            viewBinding.additionalInformationContainer.show()
        }
    }

    /**
     * The session arrived; screens build themselves from it in onSessionBlocked, or, by default,
     * in onSessionSuccess.
     */
    override fun onSessionLoaded(session: UserSession) {
        // An override of onSessionBlocked that skips super stops both onSessionSuccess and
        // onSessionChanged.
        onSessionBlocked(session)
    }

    open fun onSessionSuccess(currentSession: UserSession) {
        onSessionChanged(currentSession)
    }

    /**
     * Screens that build themselves from each session they receive do it here.
     */
    open fun onSessionChanged(currentSession: UserSession) {
    }

    /**
     * The base layout, whose container holds the screen's own layout.
     */
    fun getLayoutBinding(): DetailScreenBinding = baseBinding

    /**
     * Sets the toolbar up with the given title.
     */
    fun setupToolbar(title: String) {
        setupToolbar()
        setToolbarTitle(title)
    }

    open fun onSessionBlocked(currentSession: UserSession) {
        onSessionSuccess(currentSession)
    }

    /**
     * Null by default. Tracking in handleLightBaseActions and showEvent runs only when a subclass
     * returns a view model of the expected type.
     */
    open val viewModel: ViewModel? get() = null

    /**
     * What the error screens' retry runs; by default the screen is built again.
     */
    open fun getRetryAction(): () -> Unit = { recreate() }

    /**
     * Reads getRetryAction on each call, so an override takes effect at every retry of the offline
     * and transactional screens.
     */
    private fun retryLoad() {
        getRetryAction().invoke()
    }

    /**
     * Shows the screen's compose content in the body, under the toolbar, which is hidden when
     * showToolbar is false.
     */
    fun startBaseScreenContent(
        showToolbar: Boolean = true,
        currentSession: UserSession? = null,
        content: @Composable () -> Unit
    ) {
        // Passing false hides the toolbar, but passing true does not show it again. A toolbar
        // hidden earlier, for example by a transactional error, stays hidden.
        clearErrorContainer()
        if (!showToolbar) baseBinding.toolbar.hide()
        baseBinding.composeView.setContent { content() }
        baseBinding.composeView.show()
    }

    /**
     * Compose content under the toolbar, with its title and back arrow; onBackPressed runs before
     * the screen closes on back.
     */
    fun showBaseScreen(
        title: String? = null,
        session: UserSession? = null,
        showBackButton: Boolean = true,
        onBackPressed: (() -> Unit)? = null,
        content: @Composable () -> Unit
    ) {
        // A back callback is registered only when onBackPressed is given; it runs the caller's
        // action and then finishes.
        supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        title?.let { supportActionBar?.title = it }
        onBackPressed?.let { onBack ->
            registerBackCallback {
                onBack()
                finish()
            }
        }
        startBaseScreenContent(true, session, content)
    }

    /**
     * What a screen shows when the current service cannot use it: the generic error.
     */
    fun showDefaultScreen() {
        loadGenericError()
    }

    /**
     * Runs what a compose screen asks of its host: loader, errors, links, calls, logout and
     * tracking.
     */
    fun handleLightBaseActions(action: ScreenAction) {
        // If the cast fails, every tracking branch below is skipped while the other actions still
        // run.
        val tracker = viewModel as? BaseViewModel2
        when (action) {
            is ScreenAction.OnShowLoader -> showProgressBar()
            is ScreenAction.OnHideLoader -> hideProgressBar()
            is ScreenAction.OnHideHero -> baseBinding.headerLayout.hide()
            is ScreenAction.OnGenericError -> loadGenericError(
                response = action.response,
                title = action.title?.let { getString(it) },
                subtitle = action.subtitle?.let { getString(it) }
            )
            is ScreenAction.OnOpenUrl -> {
                // The interaction is tracked before the link opens, and only when the action names
                // an element.
                action.element?.let { tracker?.trackUiInteraction(it) }
                openUrlExternally(action.url)
            }
            is ScreenAction.OnCall -> {
                action.element?.let { tracker?.trackUiInteraction(it) }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${action.number}")))
            }
            is ScreenAction.OnTrackUiInteraction -> tracker?.trackUiInteraction(action.element)
            is ScreenAction.OnLogoutAction -> SessionUtils.logoutWithSplash(this, action.action)
            is ScreenAction.OnModalScreenView -> tracker?.trackModalScreen(action.modalScreenName)
            is ScreenAction.OnModalUIInteraction -> tracker?.trackUiInteraction(action.element)
            is ScreenAction.OnEmpty -> Unit
        }
    }

    /**
     * Compose content under the toolbar, titled when a title is given.
     */
    fun showContent(title: String? = null, content: @Composable () -> Unit) {
        // A null title leaves the current toolbar title as it is.
        title?.let(::setToolbarTitle)
        startBaseScreenContent(content = content)
    }

    fun showLightContent(content: @Composable () -> Unit) = startBaseScreenContent(content = content)

    /**
     * Compose content whose back runs onBack before the screen closes.
     */
    fun showScreen(onBack: () -> Unit, content: @Composable () -> Unit) = showBaseScreen(onBackPressed = onBack, content = content)

    /**
     * A screen opened without the session or data it needs: the generic error in its place.
     */
    fun onSessionFailure() = showErrorScreen()

    /**
     * Opens a link that a compose screen names.
     */
    fun navigateTo(link: String) = openUrlExternally(link)

    /**
     * Runs what a compose screen's event asks of its host: loader, errors, links, calls and tracking.
     */
    fun showEvent(event: app.offline.ScreenEvent) {
        // Unlike handleLightBaseActions, this path needs an AnalyticsTracker, and events not
        // listed fall into else and are ignored.
        val tracker = viewModel as? app.viewmodel.AnalyticsTracker
        when (event) {
            is app.offline.ScreenEvent.ShowLoaderEvent -> showProgressBar()
            is app.offline.ScreenEvent.HideLoaderEvent -> hideProgressBar()
            is app.offline.ScreenEvent.ShowGenericErrorEvent -> loadGenericError(event.response)
            is app.offline.ScreenEvent.OpenUrlEvent -> openUrlExternally(event.url)
            is app.offline.ScreenEvent.CallEvent -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${event.number}")))
            is app.offline.ScreenEvent.TrackUiInteractionEvent -> tracker?.trackUiInteraction(event.element)
            is app.offline.ScreenEvent.OnScreenView -> tracker?.trackScreen()
            else -> Unit
        }
    }

    /**
     * Empty hooks, so the loader actions and events do nothing unless a subclass overrides them.
     */
    open fun showProgressBar() {
    }

    open fun hideProgressBar() {
    }
}
