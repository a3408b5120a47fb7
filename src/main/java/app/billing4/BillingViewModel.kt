/*
 * Backs the billing screen: the track methods pass screen events to the analytics resolver, and
 * load stores the session, service and country code before calling fetchAllData. fetchAllData
 * starts from a fresh BillingContentComponentUIState and sets a loading state. It then starts the
 * bill request and, unless turned off, the auto debit request as async jobs, and runs the Martech
 * banner request in the launching coroutine. Every step reassigns the shared componentUIState
 * copy. After both jobs finish it derives the auto debit and delay banner fields and publishes
 * SuccessState. postLogin and service are lateinit, so load must run before fetchAllData or
 * trackBillingType.
 */
package app.billing4

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.analytics.BillingStringResolver
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing.BillingHelper
import app.billing2.BillingDataSource
import app.lifecycle.LoginWrapper
import app.model.PostLogin
import app.model.ServiceInfo
import app.viewmodel.BaseViewModel2
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.MartechBannerBody
import ar.com.zalvafen.galnorix.api.model.MartechBannerResponse
import ar.com.zalvafen.login.extensions.launchDeferred
import autodebit.service.AutoDebitService
import billing.screens.BillingContentComponentUIState
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class BillingViewModel(
    private val model: BillingDataSource,
    private val autoDebitModel: AutoDebitService,
    private val analyticsInteractor: BillingStringResolver
) : BaseViewModel2(analyticsInteractor) {
    /**
     * Compose state the screen observes; only this class assigns it, and it starts as loading.
     */
    var uiState: UiState<BillingContentComponentUIState> by
        mutableStateOf<UiState<BillingContentComponentUIState>>(LoadingState(true))
        private set


    /**
     * Stays true unless load sees a HOME service whose home data source is OPEN, or a COPPER
     * service.
     */
    var isFirstLoad: Boolean = true
    /**
     * Set by load; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var postLogin: PostLogin
    lateinit var service: ServiceInfo

    fun getSessionId(): String {
        return analyticsInteractor.getSessionId()
    }

    fun trackPageLoad(isAutodebit: Boolean) {
        analyticsInteractor.trackPageLoad()
        analyticsInteractor.trackAutoDebitState(isAutodebit)
    }

    fun trackScreenView() {
        analyticsInteractor.trackScreenView()
        analyticsInteractor.trackScreenLoad()
    }

    fun trackSectionAction(elementAction: String, section: String) {
        analyticsInteractor.trackSectionAction(elementAction, section)
    }

    fun trackMessage(message: String) {
        analyticsInteractor.trackMessage(message)
    }

    fun trackElementMessage(message: String, element: String) {
        analyticsInteractor.trackElementMessage(message, element)
    }

    fun trackTitle(title: String) {
        analyticsInteractor.trackTitle(title)
    }

    fun trackMessageView(message: String) {
        analyticsInteractor.trackMessageView(message)
    }


    fun trackBillingType() {
        // Reads the type from postLogin.currentService, not from the service passed to load.
        analyticsInteractor.trackServiceType(postLogin.currentService.type)
    }

    fun trackElementView(element: String) {
        analyticsInteractor.trackElementView(element)
    }

    fun trackBannerMessage(bannerMessage: String) {
        analyticsInteractor.trackBannerMessage(bannerMessage)
    }

    fun trackBanner(bannerMessage: String, section: String) {
        analyticsInteractor.trackBanner(bannerMessage, section)
    }

    /**
     * Sends the element with a fixed flow label for the auto debit adhesion flow.
     */
    fun trackAutoBrareTec(element: String) {
        analyticsInteractor.trackElementInFlow(
            element, "adhesion debito automatico"
        )
    }

    fun trackElementWithSection(element: String, desestimar: Boolean, section: String) {
        analyticsInteractor.trackElementWithSection(
            element,
            desestimar,
            section
        )
    }

    /**
     * Empty until load sets it; fetchAllData upper-cases it into the Martech request body.
     */
    private var countryCode: String = ""

    /**
     * Keeps the session's data and loads the bills; the flags come from remote config and are
     * read again by the screen on every reload.
     */
    fun load(
        postLogin: PostLogin,
        service: ServiceInfo,
        countryCode: String,
        turnOffAutoDebitBills: Boolean,
        turnOffPayBilling: Boolean,
        isMartechEnabled: Boolean,
        turnOffBillingDetail: Boolean,
        turnOffAdhereAutodebit: Boolean
    ) {
        this.postLogin = postLogin
        this.service = service
        this.countryCode = countryCode
        // fetchAllData only launches a coroutine and returns, so tracking runs before any response
        // arrives.
        fetchAllData(
            turnOffAutoDebitBills,
            turnOffPayBilling,
            isMartechEnabled,
            turnOffBillingDetail,
            turnOffAdhereAutodebit
        )
        trackBillingType()
        // For example, a HOME service with dataSource OPEN clears the flag, while a HOME service
        // from SALESFORCE keeps it true.
        if (service.type == ServiceType.HOME && postLogin.homeService?.dataSource == DataSourceType.OPEN) {
            isFirstLoad = false
        } else if (service.type == ServiceType.COPPER) {
            isFirstLoad = false
        }
    }

    /**
     * Loads the bills, the auto debit detail (unless turned off) and, for home services, the
     * Martech banner; the three requests run together.
     */
    fun fetchAllData(
        turnOffAutoDebitBills: Boolean,
        turnOffPayBilling: Boolean,
        isMartechEnabled: Boolean,
        turnOffBillingDetail: Boolean,
        turnOffAdhereAutodebit: Boolean
    ) {
        // Holds the turn-off flag despite its name, so true skips the auto debit request entirely.
        val ebsEnabled = turnOffAutoDebitBills
        val shouldShowPayBillsWidget = turnOffPayBilling
        val martechEnabled = isMartechEnabled
        var componentUIState = BillingContentComponentUIState(
            service = service,
            turnOffAutoDebitBills = turnOffAutoDebitBills,
            turnOffBillingDetail = turnOffBillingDetail,
            turnOffAdhereAutoDebit = turnOffAdhereAutodebit
        )
        // Each reload drops the previous result and shows loading again.
        uiState = LoadingState(true)
        viewModelScope.launchDeferred {
            var asyncJobs = mutableListOf<Deferred<Unit>>()
            asyncJobs.add(async {
                val response = model.getBillingForService(
                    service.serviceId,
                    postLogin.customer.documentType,
                    postLogin.customer.gender,
                    postLogin.customer.document,
                    service.type,
                    postLogin.currentService.dataSource
                )
                if (response is SuccessResponse<*>) {
                    val billing = response.body as Billing
                    // The debt shows only when outstandingCreditWithUnit is present and
                    // outstandingCredit is non-zero. A zero balance gives showDue false, which
                    // also forces showPayBilling false.
                    val showDue =
                        billing.outstandingCreditWithUnit != null && !BigDecimalUtils.isZero(
                            billing.outstandingCredit.value
                        )
                    // The async blocks and the parent coroutine share this one var. Each copy
                    // builds on whatever the var holds at that moment, so every step reassigns the
                    // whole state.
                    componentUIState = componentUIState.copy(
                        showDue = showDue,
                        showPayBilling = showDue && !shouldShowPayBillsWidget,
                        billingDataContent = componentUIState.billingDataContent.copy(
                            billing = response.body as Billing
                        )
                    )
                } else if (response is ApiError) {
                    // On ApiError or NetworkErrorResponse, billing stays null and emptyBilling
                    // stays false. The final check then skips SuccessState, and this error state
                    // remains.
                    uiState = BusinessErrorResponse(response.error)
                } else if (response is ApiEmpty) {
                    // An empty response still counts as a result, so the screen reaches
                    // SuccessState with emptyBilling true.
                    componentUIState = componentUIState.copy(
                        billingDataContent = componentUIState.billingDataContent.copy(
                            emptyBilling = true
                        )
                    )
                } else if (response is NetworkErrorResponse) {
                    uiState = ErrorResponse(response.errorCode, response.errorMessage)
                }
            })
            if (!ebsEnabled) {
                asyncJobs.add(async {
                    // Home services only have auto debit details when they come from Salesforce
                    if (service.type == ServiceType.HOME &&
                        postLogin.homeService?.dataSource != DataSourceType.SALESFORCE
                    ) {
                        // Returns Unit without a request, so autoDebit keeps its default in the
                        // state.
                        return@async
                    }
                    val response = autoDebitModel.fetchAutoDebitPaymentDetail(
                        service.serviceId,
                        service.type.name,
                    )
                    // Any non-success response leaves autoDebit unchanged and sets no error state.
                    if (response is SuccessResponse<*>) {
                        componentUIState = componentUIState.copy(
                            billingDataContent = componentUIState.billingDataContent.copy(
                                autoDebit = response.body as AutoDebitPaymentDetail?
                            )
                        )
                    }
                })
            }
            // The banner is only requested for HOME services with the flag on. A failed request
            // leaves martechBannerData at its default.
            if (service.type == ServiceType.HOME && martechEnabled) {
                val martechService = MartechBannerBody(
                    countryCode.uppercase(),
                    service.type.jsonProperty
                )
                val response = model.getMartechBanner(service.serviceId, martechService)
                if (response is SuccessResponse<*>) {
                    componentUIState = componentUIState.copy(
                        martechBannerData = response.body as MartechBannerResponse?
                    )
                }
            }
            // Suspends until the bill job and, if added, the auto debit job finish. Both write
            // componentUIState, so it is only read after this point.
            asyncJobs.awaitAll()
            if (componentUIState.billingDataContent.billing != null || componentUIState.billingDataContent.emptyBilling) {
                // Fills the field on the current componentUIState instance, after all copies have
                // been made.
                componentUIState.autoDebitInProcess =
                    BillingHelper.isAutoDebitEligible(
                        componentUIState.billingDataContent,
                        5
                    )
                // The delay banner is built only when auto debit is not in process, so both never
                // show together.
                if (!componentUIState.autoDebitInProcess) {
                    componentUIState.paymentDelayBannerState =
                        BillingHelper.buildBillingBanner(
                            componentUIState.billingDataContent, postLogin
                        )
                }

                // Reached only after a bill or an empty-bill response. The Martech banner and auto
                // debit detail travel inside the same state.
                uiState = SuccessState(componentUIState)
            }
        }
    }

    companion object

}
