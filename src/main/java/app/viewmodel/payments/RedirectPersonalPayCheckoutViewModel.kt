/*
 * Polls the status of a Personal Pay payment on a countdown timer and publishes the result as
 * Compose state. Callers must call initialize before startCountDown, because the status request
 * reads the ids it stores. On each tick, getPersonalPayState launches a request and keeps the last
 * successful status in personalPayPaymentPreference. A SUCCESS or IN_PROCESS status, or any failed
 * request, sets a final state and cancels the timer. Otherwise polling continues until onFinish
 * shows the last stored preference.
 */
package app.viewmodel.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PaymentStatus
import ar.com.zalvafen.galnorix.api.model.PersonalPaySuccessResponse
import app.api.response.SuccessResponse
import app.billpayment.screens.PersonalPayScreen
import app.payment3.PaymentApi
import app.utils2.CountDownController
import app.utils2.TimerListener
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import com.zendalix.mobile.commons.api.model.ServiceType
import datastore.proto.RechargeRepository
import kotlinx.coroutines.launch
import payments2.PaymentPreferences
import payments2.PersonalPayPaymentUIState

class RedirectPersonalPayCheckoutViewModel(
    val model: PaymentApi,
    private val protoDataStoreRepository: RechargeRepository,
    interactor: PersonalPayScreen,
    private val timer: CountDownController
) : BaseViewModel2(interactor), TimerListener {

    companion object

    /**
     * These are set only by initialize, and the status request reads them, so each poll throws if
     * initialize has not run.
     */
    private lateinit var serviceId: String
    private lateinit var serviceType: ServiceType
    private lateinit var alias: String
    private lateinit var paymentId: String
    lateinit var transactionId: String
        private set
    /**
     * This holds the preference from the most recent successful poll, and every later success
     * replaces it.
     */
    private lateinit var personalPayPaymentPreference: PaymentPreferences

    var state by mutableStateOf<BasicResponse<PersonalPayPaymentUIState>>(BasicLoading(true))
        private set

    /**
     * When the countdown ends without a final status, the last polled preference is shown. If no
     * poll succeeded, an error is shown.
     */
    override fun onFinish() {
        // The isInitialized check avoids reading the lateinit, which would throw when no poll has
        // succeeded yet.
        if (!::personalPayPaymentPreference.isInitialized) {
            state = BasicErrorResponse()
            return
        }
        state = BasicSuccessResponse(
            PersonalPayPaymentUIState(
                loading = false,
                content = personalPayPaymentPreference
            )
        )
    }

    // Each tick polls the payment status again.
    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        getPersonalPayState()
    }

    private fun getPersonalPayState() {

        viewModelScope.launch {
            when (val response =
                model.getPaySuccess(paymentId, serviceId, serviceType.jsonProperty)) {
                is SuccessResponse -> {
                    val preferenceResponse = response.body as PersonalPaySuccessResponse

                    // The preference is stored for every successful response, even when the status
                    // is not final. This lets onFinish show it later.
                    personalPayPaymentPreference = PaymentPreferences(
                        serviceId = serviceId,
                        alias = alias,
                        serviceType = serviceType,
                        paymentState = preferenceResponse.status,
                        amountToPay = preferenceResponse.amount,
                        originalDebt = preferenceResponse.debt,
                    )

                    transactionId = response.transactionId

                    // Only SUCCESS and IN_PROCESS end polling early; any other status leaves state
                    // loading and waits for the next tick.
                    if (preferenceResponse.status == PaymentStatus.SUCCESS || preferenceResponse.status == PaymentStatus.IN_PROCESS) {
                        state = BasicSuccessResponse(
                            PersonalPayPaymentUIState(
                                loading = false,
                                content = personalPayPaymentPreference
                            )
                        )
                        timer.cancel()
                    }
                    // This runs after every successful response, whether or not the status ended
                    // polling.
                    protoDataStoreRepository.refreshRecharge()
                }

                else -> {
                    // A single failed poll ends polling with an error, even though later ticks had
                    // time left.
                    state = BasicErrorResponse()
                    timer.cancel()
                }
            }
        }
    }

    fun startCountDown() {
        // This registers this object as the TimerListener and passes 10000 and 2000, with no extra
        // argument, before starting the timer.
        timer.schedule(10000, 2000, this, null)
        timer.start()
    }

    /**
     * This only stores the values and starts no request; polling begins when startCountDown is
     * called.
     */
    fun initialize(serviceId: String, serviceType: ServiceType, alias: String, paymentId: String) {
        this.serviceId = serviceId
        this.serviceType = serviceType
        this.alias = alias
        this.paymentId = paymentId
    }
}
