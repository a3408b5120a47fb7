/*
 * Drives a card checkout: initPayment stores the service and request, submitPaymentCheckout posts
 * it, and any returned status other than SUCCESS or IN_PROCESS starts a countdown whose ticks poll
 * the checkout status. Every outcome is written into one Compose state read through getState, and
 * each one clears loading. The lateinit fields force the order initPayment, then
 * submitPaymentCheckout, then polling; skipping a step throws
 * UninitializedPropertyAccessException.
 */
package app.payments.confirm

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutRequest
import ar.com.zalvafen.galnorix.api.model.PaymentCheckoutResponse
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.launch
import payment.LoaderPaymentCheckoutUiState
import app.payment3.PaymentApi
import screen.PaymentCheckoutScreen
import app.utils2.CountDownController
import app.utils2.TimerListener
import app.viewmodel.BaseViewModel2

class LoaderPaymentCheckoutViewModel(
    private val model: PaymentApi,
    private val interactor: PaymentCheckoutScreen,
    private val timer: CountDownController,
) :
    BaseViewModel2(interactor), TimerListener {

    /**
     * Every update goes through publishState with a copy of the current value, so fields not named
     * in copy keep their previous values; for example, a SUCCESS result leaves error as it was.
     */
    private val state: MutableState<LoaderPaymentCheckoutUiState> = mutableStateOf(
        LoaderPaymentCheckoutUiState()
    )

    private lateinit var paymentCheckoutRequest: PaymentCheckoutRequest

    private lateinit var paymentId: String
    private lateinit var transactionId: String
    private lateinit var serviceId: String
    private lateinit var serviceType: ServiceType

    private var retriesLeft = 5
    private val pollIntervalMillis: Long = 2000

    /**
     * Reached when the countdown runs out before a SUCCESS poll or a failed call cancels it, so
     * the UI shows PENDING rather than an error.
     */
    override fun onFinish() {
        publishState(
            getState().copy(
                loading = false,
                error = false,
                content = PaymentCheckoutResponse(status = PaymentStatus.PENDING)
            )
        )
    }

    /**
     * Each tick sends one status request; args is ignored.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        fetchPaymentStatus()
    }

    fun getState(): LoaderPaymentCheckoutUiState = state.value

    fun getModel(): PaymentApi = model

    fun getTimer(): CountDownController = timer

    /**
     * Throws until a successful postCheckout has assigned transactionId.
     */
    fun getTransactionId(): String = transactionId

    private fun publishState(state: LoaderPaymentCheckoutUiState) {
        this.state.value = state
    }

    /**
     * Reads paymentId, so it only works after a successful submitPaymentCheckout.
     */
    fun fetchPaymentStatus() {
        viewModelScope.launch {
            when (val response = model.getCheckout(paymentId, serviceId, serviceType.jsonProperty)) {
                is SuccessResponse<PaymentCheckoutResponse> -> {
                    val body = response.body

                    // Any status other than SUCCESS publishes nothing and leaves the timer
                    // running, so the next tick asks again.
                    if (body.status == PaymentStatus.SUCCESS) {
                        publishState(
                            getState().copy(
                                loading = false,
                                content = body
                            )
                        )
                        timer.cancel()
                    }
                }
                else -> {
                    publishState(
                        getState().copy(
                            loading = false,
                            error = true,
                            content = PaymentCheckoutResponse(status = PaymentStatus.UNKNOWN)
                        )
                    )
                    // Cancelling stops further ticks, so no later poll replaces the UNKNOWN error.
                    timer.cancel()
                }
            }
        }
    }

    /**
     * A 10000 ms duration with a 2000 ms interval gives up to about five status polls before
     * onFinish reports PENDING.
     */
    fun startCountDown() {
        timer.schedule<Any?>(
            TIMER_DURATION,
            pollIntervalMillis,
            listener = this,
            args = null
        )
        timer.start()
    }

    /**
     * Must run before submitPaymentCheckout, which reads all three of these lateinit fields.
     */
    fun initPayment(serviceId: String, serviceType: ServiceType, paymentCheckoutRequest: PaymentCheckoutRequest) {
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.paymentCheckoutRequest = paymentCheckoutRequest
    }

    fun submitPaymentCheckout() {
        publishState(
            getState().copy(
                loading = true
            )
        )

        viewModelScope.launch {
            when (val response = model.postCheckout(
                serviceId, serviceType.jsonProperty, paymentCheckoutRequest
            )) {
                is SuccessResponse<PaymentCheckoutResponse> -> {
                    val body = response.body
                    paymentId = body.paymentId
                    transactionId = response.transactionId

                    // Both statuses are final enough to show directly; every other status is
                    // resolved by polling.
                    if (body.status == PaymentStatus.SUCCESS || body.status == PaymentStatus.IN_PROCESS) {
                        publishState(
                            getState().copy(
                                loading = false,
                                content = body
                            )
                        )
                    } else {
                        startCountDown()
                    }
                }
                else -> {
                    // A failed post leaves paymentId and transactionId unset, so polling and
                    // getTransactionId must not follow it.
                    publishState(
                        getState().copy(
                            loading = false,
                            error = true,
                            content = PaymentCheckoutResponse(status = PaymentStatus.UNKNOWN)
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val TIMER_DURATION = 10000L
    }
}
