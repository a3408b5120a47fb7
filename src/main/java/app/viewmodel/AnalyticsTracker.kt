/*
 * Wraps an analytics tracker in a ViewModel that forwards tracking and setter calls to it, and
 * exposes session values through getters that query it on each read. It also keeps two Compose
 * state holders, one for an error model and one for loader visibility, so composables reading
 * error or loaderState recompose when these change. Each instance sends its screen event only once
 * unless the screenTracked flag is reset.
 */
package app.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import analytics2.AnalyticsTracker as BaseAnalyticsInteractor
import app.analytics4.InteractorData
import app.error.ErrorModel
import app.pririmex.PririmexWrapper

open class AnalyticsTracker(val baseAnalyticsInteractor: BaseAnalyticsInteractor) : ViewModel() {

    /**
     * Each of these getters calls the tracker on every read, so nothing is cached here.
     */
    val sessionInfo: PririmexWrapper
        get() = baseAnalyticsInteractor.getPririmexData()
    val flow: String
        get() = baseAnalyticsInteractor.getPririmexOperationName()

    val sessionId: String
        get() = baseAnalyticsInteractor.getOperationVariant()

    val locale: String
        get() = baseAnalyticsInteractor.getPririmexUiInteraction()

    val trackingId: String
        get() = baseAnalyticsInteractor.getNoSmbAccessLabel()

    /**
     * Sends the screen event only while screenTracked is false and then sets it, so later calls do
     * nothing until the flag is set back to false.
     */
    open fun trackScreen() {
        if (!screenTracked) {
            baseAnalyticsInteractor.trackScreen()
            screenTracked = true
        }
    }

    open fun trackUiInteraction(element: String) {
        baseAnalyticsInteractor.trackUIInteraction(element)
    }

    fun trackElementClick(element: String, value: String?) {
        baseAnalyticsInteractor.trackErrorUIInteractionEvent(element, value)
    }

    open fun trackBackUiInteraction() {
        baseAnalyticsInteractor.trackBackInteraction()
    }


    fun trackUICheckBoxInteractions(element: String, isChecked: Boolean, label: String? = null) {
        baseAnalyticsInteractor.trackCheckboxInteraction(element, isChecked, label)
    }

    fun trackAppError(statusCode: Int, errorCode: String, service: String? = null, endpoint: String? = null) {
        baseAnalyticsInteractor.trackAppError(statusCode, errorCode, service)
    }

    fun setMessage(message: String?) {
        baseAnalyticsInteractor.setMessage(message)
    }

    fun setCountry(country: String) {
        baseAnalyticsInteractor.setCountry(country)
    }

    /**
     * A null flow makes no call on the tracker.
     */
    fun setFlow(flow: String?) {
        flow?.let {
            baseAnalyticsInteractor.setFlow(it)
        }
    }

    fun setScreenName(screenName: String) {
        baseAnalyticsInteractor.setScreenName(screenName)
    }

    /**
     * Public and mutable, so callers or subclasses can reset it to allow another screen event.
     */
    var screenTracked = false

    private val errorState = mutableStateOf(ErrorModel())
    val error: ErrorModel get() = errorState.value

    private fun setError(errorModel: ErrorModel) {
        errorState.value = errorModel
    }

    private val loaderVisible = mutableStateOf(false)

    private fun setLoaderState(visible: Boolean) {
        loaderVisible.value = visible
    }

    fun showLoader() {
        setLoaderState(true)
    }

    fun hideLoader() {
        setLoaderState(false)
    }

    val loaderState: Boolean get() = loaderVisible.value

    /**
     * Copies the current error model, so fields not named here keep their values. It then sets
     * showError to true and puts in the given response, title and subtitle, and passing null for
     * any of these overwrites an earlier value.
     */
    fun setUpGenericError(error: UiState<*>? = null,titleId: String? = null, bodyId: String? = null) {
        setError(this.error.copy(errorResponse = error, showError = true, title = titleId, subtitle = bodyId))
    }

    fun trackFieldError(id: String, message: String) {
        baseAnalyticsInteractor.trackMessageWithId(message, id)
    }

    fun trackErrorScreen(response: UiState<*>?, message: String, screenName: String) {
        baseAnalyticsInteractor.setMessage(message)
        baseAnalyticsInteractor.setScreenName(screenName)
        baseAnalyticsInteractor.trackResponseError(response)
    }

    open fun trackCloseAction() {
        baseAnalyticsInteractor.trackCloseAction()
    }

    fun trackOperationSuccess(success: Double? = null, errorMessage: String? = null) {
        baseAnalyticsInteractor.trackOperationSuccess(success, errorMessage)
    }

    fun trackSubFlow(subFlow: String) {
        // The sub-flow is stored as the tracker's operation id.
        baseAnalyticsInteractor.setOperationId(subFlow)
    }


    fun trackEvent(eventAction: String?) {
        baseAnalyticsInteractor.setSection(eventAction)
    }

    val screenInfo: InteractorData get() = baseAnalyticsInteractor.getAnalyticsParams()

}
