package ar.com.zalvafen.galnorix.view.wifi

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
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

/** The generic error over the content, tracked with the screen it replaces. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showErrorScreen(screenName: String) =
    loadGenericError<Any>(pendingData = screenName)

/** A request that failed: the offline error when the device had no connection, else the generic error. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showStateError(state: w9.State<*>, screenName: String) =
    if (state is w9.ConnectionErrorState) loadOfflineError(screenName) else showErrorScreen(screenName)

/** A request that the backend refused: the generic error with the backend's message. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showApiError(state: w9.ApiErrorState<*>, screenName: String) =
    loadGenericError<Any>(subtitle = state.message, pendingData = screenName)

/** A refusal with the offline code shows the offline error; any other runs onOtherError. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.handleApiError(
    state: w9.ApiErrorState<*>,
    screenName: String,
    onOtherError: () -> Unit
) = if (state.code == OFFLINE_CODE) loadOfflineError(screenName) else onOtherError()

private const val OFFLINE_CODE = 555

/** The loader that the WiFi screens show while their data loads. */
@Composable
fun LoadingTextShimmerContentWifi() = commons.view.components.LoaderComponent()

/** The generic error over the content, tracked with the screen it replaces. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showGenericError(screenName: String) = showErrorScreen(screenName)

/** A request that failed: a refusal shows the backend's message in the generic error, any other failure the generic error. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showRequestError(status: state.Resource, screenName: String) =
    if (status is state.HttpError) loadGenericError<Any>(subtitle = status.message, pendingData = screenName)
    else showErrorScreen(screenName)

/** The offline error, tracked with the screen; its retry runs onRetry. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.handleConnectionError(
    status: state.Resource,
    screenName: String,
    onRetry: () -> Unit
) = showOfflineError(screenName, onRetry)

private fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showOfflineError(screenName: String, onRetry: () -> Unit) {
    clearErrorContainer()
    baseBinding.composeView.setContent { app.offline.OfflineErrorScreen { onRetry() } }
    baseBinding.composeView.visibility = android.view.View.VISIBLE
    appViewModel.trackClick(screenName)
}

/** A request that failed, as showStateError shows it. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showErrorState(state: w9.State<*>, screenName: String) =
    showStateError(state, screenName)

/** A request that the backend refused: the offline error when its code says so (its retry runs onRetry), else the backend's message. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showRetryableError(state: w9.ApiErrorState<*>, screenName: String, onRetry: () -> Unit) =
    if (state.code == OFFLINE_CODE) showOfflineError(screenName, onRetry) else showApiError(state, screenName)

/** A refusal with the offline code shows the offline error, whose retry runs onOtherError; any other runs onOtherError. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showApiError(state: w9.ApiErrorState<*>, title: String? = null, onOtherError: () -> Unit) =
    if (state.code == OFFLINE_CODE) showOfflineError(title.orEmpty(), onOtherError) else onOtherError()

/** The generic error under the given title. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showErrorMessage(title: String) = loadGenericError<Any>(title = title)

/** A load that failed: the offline error when the device had no connection, else the generic error with title and message. */
fun <T> ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showResponseError(response: w9.State<T>, title: String, message: String) =
    if (response is w9.ConnectionErrorState) loadOfflineError(title) else loadGenericError<Any>(title = title, subtitle = message)

/** The message's subject as the screen's title. */
fun ar.com.zalvafen.galnorix.view.old.LightBaseActivity.showMessage(message: messages.MessageModel) = setToolbarTitle(message.subject)

/** The id of the modem's transaction that an edition started. */
val w9.SuccessState<ar.com.zalvafen.galnorix.api.model.NetworkEditionResponse>.transactionId: String get() = data.uuid

/**
 * A result screen without a top bar's back (unless asked), whose close runs onClose, showing the content.
 */
fun WhiteBaseActivity.captureContent(showBackButton: Boolean = true, onClose: () -> Unit = closeAction, content: @Composable () -> Unit) =
    startBaseScreen(showBackButton = showBackButton, onCloseClick = onClose, content = content)

/** The top of a result card: its image, title and subtitle. */
@Composable
fun CardTop(icon: Int, title: Int, subtitle: Int) = Column(
    modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(16.dp),
    horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally
) {
    androidx.compose.foundation.Image(painter = androidx.compose.ui.res.painterResource(icon), contentDescription = null)
    androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(title), modifier = androidx.compose.ui.Modifier.padding(top = 16.dp))
    androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(subtitle), modifier = androidx.compose.ui.Modifier.padding(top = 8.dp))
}
