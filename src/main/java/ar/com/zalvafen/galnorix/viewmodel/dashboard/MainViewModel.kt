/*
 * Holds the dashboard screen state for a logged-in user and passes user actions and tracking
 * events on to the interactor. applyPostLogin fills the session fields and resets the state to
 * loading, with a new header, an empty sticky model and the default sticky bar. setStickyContent
 * then clears loading and fills in the sticky content. The new-notification flag is kept in a
 * private field and copied into the state on each applyPostLogin or setHasNewNotifications call.
 * The lateinit fields are assigned in applyPostLogin, so reading one before any assignment, as
 * isSameService does, throws UninitializedPropertyAccessException.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard

import interactor.DashboardInteractor

import login.PostLogin

import state.ReadOnlyState
import state.StateFactory

import androidx.lifecycle.ViewModel

import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.api.model.RecommendedExtra
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType
import ar.com.zalvafen.galnorix.view.model.HeaderModel

import com.zendalix.mobile.commons.api.model.ServiceType

import uistate.BenefitsState
import uistate.DashboardUiState
import uistate.SnackbarUiState

import session.UserSessionHelper

import snackbar.MainScreenTarget

import mapper.ModelMapper

class MainViewModel(
    private val interactor: DashboardInteractor
) : ViewModel() {
    /**
     * Taken from loginService(), while serviceId comes from serviceLoggedIn(); isSameService
     * compares the two.
     */
    lateinit var serviceLoggedId: String
    lateinit var serviceType: ServiceType
    lateinit var userSession: PostLogin
    lateinit var serviceId: String
    lateinit var documentType: String
    lateinit var document: String
    lateinit var gender: String

    /**
     * Kept outside the UI state so that applyPostLogin can carry the badge value across its state
     * reset.
     */
    private var hasNewNotifications: Boolean = false

    private var pushSdksHaveBeenActivated: Boolean = false

    /**
     * The screen starts in loading with the default sticky bar until setStickyContent supplies
     * data.
     */
    private val _uiState = StateFactory.create(
        DashboardUiState(
            isLoading = true,
            content = BenefitsState(
                stickyBarType = ModelMapper.defaultStickyDisplayType()
            )
        )
    )

    val uiState: ReadOnlyState<DashboardUiState>
        get() = _uiState

    private val _mobileFlag = StateFactory.create(false)

    val mobileFlag: ReadOnlyState<Boolean>
        get() = _mobileFlag

    lateinit var userMarket: String

    /**
     * Snackbar state is held apart from the dashboard state, so the two update on their own;
     * snackbarState reads and writes this holder's value.
     */
    private val snackbarStateHolder = StateFactory.create(SnackbarUiState())

    var snackbarState: SnackbarUiState
        get() = snackbarStateHolder.value
        set(value) {
            snackbarStateHolder.value = value
        }

    fun setScreenName(screenName: String) {
        interactor.setScreenName(screenName)
        // copy keeps every other field, so only the screen name changes here.
        _uiState.value = _uiState.value.copy(currentScreenName = screenName)
    }

    fun applyPostLogin(postLogin: PostLogin) {
        userSession = postLogin
        // Replaces any sticky content from an earlier session with an empty model and sets loading
        // again, so stale sticky data is not shown until setStickyContent runs.
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            content = _uiState.value.content.copy(
                headerModel = buildHeaderModel(postLogin),
                jsonSticky = StickyApiModel(),
                stickyBarType = ModelMapper.defaultStickyDisplayType(),
                alertBadge = hasNewNotifications
            ),
            serviceId = postLogin.serviceLoggedIn().id(),
            market = UserSessionHelper.setUserMarket(postLogin.serviceLoggedIn()),
            serviceAlias = postLogin.serviceLoggedIn().alias()
        )
        serviceLoggedId = postLogin.loginService().id()
        serviceType = postLogin.serviceLoggedIn().type()
        serviceId = postLogin.serviceLoggedIn().id()
        documentType = postLogin.user().documentType
        gender = postLogin.user().gender
        serviceType = postLogin.serviceLoggedIn().type()
        document = postLogin.user().document
        // Holds true only when the logged-in service type is MOBILE; for any other type it is set
        // back to false.
        _mobileFlag.value = postLogin.serviceLoggedIn().type() == ServiceType.MOBILE
        userMarket = UserSessionHelper.setUserMarket(postLogin.serviceLoggedIn())
    }


    /**
     * Returns true when the id of the logged-in service equals the id of the login service; it
     * needs applyPostLogin to have run first.
     */
    fun isSameService(): Boolean {
        return serviceId == serviceLoggedId
    }

    /**
     * Every header field is read from serviceLoggedIn(), so the header follows the selected
     * service, not the login service.
     */
    fun buildHeaderModel(postLogin: PostLogin): HeaderModel {
        return HeaderModel(
            service = postLogin.serviceLoggedIn().id(),
            serviceName = UserSessionHelper.setServiceName(postLogin.serviceLoggedIn()),
            marketValue = postLogin.serviceLoggedIn().market(),
            serviceType = postLogin.serviceLoggedIn().type()
        )
    }

    /**
     * Only the header is replaced; loading, sticky content and the badge keep their values.
     */
    fun updateHeader(postLogin: PostLogin) {
        val headerModel = buildHeaderModel(postLogin)
        _uiState.value = _uiState.value.copy(
            content = _uiState.value.content.copy(headerModel = headerModel)
        )
    }

    fun showDeepLink(deepLinkRedirection: String) {
        _uiState.value = _uiState.value.copy(
            deepLinkRedirection = deepLinkRedirection
        )
    }

    fun setGoToStartTab(goToStartTab: Boolean) {
        _uiState.value = _uiState.value.copy(
            goToStartTab = goToStartTab
        )
    }

    fun setPushSdksActivated(pushSdksHaveBeenActivated: Boolean) {
        this.pushSdksHaveBeenActivated = pushSdksHaveBeenActivated
    }

    fun arePushSdksActivated(): Boolean {
        return pushSdksHaveBeenActivated
    }

    /**
     * The private flag is stored first, because updateNotificationBadge reads that field rather
     * than taking a parameter.
     */
    fun setHasNewNotifications(hasNewNotifications: Boolean) {
        this.hasNewNotifications = hasNewNotifications
        updateNotificationBadge()
    }

    fun updateNotificationBadge() {
        _uiState.value = _uiState.value.copy(
            content = _uiState.value.content.copy(alertBadge = hasNewNotifications)
        )
    }

    fun showSnackbar(snackbarUiState: SnackbarUiState) {
        snackbarState = snackbarUiState
    }

    /**
     * A null model becomes an empty StickyApiModel, and its null stickyType is passed to
     * toStickyDisplayType. Loading is cleared in both cases, so a failed sticky fetch still ends
     * the loading state.
     */
    fun setStickyContent(apiModel: StickyApiModel?) {
        _uiState.value = _uiState.value.copy(
            isLoading = false,
            content = _uiState.value.content.copy(
                jsonSticky = apiModel ?: StickyApiModel(),
                stickyBarType = ModelMapper.toStickyDisplayType(apiModel?.stickyType)
            )
        )
    }

    fun onStickyTypeSelected(stickyType: StickyHeaderType) {
        interactor.onStickyTypeSelected(stickyType)
    }

    fun onLinkClicked(element: String) {
        interactor.onLinkClicked(element)
    }

    fun onFooterTextClicked(footerText: String) {
        interactor.onFooterTextClicked(footerText)
    }

    fun onNotificationFlagChanged(hasNewNotification: Boolean) {
        interactor.onNotificationFlagChanged(hasNewNotification)
    }

    fun trackStickyEvent(message: String, element: String, stickyType: StickyHeaderType) {
        interactor.onStickyEvent(message, element, stickyType)
    }

    fun trackSectionView(element: String, section: String) {
        interactor.onSectionView(element, section)
    }

    fun trackStickyMessage(message: String, stickyType: StickyHeaderType) {
        interactor.onStickyMessage(message, stickyType)
    }

    fun getSnackbarMessage(snackBarType: MainScreenTarget, genericOperationSuccess: String): String {
        return interactor.getSnackbarMessage(snackBarType, genericOperationSuccess)
    }

    fun onSurveyOpened(surveyName: String, surveyId: String) {
        interactor.onSurveyOpened(surveyName, surveyId)
    }

    /**
     * With no argument, isHeader is false.
     */
    fun getTitle(isHeader: Boolean = false): String {
        return interactor.getTitle(isHeader)
    }

    fun onComponentClick(element: String, component: String) {
        interactor.onComponentClick(element, component)
    }

    fun onPackClicked(pack: RecommendedExtra, index: Int) {
        interactor.onPackClicked(pack, index)
    }

    /**
     * Forwarded as a notification click; benefitIndex may be null and is passed on unchanged.
     */
    fun onBenefitClicked(benefit: Notification, benefitIndex: Int?) {
        interactor.onNotificationClicked(benefit, benefitIndex)
    }

    fun onRetry() {
        interactor.onRetry()
    }

    fun openNotifications() {
        // Sends the current new-notification flag with the event, so tracking records whether the
        // badge was showing.
        interactor.onTrackEventNotificationsClicked(hasNewNotifications)
    }

    fun onNotificationsDismissed() {
        // Dismissing notifications is reported through the interactor's onOfboardingViewed call.
        interactor.onOfboardingViewed()
    }

    fun onOfferClicked(offer: HighlightedOffer, index: Int) {
        interactor.onOfferClicked(offer, index)
    }
}
