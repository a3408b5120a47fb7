/*
 * Loads a service's bill history and, optionally, its auto-debit detail as two concurrent
 * requests. It merges both results into one BillingContentComponentUIState and publishes it
 * through the Compose-observable uiState. postLogin and service are lateinit, so callers must
 * assign them before fetchAllData, trackScreenView or updateMultipleServicesFlag. After loading,
 * invoices are shown in pages of pageSize through showNextPage. The tracking methods forward
 * directly to analyticsInteractor.
 */
package app.billing4

import app.analytics.BillingStringResolver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing.BillingHelper
import app.billing2.BillingDataSource
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.model.PostLogin
import app.model.ServiceInfo
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.login.extensions.launchDeferred
import autodebit.service.AutoDebitService
import billing.screens.BillingContentComponentUIState
import billing.screens.BillingMyBillUiState
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class BillingMyBillsViewModel(private val model: BillingDataSource,
                              private val autoDebitModel: AutoDebitService,
                              private val analyticsInteractor: BillingStringResolver):
    BaseViewModel2(analyticsInteractor) {

    /**
     * Set by updatePageCount from the unfiltered invoice list, so dummy invoices count toward the
     * total.
     */
    var pageCount = 0
    val ready = false
    val userId: String
        @JvmName("getAccountUserId") get() = analyticsInteractor.getUserId()

    /**
     * Counts how many pages showNextPage has revealed. It starts at 1 and goes up by one on every
     * call.
     */
    private var pageIndex = 1
    private var pageSize = 4
    lateinit var postLogin: PostLogin
    lateinit var service: ServiceInfo
    var hasMultipleServices = false

    /**
     * Assigning this Compose state triggers recomposition. It starts in the loading state.
     */
    var uiState: BillingMyBillUiState by mutableStateOf(BillingMyBillUiState(billingMyBillsResponse = LoadingState(true)))

    fun updatePageCount(invoiceList: List<Invoice>) {
        // 9 invoices give 9 / 4 = 2.25, which rounds up to 3 pages. An empty list gives 0.
        pageCount = Math.ceil(invoiceList.size.toDouble() / 4).toInt()

    }

    fun trackScreenView() {
        analyticsInteractor.trackModalScreen(postLogin.currentService.type)
    }

    fun trackBannerView(bannerMessage: String, section: String) {
        analyticsInteractor.trackBannerView(bannerMessage, section)
    }

    fun trackBannerClick(bannerMessage: String) {
        analyticsInteractor.trackBannerClick(bannerMessage)
    }

    fun trackElementTap(element: String, section: String?) {
        analyticsInteractor.trackElementTap(element, section)
    }


    fun trackElementToggle(element: String, expanded: Boolean, section: String) {
        analyticsInteractor.trackElementToggle(element, expanded, section)
    }


    /**
     * ignoreAutodebitCall skips the auto-debit request entirely. fromRefresh hides the pay button
     * even when a debt is due.
     */
    fun fetchAllData(ignoreAutodebitCall : Boolean, fromRefresh: Boolean) {
        // Both async blocks merge their results into this local by copying it and reassigning it.
        // It is read only after both have finished.
        var billingMyBillsResponse = BillingContentComponentUIState()

        viewModelScope.launchDeferred {

            // Every call first returns the screen to the loading state.
            uiState = BillingMyBillUiState(billingMyBillsResponse = LoadingState(true))
            val asyncCallList = mutableListOf<Deferred<*>>()

            // Trae el historial de facturas del usuario segun su tipo de servicio.
            asyncCallList.add(this.async {
                val msResult = model.getBillingForService(
                    service.serviceId,
                    postLogin.customer.documentType,
                    postLogin.customer.gender,
                    postLogin.customer.document,
                    service.type,
                    postLogin.currentService.dataSource
                )

                when (msResult) {
                    is SuccessResponse -> {
                        val billing = msResult.body
                        val outstandingCredit = billing.outstandingCredit
                        // The bill must contain at least one invoice, because last() throws on an
                        // empty list.
                        val totalValue = billing.invoices.last().totalValue

                        // The due amount is shown only when outstandingCreditWithUnit is present
                        // and the outstanding credit is non-zero.
                        var showDue = billing.outstandingCreditWithUnit != null &&
                                !BigDecimalUtils.isZero(outstandingCredit.value)
                        // Example: an outstanding credit of 150 against a last-invoice total of
                        // 100 shows the disclaimer. A credit of 0, or one equal to the total, does
                        // not.
                        val showDueWithoutConvenio = (outstandingCredit.value != totalValue.value
                                && !BigDecimalUtils.isZero(outstandingCredit.value))


                        updatePageCount(billing.invoices)
                        val filteredInvoices = filterDummyInvoices(billing.invoices)


                        billingMyBillsResponse = billingMyBillsResponse.copy(
                            showDue = showDue,
                            showPayBilling = showDue && !fromRefresh,
                            showDebtDisclaimer = showDueWithoutConvenio,
                            billingDataContent = billingMyBillsResponse.billingDataContent.copy(
                                billing = billing.copy(invoices = filteredInvoices)
                            )
                        )
                    }
                    is ApiError -> {
                        // Failure branches write uiState directly and leave billing null. The
                        // early return after awaitAll then keeps this state visible.
                        uiState = BillingMyBillUiState(
                            billingMyBillsResponse = BusinessErrorResponse(
                                msResult.error
                            )
                        )
                    }
                    is ApiEmpty -> {
                        uiState = BillingMyBillUiState(
                            billingMyBillsResponse = BasicEmptyResponse()
                        )
                    }
                    is NetworkErrorResponse -> {
                        uiState = BillingMyBillUiState(
                            billingMyBillsResponse = ErrorResponse(
                                msResult.errorCode,
                                msResult.errorMessage
                            )
                        )
                    }
                }
            })



            if (!ignoreAutodebitCall) {
                asyncCallList.add(this.async {
                    // HOME services fetch auto-debit only when homeService's dataSource is
                    // SALESFORCE, and a null homeService also skips it. Other service types always
                    // fetch.
                    if (service.type == ServiceType.HOME && postLogin.homeService?.dataSource != DataSourceType.SALESFORCE)
                        return@async
                    val autoDebitResult = autoDebitModel.fetchAutoDebitPaymentDetail(
                        service.serviceId,
                        service.type.name
                    )
                    // Any non-success result is ignored, and autoDebit keeps its default value.
                    if (autoDebitResult is SuccessResponse) {
                        billingMyBillsResponse = billingMyBillsResponse.copy(
                            billingDataContent = billingMyBillsResponse.billingDataContent.copy(
                                autoDebit = autoDebitResult.body
                            ))
                    }
                })
            }
            // Both requests must complete before the flags below read the merged
            // billingDataContent.
            asyncCallList.awaitAll()

            // A null billing means the bill request did not succeed, so the error, empty or
            // loading state already in uiState stays.
            if (billingMyBillsResponse.billingDataContent.billing == null)
                return@launchDeferred


            billingMyBillsResponse = billingMyBillsResponse.copy(
                autoDebitInProcess = BillingHelper.isAutoDebitInProcess(billingMyBillsResponse.billingDataContent, 5),
            )

            // The payment-delay banner is built only when no auto-debit is in process.
            if (!billingMyBillsResponse.autoDebitInProcess) {
                billingMyBillsResponse = billingMyBillsResponse.copy(
                    paymentDelayBannerState = BillingHelper.buildBillingBanner(billingMyBillsResponse.billingDataContent, postLogin)
                )
            }

            // This call sets invoiceList and buttonShowMore on uiState. The copy on the next line
            // keeps them because it changes only billingMyBillsResponse.
            billingMyBillsResponse.billingDataContent.billing?.invoices?.let { showNextPage(it) }

            uiState = uiState.copy(billingMyBillsResponse =  SuccessState(billingMyBillsResponse))
        }
    }

    fun showNextPage(invoiceList: List<Invoice>) {
        // With pageSize 4 and 10 invoices, the first call shows 4 with the button visible and the
        // second shows 8. The third call reaches 12, shows all 10 and hides the button.
        val visibleCount = pageSize * pageIndex
        pageIndex++
        if (visibleCount < invoiceList.size) {
            uiState = uiState.copy(invoiceList = invoiceList.take(visibleCount), buttonShowMore = true)
        } else {
            uiState = uiState.copy(invoiceList = invoiceList, buttonShowMore = false)
        }
    }



    private fun filterDummyInvoices(invoices: List<Invoice>): List<Invoice> {
        // Only invoices whose status is exactly "dummy" are dropped.
        return invoices.filter { it.status != "dummy" }
    }


    fun trackScreenLeave() {
        // Pending screen data is flushed before the tracking state is cleared.
        analyticsInteractor.flushScreen()
        analyticsInteractor.clearTracking()
    }

    fun trackElementStatus(elementStatus: String, section: String) {
        analyticsInteractor.trackElementStatus(elementStatus, section)
    }

    fun trackElementAction(elementAction: String, section: String) {
        analyticsInteractor.trackElementAction(elementAction, section)
    }

    fun trackPageRendered(ready: Boolean) {
        // The page-load event is sent before the rendered event.
        analyticsInteractor.trackPageLoad()
        analyticsInteractor.trackPageRendered(ready)
    }

    fun updateMultipleServicesFlag() {
        // True when the home data source is not OPEN, which includes a null homeService, and there
        // is more than one MobileService whose market is not "prepago".
        hasMultipleServices = postLogin.homeService?.dataSource != DataSourceType.OPEN &&
                postLogin.services.count {
                    it is MobileService && it.market != "prepago"
                } > 1
    }
}
