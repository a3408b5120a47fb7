/*
 * Backs the auto debit screen. It loads the current auto-debit detail for a line and submits a
 * card to set up the debit. Each request runs in a coroutine on the main dispatcher and moves its
 * own LiveData from a loading state to one final Resource. The chosen payment method is stored in
 * read-only properties that only setPaymentMethod writes. Most other methods forward UI events to
 * the tracker unchanged.
 */
package ar.com.zalvafen.galnorix.viewmodel.autodebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.AutoDebitConfirm
import ar.com.zalvafen.galnorix.api.model.AutoDebitDetail
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardData
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import app.shared.base.core.analytics.tracking.autodebit.AutoDebitTracker
import app.shared.base.core.data.result.EmptyResult
import app.shared.base.core.data.result.ErrorResult
import app.shared.base.core.data.result.IdleResult
import app.shared.base.core.data.result.SuccessResult
import app.shared.base.core.model.autodebit.AutoDebitRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AutoDebitViewModel(private val model: AutoDebitRepository, private val analyticsInteractor: AutoDebitTracker) :
    ViewModel(), CoroutineScope {

    private val coroutineScope = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = coroutineScope + Dispatchers.Main

    /**
     * lateinit with no default, so reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var autoDebitDetail: AutoDebitDetail

    val autoDebitDetailLiveData = MutableLiveData<Resource<AutoDebitDetail>>()
    val autoDebitConfirmLiveData = MutableLiveData<Resource<AutoDebitConfirm>>()
    /**
     * paymentMethodId, cardBrand and cardNumber stay null until setPaymentMethod runs. Their
     * private setters keep other classes from changing them.
     */
    var paymentMethodId: String? = null
        private set
    var cardBrand: CardBrand? = null
        private set
    var cardNumber: String? = null
        private set

    fun getAutoDebitDetail(lineNumber: String) {

        launch {
            autoDebitDetailLiveData.value = LoadingState(true)

            // Repository results map to UI states the same way as in setAutoDebit. For example, an
            // ErrorResult with a code and message becomes an ErrorState carrying both.
            when (val result = model.getAutoDebitDetail(lineNumber)) {
                is EmptyResult -> autoDebitDetailLiveData.value = FailureState()
                is SuccessResult -> autoDebitDetailLiveData.value = SuccessState(result.data)
                is IdleResult -> autoDebitDetailLiveData.value = IdleState(result.data)
                is ErrorResult -> autoDebitDetailLiveData.value = ErrorState(result.code, result.message)
            }

        }

    }

    fun trackAlreadyHaveACard(alreadyHaveACard: Boolean?) {
        analyticsInteractor.alreadyHaveACard(alreadyHaveACard)
    }

    fun trackCardSelected(cardBrand: String, cardType: String) {
        // Both values are lowercased with the device's default locale before tracking, so "VISA"
        // and "Credit" are sent as "visa" and "credit". The result can vary by locale for some
        // letters.
        analyticsInteractor.cardSelected(cardBrand.lowercase(Locale.getDefault()), cardType.lowercase(Locale.getDefault()))
    }

    fun trackCardFormOpened() {
        analyticsInteractor.cardFormOpened()
    }

    fun trackExpandedState(isOpen: Boolean) {
        analyticsInteractor.expandedState(isOpen)
    }

    fun trackCardFormClosed() {
        analyticsInteractor.cardFormClosed()
    }

    fun trackAutoDebitStart() {
        analyticsInteractor.autoDebitStart()
    }

    fun trackAutoDebitEnd() {
        analyticsInteractor.autoDebitEnd()
    }

    fun setAutoDebit(lineNumber: String, cardData: CardData) {

        launch {
            // The start event is recorded inside the coroutine, just before the loading state is
            // published and the request goes out.
            analyticsInteractor.setAutoDebitStarted()
            autoDebitConfirmLiveData.value = LoadingState(true)

            when (val result = model.setAutoDebit(lineNumber, cardData)) {
                is EmptyResult -> autoDebitConfirmLiveData.value = FailureState()
                is SuccessResult -> autoDebitConfirmLiveData.value = SuccessState(result.data)
                is IdleResult -> autoDebitConfirmLiveData.value = IdleState(result.data)
                is ErrorResult -> autoDebitConfirmLiveData.value = ErrorState(result.code, result.message)
            }

        }

    }

    /**
     * All three fields are overwritten together from one PaymentMethodDebit, so they always
     * describe the same selected card.
     */
    fun setPaymentMethod(paymentMethodDebit: PaymentMethodDebit) {
        paymentMethodId = paymentMethodDebit.id
        cardBrand = paymentMethodDebit.brand
        cardNumber = paymentMethodDebit.number
    }

}
