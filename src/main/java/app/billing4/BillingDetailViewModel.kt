/*
 * Loads one invoice's detail and its PDF for a billing screen and exposes the outcome as a
 * Compose-observed BillingDetailUIState. The screen must assign postLogin, currentService and
 * invoiceId before calling fetchInvoiceDetail or any service helper, since they are lateinit and
 * reading them unset throws. Both loaders run in viewModelScope and map each response variant
 * (empty, success, business error, network error) to a state through emitState, and getState reads
 * that state back. The private uiState is the shared cache: the fetch fills its invoice,
 * updateUiState adds display flags, and getPdfFile republishes it while reporting the download
 * separately.
 */
package app.billing4

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.InvoiceDetail
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.InvoiceDataSource
import app.model.CopperServiceModel
import app.model.HomeServiceModel
import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import billing.screens.BillingDetailUIState
import billing.screens.InvoiceDetailUiState
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch
import app.analytics.BillingDetailAnalytics

class BillingDetailViewModel(
    private val model: InvoiceDataSource,
    private val analyticsInteractor: BillingDetailAnalytics
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Together with currentService and invoiceId below, this must be set by the caller before any
     * method that reads it runs.
     */
    lateinit var postLogin: PostLogin
    lateinit var currentService: ServiceInfo
    lateinit var invoiceId: String

    /** The service as shown to the user (home services by name); set by the screen. */
    var displayServiceNumber: String = ""
    var lineNumber: String?=null
    /**
     * Assigned only when a fetch succeeds, so reading it before then throws.
     */
    lateinit var invoiceDetail: InvoiceDetail
    /**
     * Not observable by itself; changes reach the screen only when a later emitState wraps it in a
     * SuccessState.
     */
    private var uiState = InvoiceDetailUiState()

    /**
     * A Compose mutable state, so screens that read getState recompose whenever emitState replaces
     * the value; it starts out as loading.
     */
    private val state = mutableStateOf(BillingDetailUIState(LoadingState(true)))


    fun fetchInvoiceDetail() {
            viewModelScope.launch {
                emitState(BillingDetailUIState(LoadingState(true)))

                // Copper services are looked up by service id alone, while every other service
                // also passes the derived service code, its type and the data source of
                // postLogin's current service.
                val apiResponse =
                    if (currentService !is CopperServiceModel)
                        model.getInvoiceDetailForService(
                            getServiceCode(), invoiceId, currentService.type,
                            postLogin.currentService.dataSource
                        )
                    else
                        model.getInvoiceDetail(
                            currentService.serviceId, invoiceId
                        )

                when (apiResponse) {
                    is ApiEmpty -> emitState(BillingDetailUIState(BasicEmptyResponse()))
                    is SuccessResponse -> {
                        this@BillingDetailViewModel.invoiceDetail=
                            apiResponse.body as InvoiceDetail
                        lineNumber=(apiResponse.body as InvoiceDetail).details.lineNumber
                        // copy keeps the flags already set by updateUiState and swaps in only the
                        // fetched invoice.
                        uiState = uiState.copy(
                            invoiceDetail = apiResponse.body as InvoiceDetail)
                        emitState(BillingDetailUIState(SuccessState( uiState)))
                    }
                    is ApiError -> emitState(BillingDetailUIState(BusinessErrorResponse(apiResponse.error)))
                    is NetworkErrorResponse -> emitState(
                        BillingDetailUIState(
                            ErrorResponse(
                                apiResponse.errorCode, apiResponse.errorMessage
                            )
                        )
                    )
                }
            }
    }

    lateinit var referenceText:String


    fun getState(): BillingDetailUIState {
        return state.value
    }

    private fun emitState(m: BillingDetailUIState) {
        state.value = m
    }

    fun getServiceCode(): String {
        return when (currentService.type) {
            // For copper the code is the invoice id up to the first underscore, so "ABC_77" gives
            // "ABC"; an id with no underscore is returned whole.
            ServiceType.COPPER -> invoiceId.substringBefore("_")
            ServiceType.HOME -> (currentService as HomeServiceModel).serviceId
            else -> currentService.serviceId
        }
    }

    fun getServiceNumber(): String {
        // For copper only the part after the last dash is kept, so "12-345" gives "345" and an id
        // with no dash is returned unchanged.
        return if (currentService.type == ServiceType.COPPER) {
            currentService.serviceId
                .split("-")
                .takeIf { it.isNotEmpty() }?.last() ?: ""
        } else {
            currentService.serviceId
        }
    }

    fun getAnalyticsScreen() = analyticsInteractor.getScreenName()

    fun getPdfFile(pdfUrl: String) {
        viewModelScope.launch {

            // The first slot keeps the loaded invoice on screen while the second slot carries the
            // download's own loading, result or error.
            emitState(
                BillingDetailUIState(
                    SuccessState(uiState),
                    LoadingState(true)
                )
            )

            val apiResponse = model
                .downloadInvoice(pdfUrl)

            when (apiResponse) {
                is ApiEmpty -> emitState(
                    BillingDetailUIState(
                        SuccessState(uiState),
                        BasicEmptyResponse()
                    )
                )
                is SuccessResponse -> emitState(
                    BillingDetailUIState(
                        SuccessState(uiState),
                        SuccessState(apiResponse.body)
                    )
                )
                is ApiError -> emitState(
                    BillingDetailUIState(
                        SuccessState(uiState),
                        BusinessErrorResponse(apiResponse.error)
                    )
                )
                is NetworkErrorResponse -> emitState(
                    BillingDetailUIState(
                        SuccessState(uiState),
                        ErrorResponse(
                            apiResponse.errorCode, apiResponse.errorMessage
                        )
                    )
                )
            }
        }
    }

    fun isHomeService() = currentService.type == ServiceType.HOME

    fun trackViewOpened() {
        analyticsInteractor.trackScreenOpened()
    }

    fun trackSection(section: String) {
        analyticsInteractor.trackSectionView(section)
    }

    fun trackDetailElementClick(element: String) {
        analyticsInteractor.trackElementClick(element)
    }

    /** The account number was copied (or could not be): the message is shown as a toast by the screen. */
    var infoMessage: String? = null
        private set

    fun showErrorMessage(message: String) {
        infoMessage = message
    }

    /**
     * Yields the market only when the current service is a MobileService; every other service
     * gives null.
     */
    fun getHomeServiceNumber(): String? {
        return if (currentService is MobileService)
            (currentService as MobileService).market
        else null
    }

    /**
     * Home services whose post-login home data source is not SALESFORCE, a missing home service
     * included, get the home key; all other cases use the general key.
     */
    fun getBillUrlConfigKey(): String {
        return if (isHomeService() &&
            postLogin.homeService?.dataSource != DataSourceType.SALESFORCE
        ) {
            "CONFIG_READ_HOME_BILL_URL"
        } else {
            "CONFIG_READ_BILL_URL"
        }
    }

    /**
     * Only updates the cached uiState and emits nothing, so the flags appear with the next fetch
     * success or PDF state.
     */
    fun updateUiState(
        autoDebitInProcess: Boolean,
        showRememberRefNumberBanner: Boolean,
        showFooterLink: Boolean,
        turnOffPayBilling: Boolean,
        customerCountry: String
    ) {
        // showCopyButton is computed from currentService at call time, so the service must already
        // be set.
        uiState = uiState.copy(
            autoDebitInProcess = autoDebitInProcess,
            showRememberRefNumberBanner = showRememberRefNumberBanner,
            showFooterLink = showFooterLink,
            turnOffPayBilling = turnOffPayBilling,
            showCopyButton = isSpecialServiceType(),
            customerCountry = customerCountry
        )
    }

    /**
     * True for COPPER or MOBILE, and for HOME only when its data source is SALESFORCE; a HOME
     * service from any other source gives false.
     */
    fun isSpecialServiceType(): Boolean {
        val specialTypes = setOf(
            ServiceType.COPPER,
            ServiceType.MOBILE
        )

        val isSpecialHome = currentService.type == ServiceType.HOME &&
                currentService.dataSource == DataSourceType.SALESFORCE

        return specialTypes.contains(currentService.type) || isSpecialHome
    }
    fun reportItemNameStatus(itemNameStatus:String){
        // The report is started before its status is tracked, and this order is kept on every
        // call.
        analyticsInteractor.startItemNameReport()
        analyticsInteractor.trackItemNameStatus(itemNameStatus)
    }
}
