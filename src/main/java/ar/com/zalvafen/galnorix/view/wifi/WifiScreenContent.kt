package ar.com.zalvafen.galnorix.view.wifi

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.R
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import app.model.ServiceInfo
import app.pririmex.PririmexWrapper
import com.zendalix.mobile.commons.api.model.Customer
import commons.view.components.PrimaryButton
import navigation.HomeDestination
import navigation.HomeIntentData
import screens.WifiConfirmationAction
import session.CurrentSession
import toolbar.ToolbarConfig

/**
 * Shows the content in the base screen, its top bar as the configuration says.
 */
fun WhiteBaseActivity.setScreenContent(
    configuration: ToolbarConfig,
    closeButton: Boolean,
    content: @Composable () -> Unit = {}
) = startBaseScreen(
    showBackButton = configuration.showBackButton,
    title = configuration.title,
    showCloseButton = closeButton,
    content = content
)

/**
 * Shows a success content over one primary button ("Entendido") that runs the primary action.
 */
fun WhiteBaseActivity.showSuccessScreen(
    showCloseButton: Boolean,
    onPrimaryAction: () -> Unit,
    content: @Composable () -> Unit
) = startBaseScreen(showBackButton = false, showCloseButton = showCloseButton) {
    Column {
        content()
        PrimaryButton(text = getString(R.string.modal_primary_action), onClick = onPrimaryAction)
    }
}

/**
 * Leaves the WiFi flow for the home screen.
 */
fun WhiteBaseActivity.openHome(destination: HomeDestination) = exitFlow()

/** The service of the session, as the WiFi screens map it. */
val CurrentSession.profile: ServiceInfo get() = service

/** The customer's id: the document. */
val Customer.customerId: String get() = document

/**
 * Shows the content in the base screen, with or without its back button.
 */
fun WhiteBaseActivity.showContent(showBackButton: Boolean, content: @Composable () -> Unit) =
    startBaseScreen(showBackButton = showBackButton, content = content)

/**
 * Separates the networks, or once separated goes home.
 */
fun MyWifiSeparateNetworksConfirmationActivity.handleScreenAction(action: WifiConfirmationAction) = when (action) {
    WifiConfirmationAction.Separate -> viewModel.separateNetworks()
    WifiConfirmationAction.GoHome -> openHome(HomeDestination(currentWifiConfig = false, isBusinessClick = false))
}

/** The service of the session, as the reset screens map it. */
val CurrentSession.userProfile: ServiceInfo get() = service

/**
 * Goes home, where the survey of the given origin shows for the operation's event.
 */
fun ar.com.zalvafen.galnorix.view.old.WhiteBaseActivity.goToHome(intentViewModel: HomeIntentData) = goHome(
    cleanStack = true,
    activityTracker = PririmexWrapper(operationSuccess = intentViewModel.analyticEvent, surveyInterceptId = intentViewModel.npsOrigin)
)

/** Shows the content under the toolbar. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.setScreenContent(content: @Composable () -> Unit) = showLightContent(content)
