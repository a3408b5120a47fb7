/*
 * Drives the card purchase of an extra. fetchExtraDetail loads the extra's detail for the line
 * and, only when that returns data, the line's saved cards, publishing each as a Resource while
 * loading is true around both calls. The detail and the card list that arrive are also kept in
 * extraDetail and paymentMethods for direct reads. selectPaymentMethod stores the chosen card, and
 * the card getters read from it, so they give null until a card is picked. Tracking calls pass
 * straight to the tracker.
 */
package viewmodel

import analytics.ExtrasPurchaseCardSelectorTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import carddomain.CreditCardUseCase
import common.Resource
import common.ResourceError
import common.ResourceSuccess
import extrasdomain.GetPurchasePackUseCase
import kotlinx.coroutines.launch
import w9.EmptyState

/**
 * The card purchase of an extra: the extra's detail for the line, then the line's saved cards; the
 * card chosen among them, and the screen's tracking. A failed call comes as ResourceError with
 * its code and message.
 */
class ExtrasPurchaseCardSelectorViewModel(
    private val getPurchasePack: GetPurchasePackUseCase,
    private val creditCards: CreditCardUseCase,
    private val tracker: ExtrasPurchaseCardSelectorTracker
) : ViewModel() {

    private val loadingState = MutableLiveData(false)
    private val detailState = MutableLiveData<Resource<ExtraDetail>>()
    private val cardsState = MutableLiveData<Resource<List<PaymentMethodDebit>>>()

    val loading: LiveData<Boolean> get() = loadingState
    val extraDetailState: LiveData<Resource<ExtraDetail>> get() = detailState
    val paymentMethodsState: LiveData<Resource<List<PaymentMethodDebit>>> get() = cardsState

    /**
     * Set only when a detail arrives with data; reading it before then throws.
     */
    lateinit var extraDetail: ExtraDetail
        private set
    /**
     * Replaced only by a successful cards call. After a failure it keeps what it had, empty at
     * first, while cardsState carries the error.
     */
    var paymentMethods: List<PaymentMethodDebit> = emptyList()
        private set
    private var selectedMethod: PaymentMethodDebit? = null

    /**
     * All four getters read the picked card, so each is null until selectPaymentMethod runs.
     */
    val userIdentifier: String? get() = selectedMethod?.id
    val cardBrand: CardBrand? get() = selectedMethod?.brand
    val cardNumber: String? get() = selectedMethod?.number
    val expirationDate: String? get() = selectedMethod?.expirationDate

    /** The detail first; the cards are asked for only once the extra is known. */
    fun fetchExtraDetail(line: String, extraId: String) {
        loadingState.value = true
        viewModelScope.launch {
            val detail = getPurchasePack(line, extraId)
            // A success without data counts as no extra: the cards are not asked for, and
            // detailState gets EmptyState through toResource.
            val extra = (detail as? ServiceSuccess)?.data
            if (extra != null) {
                extraDetail = extra
                detailState.value = ResourceSuccess(extra)
                val cards = creditCards(line)
                if (cards is ServiceSuccess) paymentMethods = cards.data
                // The card state is published even on failure, so the screen sees the error with
                // its code and message.
                cardsState.value = cards.toResource()
            } else {
                detailState.value = detail.toResource()
            }
            // Cleared in both branches, only after the last state has been set.
            loadingState.value = false
        }
    }

    /**
     * A success with data becomes ResourceSuccess, and a success without data becomes EmptyState.
     * An HTTP error keeps its code and message, and a failure keeps its exception's message. Any
     * other result is EmptyState.
     */
    private fun <T> ApiResult<T?>.toResource(): Resource<T> = when (this) {
        is ServiceSuccess -> data?.let { ResourceSuccess(it) } ?: EmptyState()
        is ServiceHttpError -> ResourceError(code, message)
        is ServiceFailure -> ResourceError(message = exception.message)
        else -> EmptyState()
    }

    fun selectPaymentMethod(method: PaymentMethodDebit) {
        selectedMethod = method
    }

    /**
     * Tracks under the name of the extra passed in here, not the stored extraDetail.
     */
    fun onCvvValid(extra: ExtraDetail) = tracker.trackCvvValid(extra.name)

    fun trackScreenView() = tracker.trackScreen()

    fun trackBackClick() = tracker.trackBackClick()

    fun trackTermsClick() = tracker.trackTermsClick()

    fun trackConfirmClick() = tracker.trackConfirmClick()

    fun trackCardSelected() = tracker.trackCardSelected()

    fun trackAddCardClick() = tracker.trackAddCardClick()
}
