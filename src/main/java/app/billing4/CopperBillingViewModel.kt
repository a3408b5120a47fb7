/*
 * Drives the copper billing screen through one Compose state that the fetch methods replace as
 * agreements and billing arrive from BillingDataSource. setServiceDetails must run first, because
 * serviceId and serviceType are lateinit and are read by the fetches and by trackServiceType.
 * fetchAgreements fills the agreement list, and fetchBilling later marks one of those agreements
 * as selected. fetchBilling then filters and stores the invoices, computes the page count and
 * calls loadNextPage to show the first page. The remaining methods pass analytics events to the
 * BillingStringResolver.
 */
package app.billing4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.CopperAgreement
import ar.com.zalvafen.galnorix.api.model.Invoice
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.billing2.BillingDataSource
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import billing.screens.CopperBillingUiState
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch
import app.analytics.BillingStringResolver
import options.CurrencyOption
import kotlin.math.ceil

class CopperBillingViewModel(private val model: BillingDataSource, private val analyticsInteractor: BillingStringResolver) :
    BaseViewModel2(analyticsInteractor) {
    /**
     * This is the only UI state; every step writes it through setState, so Compose readers of
     * mutableStateOf see each change.
     */
    private val _state: MutableState<CopperBillingUiState> = mutableStateOf(CopperBillingUiState())
    lateinit var description: String
    lateinit var serviceId: String
    lateinit var serviceType: ServiceType
    /**
     * Holds the unfiltered invoices from the last successful billing response, including those
     * with status "dummy". It is assigned only there, so reading it earlier throws.
     */
    lateinit var invoicesWithEmptyStates: List<Invoice>
    lateinit var alias2: String
    /**
     * Filled by fetchAgreements, with each agreement wrapped with its agreementAddress and
     * selected set to false. It stays empty until that call succeeds, and fetchBilling only
     * re-marks these entries.
     */
    private var agreements: List<CurrencyOption<CopperAgreement>> = emptyList()
    private var invoices: List<Invoice> = emptyList()
    /**
     * A 1-based page counter advanced by every loadNextPage call; page n shows the first pageSize
     * * n invoices.
     */
    private var currentPage = 1
    var pageSize = 4
    /**
     * Set by updatePageCount, which runs only in the success branch of fetchBilling.
     */
    var pageCount = 0

    private fun filterDummyInvoices(invoices: List<Invoice>): List<Invoice> {
        return invoices.filter { it.status != "dummy" }
    }

    fun setServiceDetails(serviceId: String, serviceType: ServiceType, alias: String, description: String) {
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.alias2 = alias
        this.description = description
    }

    private fun isCreditUnchanged(billing: Billing): Boolean {
        // Returns true when the outstanding credit equals the totalValue of the last non-dummy
        // invoice, or when it is zero. fetchBilling stores the result as isUpdatedBalance.
        // invoices must be non-empty here, because last() throws on an empty list.
        return billing.outstandingCredit.value == invoices.last().totalValue.value || BigDecimalUtils.isZero(billing.outstandingCredit.value)
    }

    fun getState(): CopperBillingUiState = _state.value

    fun setState(newState: CopperBillingUiState) {
        _state.value = newState
    }

    private fun updatePageCount() {
        // Rounds up so that a partial page still counts: 10 invoices with pageSize 4 give
        // ceil(2.5) = 3 pages.
        pageCount = ceil(invoices.size.toDouble() / pageSize).toInt()
    }

    fun fetchAgreements() {
        viewModelScope.launch {
            // Starts from a fresh state with an empty agreements result, which also clears any
            // billing, invoices or agreement list shown before.
            setState(CopperBillingUiState(copperBillingAgreements = BasicEmptyResponse()))

            // Every branch builds a new CopperBillingUiState rather than copying, so only the
            // agreements field is set, plus the list on success.
            when (val response = model.getCopperBillingAgreements(serviceId)) {
                is ApiEmpty -> {
                    setState(CopperBillingUiState(copperBillingAgreements = BasicEmptyResponse()))
                }

                is SuccessResponse -> {
                    // Every agreement starts unselected; selection is applied later by
                    // filterAgreementsById.
                    agreements = response.body.agreementList.map { CurrencyOption(it.agreementAddress, false, it) }

                    setState(
                        CopperBillingUiState(
                            copperBillingAgreements = SuccessState(response.body),
                            agreementList = agreements
                        )
                    )
                }

                is ApiError -> {
                    setState(
                        CopperBillingUiState(copperBillingAgreements = BusinessErrorResponse(response.businessError))
                    )
                }

                is NetworkErrorResponse -> {
                    setState(
                        CopperBillingUiState(
                            copperBillingAgreements = ErrorResponse(response.errorCode, response.errorMessage)
                        )
                    )
                }
            }
        }
    }

    fun fetchBilling(agreementId: String? = null) {
        viewModelScope.launch {
            // Selection is applied before the request, so the loading state already shows the
            // chosen agreement. A null id keeps the existing selected flags.
            val updatedAgreements = filterAgreementsById(agreementId)

            setState(
                CopperBillingUiState(
                    billing = LoadingState(true),
                    agreementList = updatedAgreements
                )
            )

            when (val billingResponse = fetchBills(agreementId)) {
                is ApiEmpty -> {
                    // The empty and error branches build a fresh state, so any invoice page shown
                    // earlier is dropped; only the success branch copies the state.
                    val refreshedAgreements = filterAgreementsById(agreementId)

                    setState(
                        CopperBillingUiState(
                            billing = BasicEmptyResponse(),
                            agreementList = refreshedAgreements
                        )
                    )
                }

                is SuccessResponse -> {
                    invoicesWithEmptyStates = billingResponse.body.invoices
                    invoices = filterDummyInvoices(invoicesWithEmptyStates)
                    updatePageCount()
                    // loadNextPage writes invoiceList and buttonShowMore into the current state,
                    // and the copy below keeps them, so this call must come before that setState.
                    loadNextPage()
                    val refreshedAgreements = filterAgreementsById(agreementId)

                    val isUpdatedBalance = isCreditUnchanged(billingResponse.body)

                    setState(getState().copy(
                        billing = SuccessState(billingResponse.body),
                        agreementList = refreshedAgreements,
                        isUpdatedBalance = isUpdatedBalance))
                }

                is ApiError -> {
                    val refreshedAgreements = filterAgreementsById(agreementId)

                    setState(
                        CopperBillingUiState(
                            billing = BusinessErrorResponse(billingResponse.businessError),
                            agreementList = refreshedAgreements
                        )
                    )
                }

                is NetworkErrorResponse -> {
                    val refreshedAgreements = filterAgreementsById(agreementId)

                    setState(
                        CopperBillingUiState(
                            billing = ErrorResponse(billingResponse.errorCode, billingResponse.errorMessage),
                            agreementList = refreshedAgreements
                        )
                    )
                }
            }
        }
    }

    // Falls back to the service-wide billing when no per-agreement result is available
    private suspend fun fetchBills(agreementId: String?): ApiResponse2<Billing> {
        return if (agreementId != null) {
            model.getBillingForAccount(serviceId, agreementId)
                ?: model.getBilling(serviceId)
        } else {
            model.getBilling(serviceId)
        }
    }

    private fun filterAgreementsById(agreementId: String?): List<CurrencyOption<CopperAgreement>> {
        // With an id, this returns copies in which only the agreements whose agreementId matches
        // are selected. With null, the stored list is returned unchanged.
        return agreementId?.let { id ->
            agreements.map { it.copy(selected = it.value.agreementId == id) }
        } ?: agreements
    }

    fun loadNextPage() {
        // Trace with 10 invoices and pageSize 4: currentPage 1 gives endIndex 4, showing 4
        // invoices with the button; page 2 gives 8; page 3 gives 12, which is not below 10, so all
        // invoices show and the button is hidden.
        val endIndex = pageSize * currentPage
        // The counter is incremented before the check, so every call looks one page further, even
        // after the end has been reached.
        currentPage++

        if (endIndex < invoices.size) {
            // Copies the current state so that the billing, agreement and balance fields set by
            // fetchBilling stay as they are.
            setState(
                _state.value.copy(
                    buttonShowMore = true,
                    invoiceList = invoices.take(endIndex)
                )
            )
        } else {
            setState(
                _state.value.copy(
                    buttonShowMore = false,
                    invoiceList = invoices
                )
            )
        }
    }

    fun resetAnalytics() {
        analyticsInteractor.resetSession()
        analyticsInteractor.resetFlow()
    }

    fun setTrackingEnabled(isEnabled: Boolean) {
        analyticsInteractor.setTrackingEnabled(isEnabled)
    }

    fun trackElementStatus(elementDescription: String, elementStatus: String) {
        analyticsInteractor.trackElementStatus(
            elementDescription,
            elementStatus
        )
    }

    fun trackElementDisplay(element: String, section: String) {
        analyticsInteractor.trackElementDisplay(element, section)
    }

    fun trackElementSection(element: String, section: String) {
        // Makes the same resolver call as trackElementDisplay, so both names record a display
        // event.
        analyticsInteractor.trackElementDisplay(element, section)
    }

    fun trackElementAction(elementAction: String, section: String) {
        analyticsInteractor.trackElementAction(elementAction, section)
    }

    fun updateScreenTracking(isEnabled: Boolean) {
        // Screen tracking is reset before the new enabled flag is applied.
        analyticsInteractor.resetScreenTracking()
        analyticsInteractor.updateScreenTracking(isEnabled)
    }

    fun trackServiceType() {
        // Reads the lateinit serviceType, so setServiceDetails must have run first or this throws.
        analyticsInteractor.trackServiceType(serviceType)
    }
}
