/*
 * Keeps the main screen's state as one immutable MainUiState in a Compose state. Each setter
 * copies the current value with one field or content field changed, so every write replaces the
 * whole value. setSession must run before currentSession or serviceType, and it fills the line,
 * market and header from the session's current service. A tracker owned here records header,
 * sticky, notification and survey interactions, and a separate state holds the snackbar.
 */
package quickaccess.viewmodel

import analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.bottomsheet.MainUiState
import app.bottomsheet.SnackbarUIState
import app.model.HeaderModel
import app.model.PostLogin
import app.utils2.serviceName
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import com.zendalix.mobile.commons.api.model.ClientType
import com.zendalix.mobile.commons.api.model.ServiceType

/**
 * State of the main screen shell: header, sticky alert, title, deep link and snackbar of the
 * signed-in user's current service.
 */
class MainViewModel : ViewModel() {

    private val tracker = AnalyticsTracker()

    /**
     * uiState and state expose the same value read-only; writes go through the methods below.
     */
    private val _uiState: MutableState<MainUiState> = mutableStateOf(MainUiState())
    val uiState: State<MainUiState> get() = _uiState
    val state: State<MainUiState> get() = _uiState

    private val snackbarState = mutableStateOf(SnackbarUIState())

    /**
     * Until setSession runs, currentSession and serviceType throw
     * UninitializedPropertyAccessException; refresh checks for this.
     */
    lateinit var postLogin: PostLogin
        private set

    /**
     * No method here changes it, so it stays true.
     */
    var showNotifications: Boolean = true
        private set

    private var detailVisible = false
    private var deviceRegistered = false
    /**
     * Set by onSurveyPending and cleared by onSurveyShown.
     */
    private var surveyPending = false

    fun setSession(postLogin: PostLogin) {
        this.postLogin = postLogin
        val service = postLogin.currentService
        // Also ends loading. The header model copies the service's id, description, alias and
        // type, and the other content fields are kept.
        _uiState.value = _uiState.value.copy(
            loading = false,
            lineNumber = service.serviceId,
            market = serviceName(service),
            responsysRegisterId = service.responsysRegisterId,
            content = _uiState.value.content.copy(
                service = HeaderModel(id = service.serviceId, name = service.description, alias = service.alias, type = service.type)
            )
        )
    }

    fun onSessionLoaded(postLogin: PostLogin) = setSession(postLogin)

    fun currentSession(): PostLogin = postLogin

    fun currentMarket(): String = _uiState.value.market

    fun serviceType(): ServiceType = postLogin.currentService.type

    /**
     * The header prefers the alias: an alias of Casa gives Casa, while an empty alias gives the
     * stored line number. Other callers always get the line number.
     */
    fun getLineNumber(isHeader: Boolean = false): String =
        if (isHeader) _uiState.value.content.service.alias.ifEmpty { _uiState.value.lineNumber } else _uiState.value.lineNumber

    fun updateTitle(title: String, lineNumber: String) {
        // The title is tracked as an interaction before the state changes.
        tracker.trackUIInteraction(title)
        _uiState.value = _uiState.value.copy(lineNumber = lineNumber, content = _uiState.value.content.copy(title = title))
    }

    fun setScreenName(screenName: String) {
        tracker.screenName = screenName
        _uiState.value = _uiState.value.copy(screen = screenName)
    }

    fun setLoading(loading: Boolean) {
        _uiState.value = _uiState.value.copy(loading = loading)
    }

    fun setFlow(deepLink: String) {
        _uiState.value = _uiState.value.copy(deepLinkRedirection = deepLink)
    }

    fun snackState(): SnackbarUIState = snackbarState.value

    fun setSnackState(state: SnackbarUIState?) {
        // Null resets the snackbar to a default SnackbarUIState.
        snackbarState.value = state ?: SnackbarUIState()
    }

    fun isDeviceRegistered(): Boolean = deviceRegistered

    fun setDeviceRegistered(registered: Boolean) {
        deviceRegistered = registered
    }

    /** Sets or, with null, clears the sticky alert shown for the given client type. */
    fun updateSticky(sticky: StickyApiModel?, clientType: ClientType) {
        // Null clears the sticky by replacing it with a default StickyApiModel.
        _uiState.value = _uiState.value.copy(
            content = _uiState.value.content.copy(sticky = sticky ?: StickyApiModel())
        )
    }

    fun updateStickyHeader(text: String, stickyHeaderType: StickyHeaderType) {
        // Builds a new sticky from the type and the current line number, and shows the text as the
        // title.
        _uiState.value = _uiState.value.copy(
            content = _uiState.value.content.copy(title = text, sticky = StickyApiModel(stickyHeaderType, _uiState.value.lineNumber))
        )
    }

    fun updateStickyHeaderType(stickyHeaderType: StickyHeaderType) {
        // Changes only the sticky's type and keeps its other fields.
        _uiState.value = _uiState.value.copy(
            content = _uiState.value.content.copy(sticky = _uiState.value.content.sticky.copy(stickyType = stickyHeaderType))
        )
    }

    fun setDetailVisible(visible: Boolean) {
        detailVisible = visible
    }

    fun setHasNewNotification(hasNew: Boolean) {
        _uiState.value = _uiState.value.copy(content = _uiState.value.content.copy(hasNewNotification = hasNew))
    }

    fun onNotificationsOpen() {
        tracker.trackUIInteraction("notificaciones")
    }

    /**
     * Closing the notifications clears the new-notification flag.
     */
    fun onNotificationsClosed() = setHasNewNotification(false)

    fun onSwitchOpen() {
        tracker.trackUIInteraction("cambiar linea")
    }

    fun trackStickyAction(message: String, element: String, stickyType: StickyHeaderType) {
        tracker.message = message
        // The component sent is the sticky type's constant name in lowercase.
        tracker.trackUIInteractionComponent(element, stickyType.name.lowercase())
    }

    fun trackStickyClick(message: String, stickyType: StickyHeaderType) {
        tracker.message = message
        tracker.trackUIInteractionComponent(stickyType.name.lowercase(), "sticky", "view")
    }

    /** Reports that the new-notifications badge is shown in the header. */
    fun onPreviewClick(visible: Boolean) {
        // A false value tracks nothing.
        if (visible) tracker.trackUIInteractionComponent("notificaciones", "header", "view")
    }

    fun trackEvent(element: String, component: String) = tracker.trackUIInteractionComponent(element, component)

    /** A custom survey arrived with the intent and waits for the dashboard to be shown. */
    fun onSurveyPending() {
        surveyPending = true
    }

    fun onSurveyShown(flow: String, surveyId: String) {
        surveyPending = false
        tracker.setFlow(flow)
        // The survey id is tracked as the element after the flow is set on the tracker.
        tracker.trackUIInteractionComponent(surveyId, "encuesta", "view")
    }

    /** Pull-to-refresh of the main screen: shows the refresh indicator until the tabs reload. */
    suspend fun refresh() {
        // Raises the refresh flag, re-applies the stored session when one is set (which also ends
        // loading), then lowers the flag.
        _uiState.value = _uiState.value.copy(content = _uiState.value.content.copy(pullToRefreshActive = true))
        if (::postLogin.isInitialized) setSession(postLogin)
        _uiState.value = _uiState.value.copy(content = _uiState.value.content.copy(pullToRefreshActive = false))
    }
}
