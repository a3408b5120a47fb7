/*
 * A base ViewModel that keeps screen state in Compose state holders and forwards analytics calls
 * to the AnalyticsTracker it is given. The state covers the error model, snackbar, title, loader
 * flag, enabled flag and alias, and the holders come from the imported alias of mutableStateOf, so
 * Compose readers recompose on change. Setters replace the whole value. The error and snackbar
 * updates first copy the current value, so any field they do not pass keeps its earlier setting.
 * Getters prefixed with track, set or get that touch analytics read from or write to the tracker
 * each time and keep nothing locally.
 */
package app.viewmodel

import androidx.compose.runtime.mutableStateOf as i
import analytics2.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.analytics4.InteractorData
import app.bottomsheet.SnackbarUIState
import app.error.ErrorModel
import app.pririmex.PririmexWrapper

open class BaseViewModel2(val baseAnalyticsInteractor: AnalyticsTracker) : ViewModel() {
    // observable state holders backing the screen
    private val genericError=i(ErrorModel())
    private val errorDialog=i(SnackbarUIState())
    /**
     * The title is read from the tracker once, at construction. A later setScreenName changes only
     * the tracker, so the title moves only through setScreenTitle or updateTitle.
     */
    private val screenTitle= i(baseAnalyticsInteractor.getScreenName())
    /**
     * The loader starts hidden, controls start enabled, and the alias starts empty.
     */
    private val loaderState= i(false)
    private val enabled= i(true)
    private val alias= i("")

    /**
     * There is no matching shortcut to enable; setEnabled(true) restores the flag.
     */
    fun disable()= setEnabled(false)
    private fun setAlias(alias:String){
        this.alias.value=alias
    }
    fun setCountry(country: String){
        baseAnalyticsInteractor.setCountry(country)
    }
    private fun setGenericError(errorModel: ErrorModel) {
        genericError.value = errorModel
    }

    fun updateTitle(title: String) {
        setScreenTitle(title)
    }

    fun setScreenTitle(title: String) {
        screenTitle.value = title
    }

    fun trackFlowStart(section: String?) {
        baseAnalyticsInteractor.setSection(section)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }

    private fun setErrorDialog(error: SnackbarUIState) {
        errorDialog.value = error
    }

    fun trackFlowStep(operationId: String?) {
        baseAnalyticsInteractor.setOperationId(operationId)
    }

    fun updateAlias(alias: String) {
        setAlias(alias)
    }

    fun setUpGenericError(
        state: UiState<*>? = null,
        screenName: String? = null,
        section: String? = null
    ) {
        // The copy arguments are positional, so they map to the first four ErrorModel parameters
        // in order. The second one is set to true on each call.
        setGenericError(getGenericError().copy(state, true, screenName, section))
    }

    fun showSnackBar(message: String, errorsWithCode: Boolean = false) {
        // Only message, showSnackbar and showCloseButton change. When errorsWithCode is left at
        // false, the close button is hidden.
        setErrorDialog(
            getErrorDialog().copy(
                message = message, showSnackbar = true, showCloseButton = errorsWithCode
            )
        )
    }


    open fun trackBack() {
        baseAnalyticsInteractor.trackBackInteraction()
    }

    fun trackElementInteraction(message: String, type: String, element: String) {
        // The arguments are reordered here: the tracker receives element first, then message, then
        // type.
        baseAnalyticsInteractor.trackBannerInteraction(element, message, type)
    }

    fun trackGenericError(state: UiState<*>? = null, message: String, section: String? = null) {
        // Message and section are set before trackResponseError fires, so that event carries them.
        // A null section leaves the tracker's earlier section in place.
        baseAnalyticsInteractor.setMessage(message)
        section?.let { baseAnalyticsInteractor.setSection(it) }
        baseAnalyticsInteractor.trackResponseError(state)
    }

    fun isEnabled() = enabled.value

    fun trackModalScreen(modalScreenName: String) {
        baseAnalyticsInteractor.trackModalScreen(modalScreenName)
    }

    fun getErrorDialog() = errorDialog.value

    fun clearErrorDialog() {
        // Only the visibility flag is cleared. The message and close-button flag remain until the
        // next showSnackBar overwrites them.
        setErrorDialog(getErrorDialog().copy(showSnackbar = false))
    }

    fun trackModalOpen(modalScreenName: String) {
        baseAnalyticsInteractor.trackModalScreenShown(modalScreenName)
    }

    /**
     * This sends the same tracker call as trackUiInteraction, but it is open, so subclasses can
     * override it.
     */
    open fun trackElementClick(element: String) {
        baseAnalyticsInteractor.trackUIInteraction(element)
    }

    fun trackElement(element: String) {
        baseAnalyticsInteractor.trackModalUiClick(element)
    }

    fun getFlow() = baseAnalyticsInteractor.getFlow()

    fun hideLoader() = setLoaderState(false)

    fun trackOperationSuccess(trackingId: Double? = null, flow: String? = null) {
        // Null arguments are passed through to the tracker unchanged.
        baseAnalyticsInteractor.trackOperationSuccess(trackingId, flow)
    }

    fun trackMessageWithId(id: String, message: String) {
        // The tracker takes message before id, the reverse of this method's parameter order.
        baseAnalyticsInteractor.trackMessageWithId(message, id)
    }

    fun trackUICheckBoxInteractions(trackingName: String? = null, checked: Boolean, name: String? = null) {
        baseAnalyticsInteractor.trackCheckboxInteraction(trackingName, checked, name)
    }

    fun trackExpandContract(element: String, openOrClose: Boolean) {
        baseAnalyticsInteractor.trackUIExpandContractInteraction(element, openOrClose)
    }

    fun getLoaderState() = loaderState.value

    fun getAlias() = alias.value

    fun setFlow(flow: String?) {
        baseAnalyticsInteractor.setFlow(flow)
    }

    fun setLoaderState(state: Boolean) {
        loaderState.value = state
    }

    fun setScreenName(screenName: String) {
        baseAnalyticsInteractor.setScreenName(screenName)
    }

    fun showLoader() = setLoaderState(true)

    fun getGenericError() = genericError.value

    open fun trackBackUiInteraction() {
        baseAnalyticsInteractor.trackBackClick()
    }

    fun trackBannerImpression(message: String, type: String) {
        baseAnalyticsInteractor.trackBannerImpression(message, type)
    }

    fun trackScreen() {
        baseAnalyticsInteractor.trackScreen()
    }

    fun trackUiInteraction(element: String) {
        baseAnalyticsInteractor.trackUIInteraction(element)
    }

    fun getAnalyticsConfig(): InteractorData = baseAnalyticsInteractor.getAnalyticsParams()


    fun getScreenTitle(): String {
        return screenTitle.value
    }


    /**
     * This getter and the next two return whatever the tracker reports at call time; nothing is
     * cached in this ViewModel.
     */
    fun getUserSession(): PririmexWrapper = baseAnalyticsInteractor.getPririmexData()

    fun getUserId() = baseAnalyticsInteractor.getPririmexOperationSuccess()

    fun getTrackingId() = baseAnalyticsInteractor.getPririmexUiInteraction()

    fun getScreenName() = baseAnalyticsInteractor.getScreenName()
}
