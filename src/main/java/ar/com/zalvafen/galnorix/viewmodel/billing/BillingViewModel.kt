/*
 * Loads a billing record through BillingRepository and exposes it as a Resource in LiveData. It
 * also keeps a filtered invoice list that the UI reveals page by page. fetchBilling must succeed
 * before nextInvoicePage returns anything, since both invoice lists start empty. Each later call
 * to nextInvoicePage grows the visible list by pageSize and updates hasMorePages. Both LiveData
 * values are observed through the two observer accessors, which return the mutable objects
 * themselves.
 */
package ar.com.zalvafen.galnorix.viewmodel.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.Billing
import ar.com.zalvafen.galnorix.api.model.Invoice
import ar.com.zalvafen.galnorix.api.model.ServiceType
import app.shared.core.domain.network.outcome.EmptyOutcome
import app.shared.core.domain.network.outcome.ErrorOutcome
import app.shared.core.domain.network.outcome.FailureOutcome
import app.shared.core.domain.network.outcome.SuccessOutcome
import app.shared.core.domain.repository.billing.BillingRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil

/**
 * Its coroutine scope is a Job on the main dispatcher, so LiveData values are set directly with
 * .value from launched blocks.
 */
class BillingViewModel(val model: BillingRepository) : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    lateinit var billing: Billing

    var billingId: String? = null

    var filteredInvoices: List<Invoice> = listOf()
        private set
    private var invoices: List<Invoice> = listOf()
    private var currentPage = 1
    private var pageSize = 4
    var paid = false
    private val billingState = MutableLiveData<Resource<Billing>>()
    private val hasMorePages = MutableLiveData<Boolean>()

    fun billingStateObserver() = billingState

    fun hasMorePagesObserver() = hasMorePages

    /**
     * Publishes LoadingState first, then maps the repository outcome: EmptyOutcome becomes
     * FailureState, FailureOutcome becomes IdleState with its reason, ErrorOutcome becomes
     * ErrorState with code and message, and any other outcome leaves the state at loading.
     */
    fun fetchBilling(
        billingID: String,
        documentType: String,
        gender: String,
        documentNumber: String,
        serviceType: ServiceType
    ) {
        launch {
            billingStateObserver().value = LoadingState(true)
            val outcome = model.load(
                billingID,
                documentType, gender, documentNumber, serviceType
            )
            when (outcome) {
                is EmptyOutcome -> billingStateObserver().value = FailureState()
                is SuccessOutcome -> {
                    invoices = outcome.data.invoices
                    // The invoice lists are replaced before SuccessState is emitted, so an
                    // observer reacting to success already sees the new filteredInvoices.
                    filteredInvoices = filterInvoices(invoices)
                    computePageCount()
                    billingStateObserver().value = SuccessState(outcome.data)
                }
                is FailureOutcome -> billingStateObserver().value = IdleState(outcome.reason)
                is ErrorOutcome -> billingStateObserver().value = ErrorState(outcome.code, outcome.message)
                else -> {}
            }
        }
    }

    // Returns the invoices shown up to the next page and flags whether more remain.
    fun nextInvoicePage(): List<Invoice> {
        // The post-increment makes the first call use page 1: with 10 filtered invoices,
        // successive calls return 4, then 8, then all 10 with hasMorePages set to false.
        val fromIndex = pageSize * currentPage++
        return if (fromIndex < filteredInvoices.size) {
            hasMorePages.value = true
            filteredInvoices.take(fromIndex)
        } else {
            hasMorePages.value = false
            filteredInvoices
        }
    }

    /**
     * Drops every invoice whose status is exactly "dummy" and keeps the rest in their original
     * order.
     */
    private fun filterInvoices(invoices: List<Invoice>): List<Invoice> {
        return invoices.filter { it.status != "dummy" }
    }

    fun computePageCount() {
        ceil(filteredInvoices.size.toDouble() / 4)
    }
}
