package ar.com.zalvafen.galnorix.view.wifi

import androidx.compose.runtime.Composable
import ar.com.zalvafen.galnorix.view.WhiteBaseActivity
import ar.com.zalvafen.galnorix.view.customViews.ProfileNameInputView
import ar.com.zalvafen.galnorix.view.old.LightBaseActivity
import navigation.NavigationEvent

/*
 * What the WiFi profiles' and connected devices' screens ask of their base screens: errors, content and navigation.
 */

private const val OFFLINE_CODE = 555

/** The code and message of a failed request, as the profiles' screens read them. */
data class RequestError(val code: Int, val message: String?)

/** The failure's HTTP code (or -1) and message. */
val w9.ErrorState<*>.error: RequestError
    get() = RequestError((exception as? retrofit2.HttpException)?.code() ?: -1, exception?.message)

/** Whether the loading is the first one, which shows the loader. */
val w9.LoadingState<*>.initialize: Boolean get() = isLoading

/** The name field's text. */
val ProfileNameInputView.text: String get() = getText()

/** The generic error in place of the content. */
fun LightBaseActivity.showDefaultError() = loadGenericError()

/** A refusal of the backend: the generic error with its message. */
fun LightBaseActivity.showApiError(state: w9.ApiErrorState<*>) = loadGenericError<Any>(subtitle = state.message)

/** A failed load of the profiles: the offline error without connection, else the generic error; tracked under contact. */
fun BaseMyWifiProfileActivity.showErrorState(errorState: w9.State<*>, contact: String) = showStateError(errorState, contact)

/** A refusal of the backend while the profiles load: its message in the generic error; tracked under contact. */
fun BaseMyWifiProfileActivity.showApiError(errorState: w9.ApiErrorState<*>, contact: String) =
    (this as LightBaseActivity).showApiError(state = errorState, screenName = contact)

/** A refusal of the backend: the offline error (its retry runs retryAction) with the offline code, else its message. */
fun LightBaseActivity.showApiError(apiErrorState: w9.ApiErrorState<*>, retryAction: () -> Unit) =
    showRetryableError(apiErrorState, apiErrorState.message.orEmpty(), retryAction)

/** A refusal of the backend in the given flow: the offline error with the offline code, else onOtherError. */
fun LightBaseActivity.showApiError(apiErrorState: w9.ApiErrorState<*>, flow: String, onOtherError: () -> Unit) =
    if (apiErrorState.code == OFFLINE_CODE) loadOfflineError(flow) else onOtherError()

/** A failed request of the given flow: the offline error without connection, else the generic error. */
fun LightBaseActivity.handleError(state: w9.State<*>, safetyTopTab: String, analyticEvent: String) =
    if (state is w9.ConnectionErrorState) loadOfflineError(safetyTopTab) else loadGenericError<Any>(deeplink = safetyTopTab, pendingData = analyticEvent)

/** A failed change of the profile: as handleError shows it. */
fun LightBaseActivity.handleRequestError(state: w9.State<*>, editProfile: String, analyticsEvent: String) =
    handleError(state, editProfile, analyticsEvent)

/** A failed request: the offline error without connection, else the generic error with the title and message. */
fun LightBaseActivity.showErrorMessage(response: w9.State<*>, title: String, message: String, screenName: String, section: String) =
    if (response is w9.ConnectionErrorState) loadOfflineError(screenName) else loadGenericError<Any>(title = title, subtitle = message, pendingData = section)

/** A failed request in place of the screen: the offline error without connection, else the generic error. */
fun LightBaseActivity.showFullScreenError(response: w9.State<*>, title: String, message: String) =
    if (response is w9.ConnectionErrorState) loadOfflineError(title) else loadGenericError<Any>(pendingData = message)

/** A failed request: the offline error without connection, the refusal's message, else the default message. */
fun LightBaseActivity.handleResponseError(response: w9.State<*>?, defaultMessage: String, notAvailableFeatureMessage: String) = when (response) {
    is w9.ConnectionErrorState -> loadOfflineError(defaultMessage)
    is w9.ApiErrorState -> loadGenericError<Any>(subtitle = response.message ?: notAvailableFeatureMessage, pendingData = defaultMessage)
    else -> loadGenericError<Any>(pendingData = defaultMessage)
}

/** A failed save: shown as handleResponseError shows it. */
fun LightBaseActivity.errorDialog(response: w9.State<*>?, defaultMessage: String, notAvailableFeatureMessage: String) =
    handleResponseError(response, defaultMessage, notAvailableFeatureMessage)

/** A refusal of the save: the offline error with the offline code, else onOtherError. */
fun LightBaseActivity.showApiErrorDialog(response: w9.ApiErrorState<*>, onOtherError: () -> Unit) =
    if (response.code == OFFLINE_CODE) loadOfflineError(null) else onOtherError()

/** Compose content under the toolbar. */
fun LightBaseActivity.captureContent(content: @Composable () -> Unit) = showLightContent(content)

/** Compose content under the toolbar. */
fun LightBaseActivity.setScreenContent(content: @Composable () -> Unit) = showLightContent(content)

/** Where the screen's content asks to go: back closes it, home leaves the flow. */
fun LightBaseActivity.handleNavigationEvent(event: NavigationEvent) = when (event) {
    NavigationEvent.Back -> finish()
    NavigationEvent.Home -> {
        goHome()
        finish()
    }
}

/** Where the screen's content asks to go, as handleNavigationEvent. */
fun LightBaseActivity.handleNavigation(event: NavigationEvent) = handleNavigationEvent(event)

/** Opened without the modem to ask: the generic error in place of the content. */
fun LightBaseActivity.navigateToExpidetazo() = loadGenericError()

/** A result screen's content, with the top bar's back (which runs onBackClick) unless it is a sign-in step. */
fun WhiteBaseActivity.setScreenContent(login: Boolean, onBackClick: () -> Unit, content: @Composable () -> Unit) =
    startBaseScreen(showBackButton = !login, onBackClick = onBackClick, content = content)

/** The generic error in place of the content. */
fun WhiteBaseActivity.showDefaultError() = loadGenericError()

/** A failed request: the generic error with the refusal's message, else with the default message. */
fun WhiteBaseActivity.handleErrorState(response: w9.State<*>, defaultMessage: String, notAvailableFeatureMessage: String) =
    loadGenericError(
        errorType = null,
        errorDescription = when (response) {
            is w9.ApiErrorState -> response.message ?: notAvailableFeatureMessage
            else -> defaultMessage
        }
    )
