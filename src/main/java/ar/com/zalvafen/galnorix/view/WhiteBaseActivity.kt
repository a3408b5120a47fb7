package ar.com.zalvafen.galnorix.view

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.offline.WhiteScreenGenericError
import app.offline.ScreenEvent
import app.pririmex.PririmexWrapper
import app.res.R
import app.viewmodel.UiState
import app.error.ErrorModel
import app.error.TransactionalErrorModel
import app.viewmodel.AnalyticsTracker
import app.viewmodel.ErrorResponse
import commons.view.components.HeaderStyle
import commons.view.components.LoaderComponent
import commons.view.components.TopAppBar
import helper.attachBreadcrumb
import helper.detachBreadcrumb
import ui.theme.AppTheme

abstract class WhiteBaseActivity : ApplicationActivity(){

    abstract val viewModel: AnalyticsTracker
    open val backAction: (() -> Unit)? = null

    /**
     * What the top bar's close does when the screen passes no onCloseClick: by default, home.
     */
    open val closeAction: () -> Unit = {
        goHome()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Tracking starts at creation and is stopped on the close paths, both the top-bar close
        // and the generic-error close.
        attachBreadcrumb()
        observeSession()
        // This must run after super.onCreate, because the callback is registered against this
        // activity as lifecycle owner.
        registerBackHandler()
    }

    override fun onSessionEmpty() {
        loadGenericError()
    }

    @Composable
    fun CheckErrorResponse(
        response: ErrorResponse<*>,
        showCustomError: @Composable () -> Unit,
        showOfflineError: @Composable () -> Unit
    ){
        // Special codes get the offline screen; every other response gets the caller's custom
        // error.
        if(response.isSpecialCode()){
            showOfflineError()
        }else{
            showCustomError()
        }
    }

    fun loadGenericError(
        errorType: UiState<*>? = null,
        errorTitle: String? = null,
        errorDescription: String? = null
    ){
        // setUpGenericError is called from inside the composable content, so it runs when this content is
        // composed, not at this call. The error screen is shown without a top bar.
        startBaseScreen(showTopBar = false) {
            viewModel.setUpGenericError(errorType, errorTitle, errorDescription)
        }
    }

    /**
     * Shows the generic error screen, with the standard texts, in place of the content.
     */
    fun showGenericError() {
        loadGenericError()
    }

    /**
     * Shows an error screen drawn by content; the top bar shows when asked, and its back leads
     * where the error's button leads.
     */
    fun showError(
        showToolbar: Boolean = true,
        onErrorButtonClick: () -> Unit,
        content: @Composable () -> Unit
    ) {
        startBaseScreen(showTopBar = showToolbar, onBackClick = onErrorButtonClick, content = content)
    }

    /**
     * Builds the screen again from the loaded session, keeping the view model's state.
     */
    fun reload() {
        (appViewModel.sessionState.value as? app.session.SessionLoaded)?.let { onSessionBlocked(it.data) }
    }

    /**
     * A screen opened without what it needs to show: the generic error in its place.
     */
    fun showInvalidSession() {
        loadGenericError()
    }

    /**
     * Shows content in the base screen, with or without the top bar and its close button.
     */
    fun setUpContent(
        showToolbar: Boolean = true,
        showCloseButton: Boolean = true,
        onBackClick: () -> Unit = { onBackPressedDispatcher.onBackPressed() },
        content: @Composable () -> Unit
    ) {
        startBaseScreen(
            showTopBar = showToolbar,
            showCloseButton = showCloseButton,
            onBackClick = onBackClick,
            content = content
        )
    }

    /**
     * Leaves the flow for the home screen, which shows the survey of the given data when asked to.
     */
    fun exitFlow(pririmexWrapper: PririmexWrapper? = null, showSurvey: Boolean = false) {
        goHome(clearBackStack = true, pririmexWrapper = if (showSurvey) pririmexWrapper else null)
        finish()
    }

    fun showError() = loadGenericError()

    /**
     * A screen opened without a signed-in session or the data it needs: the generic error.
     */
    fun showSessionError() = loadGenericError()

    fun showWhiteContent(
        showToolbar: Boolean = true,
        onBackClick: () -> Unit = { onBackPressedDispatcher.onBackPressed() },
        onCloseClick: () -> Unit = closeAction,
        content: @Composable () -> Unit
    ) = startBaseScreen(showTopBar = showToolbar, onCloseClick = onCloseClick, onBackClick = onBackClick, content = content)

    /**
     * A success screen whose content ends in a yes/no question; each answer runs its click.
     */
    fun showSuccessSupport(
        showToolbar: Boolean = true,
        onPositiveClick: () -> Unit,
        onNegativeClick: () -> Unit,
        content: @Composable () -> Unit
    ) = startBaseScreen(showTopBar = showToolbar) {
        androidx.compose.foundation.layout.Column {
            content()
            commons.view.components.PrimaryButton(text = getString(R.string.daily_internet_success_yes), onClick = onPositiveClick)
            commons.view.components.SecondaryButton(text = getString(R.string.daily_internet_success_no), onClick = onNegativeClick)
        }
    }

    /**
     * Goes home, where the survey of the NPS event shows; an aborted operation is tracked as closed.
     */
    fun openHome(npsEvent: nps.NpsEvent? = null, notifyUserControlledOperationAborted: Boolean = false) {
        if (notifyUserControlledOperationAborted) viewModel.trackCloseAction()
        exitFlow(npsEvent?.let { PririmexWrapper(currentServiceId = it.lineId, userDocument = it.userId, surveyInterceptId = it.npsSurveyIdentifier) }, npsEvent != null)
    }

    /**
     * Goes home, where the survey that the request triggers shows when asked (absent: the survey
     * replaces the screen).
     */
    fun openNps(requestData: nps.NpsRequest, absent: Boolean) =
        exitFlow(PririmexWrapper(currentServiceId = requestData.dnis, surveyInterceptId = requestData.triggerStatus), absent)

    /**
     * The loader is drawn over the content while the view model's loader state is on.
     */
    fun showProgressBar() {
        viewModel.showLoader()
    }

    fun hideProgressBar() {
        viewModel.hideLoader()
    }

    fun handleAction(action: ScreenEvent) {
        when(action){
            is ScreenEvent.CallEvent -> { dialNumber(action.number) }
            is ScreenEvent.GoHomeEvent -> { goHome(action.showSnackBar, action.snackBarType, action.pririmexWrapper, action.doForceUpdate) }
            is ScreenEvent.HideLoaderEvent -> { viewModel.hideLoader() }
            is ScreenEvent.OpenUrlEvent -> { openUrl(action.url) }
            is ScreenEvent.OnScreenView -> { viewModel.trackScreen() }
            is ScreenEvent.ShowGenericErrorEvent -> { viewModel.setUpGenericError(action.response) }
            is ScreenEvent.ShowLoaderEvent -> { viewModel.showLoader() }
            is ScreenEvent.TrackUiInteractionEvent -> { viewModel.trackUiInteraction(action.element) }
            is ScreenEvent.GenericTransactionalErrorEvent -> {
                // A blank tracking flow is sent as null
                val flow = viewModel.flow
                startActivity(
                    GenericTransactionalErrorActivity.createIntent(
                        this, TransactionalErrorModel(
                            action.errorTitle,
                            errorSubtitle = action.errorSubtitle,
                            errorDescription = action.errorDescription,
                            errorResponse = action.errorResponse,
                            showSubtitle = action.showSubtitle,
                            flow = if (flow.isBlank()) null else flow,
                            section = null,
                            subFlow = action.subflow
                        )
                    )
                )
                // The error activity takes the place of this one, so back does not return here.
                finish()
            }
        }
    }

    fun startBaseScreen(
        modifier: Modifier = Modifier,
        showBackButton: Boolean = true,
        showTopBar: Boolean = true,
        title: String? = null,
        showCloseButton: Boolean = true,
        onCloseClick: () -> Unit = closeAction,
        onBackClick: () -> Unit = { onBackPressedDispatcher.onBackPressed() },
        content: @Composable() () -> Unit){
        // Each call replaces whatever content the activity was showing before.
        setContent {
            Column(
                modifier = Modifier.fillMaxWidth().background(colorResource(R.color.screen_background)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The white box starts below the status bar, so the screen background colour shows
                // behind the status bar.
                Box(modifier = Modifier.statusBarsPadding().background(Color.White)) {
                    WhiteBaseScreen(
                        modifier,
                        showBackButton,
                        showTopBar,
                        title,
                        showCloseButton,
                        {
                            // The caller's close action runs first, then the close is tracked,
                            // then screen tracking stops. The default close action sends the user
                            // home and finishes this activity.
                            onCloseClick()
                            viewModel.trackCloseAction()
                            detachBreadcrumb()
                        },
                        { onBackClick() }
                    ) {
                        content()
                    }
                }
            }
        }
    }

    @Composable
    fun WhiteBaseScreen(
        modifier: Modifier = Modifier,
        showBackButton: Boolean = true,
        showTopBar: Boolean = true,
        title: String? = null,
        showCloseButton: Boolean = true,
        onCloseClick: () -> Unit,
        onBackClick: () -> Unit,
        content: @Composable() () -> Unit
    ){
        // An error state replaces the whole scaffold, so the top bar, loader and content are not
        // shown while hasError is true.
        if(viewModel.error.showError){
            Column(
                modifier = Modifier.statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GenericError(viewModel.error, viewModel.error.title, viewModel.error.subtitle)
            }
        }else {
            AppTheme {
                Scaffold(
                    modifier = Modifier
                        .statusBarsPadding()
                        .background(Color.Transparent)
                        .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()),
                    topBar = {
                        if(showTopBar)
                        {
                            TopAppBar(
                                modifier = Modifier,
                                title = title,
                                showBackIcon = showBackButton,
                                showNavigationIcon = showCloseButton,
                                style = HeaderStyle.SECONDARY,
                                onNavigationClick = onCloseClick,
                                onBackClick = onBackClick)
                        }
                    },
                    backgroundColor = Color.White
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The loader is drawn above the content in the same column. The content is
                        // still composed while the loader is visible.
                        if (viewModel.loaderState) {
                            LoaderComponent()
                        }
                        content()
                    }
                }
            }
        }
    }

    @Composable
    fun GenericError(
        uiError: ErrorModel,
        errorTitle: String? = getString(R.string.generic_error_title),
        errorDescription: String? = getString(R.string.generic_error_description)
    ){
        // The message joins title and description with one space, for example "Error Try again". A
        // null argument is formatted as the text "null", while the third argument falls back to an
        // empty string.
        viewModel.trackErrorScreen(uiError.errorResponse,  String.format("%1\$s %2\$s", errorTitle, errorDescription), errorTitle ?: "")
        WhiteScreenGenericError(title = errorTitle, subtitle = errorDescription){
            viewModel.trackCloseAction()
            goHome()
            detachBreadcrumb()
        }
    }

    fun registerBackHandler() {
        // The back action is read once, at registration. A subclass that overrides backAction
        // decides the behaviour then, and later changes to the returned value are not picked up.
        // Both callbacks are tied to this activity's lifecycle.
        val action = backAction
        if (action == null) {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        viewModel.trackBackUiInteraction()
                        finish()
                    }
                }
            )
        } else {
            onBackPressedDispatcher.addCallback(this, BackPressedCallback(action))
        }
    }

    class BackPressedCallback(val onBack: () -> Unit): OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            super.handleOnBackCancelled()
            onBack()
        }
    }

}
