/*
 * Runs a pack purchase and tracks its outcome as Compose UI state for the payment screen.
 * postZenvaDor calls the service; an immediate SUCCESS is posted at once, while any other status
 * waits 2 s and starts a countdown whose ticks each poll the status. Polling ends when a poll
 * returns SUCCESS or any error, since both cancel the timer. If the countdown finishes first,
 * onFinish posts a PENDING result.
 */
package fixedprice.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import analytics2.AnalyticsTracker as BaseAnalyticsInteractor
import app.packs2.FixedPricePackService
import app.utils2.CountDownController
import app.utils2.TimerListener
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.PackStatus
import fixedprice.nightpacks.PaymentInProcessUiState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentInProcessViewModel(
    val model: FixedPricePackService,
    val timer: CountDownController,
    interactor: BaseAnalyticsInteractor,
) : AnalyticsTracker(interactor), TimerListener {

    /**
     * Starts as LoadingState(true). It is written only through postState and read through
     * currentUiState.
     */
    private val uiState = mutableStateOf<UiState<PaymentInProcessUiState>>(
        LoadingState(true)
    )

    companion object

    /**
     * Assigned only when the purchase returns SuccessResponse. Reading it earlier throws, so ticks
     * and onFinish require the countdown to start only after that point.
     */
    private lateinit var zenvaDorId: String
    lateinit var lineNumber: String
        private set

    internal fun currentUiState(): UiState<PaymentInProcessUiState> = uiState.value

    private fun getZenvaDorStatus(
        lineNumber: String,
        zenvaDorId: String
    ) {
        viewModelScope.launch {
            val result = model.getZenvaDorStatus(lineNumber, zenvaDorId)
            when (result) {
                is SuccessResponse -> {
                    // A successful poll with any other status changes neither the state nor the
                    // timer, so the next tick simply polls again.
                    if (result.body.status == PackStatus.SUCCESS) {
                        // Rebuilds the response from only id and status, dropping any other fields
                        // of the poll body.
                        postState(
                            SuccessState(
                                PaymentInProcessUiState(
                                    ZenvaDorResponse(
                                        result.body.id,
                                        result.body.status,
                                    ),
                                    result.transactionId
                                )
                            )
                        )
                        // Cancelling after posting stops further ticks and keeps onFinish from
                        // overwriting this result with PENDING.
                        timer.cancel()
                    }
                }

                is ApiError -> {
                    postState(
                        ErrorResponse(result.error.code, result.error.message)
                    )
                    timer.cancel()
                }

                is ApiEmpty -> {
                    // An empty poll is reported as an error with code 204.
                    postState(ErrorResponse(204, result.message))
                    timer.cancel()
                }

                is NetworkErrorResponse -> {
                    postState(
                        ErrorResponse(result.errorCode, result.errorMessage)
                    )
                    timer.cancel()
                }
            }
        }
    }

    fun postZenvaDor(
        lineNumber: String,
        packId: String,
        cardData: ZenvaDorRequestModel
    ) {
        // Stored before the coroutine starts, so onTick can read it once polling begins.
        this.lineNumber = lineNumber
        viewModelScope.launch {
            val result = model.purchasePack(lineNumber, packId, cardData)

            when (result) {
                is SuccessResponse -> {
                    // Saved before the status check so both polling and onFinish have the id.
                    zenvaDorId = result.body.id
                    if (result.body.status == PackStatus.SUCCESS) {
                        postState(
                            SuccessState(
                                PaymentInProcessUiState(
                                    result.body,
                                    result.transactionId
                                )
                            )
                        )
                    } else {
                        // Suspends inside viewModelScope, so clearing the ViewModel during the
                        // wait prevents the countdown from starting.
                        delay(2000)
                        startCountDown()
                    }
                }

                is ApiError -> {
                    postState(
                        BusinessErrorResponse(result.error)
                    )
                }

                is ApiEmpty ->
                    postState(BasicEmptyResponse())

                is NetworkErrorResponse ->
                    postState(
                        ErrorResponse(result.errorCode, result.errorMessage)
                    )
            }
        }
    }

    /**
     * A countdown that ends without success is reported as a SuccessState with PENDING status, not
     * as an error.
     */
    override fun onFinish() {
        postState(
            SuccessState(
                PaymentInProcessUiState(ZenvaDorResponse(zenvaDorId, PackStatus.PENDING))
            )
        )
    }

    /**
     * args is ignored. Each tick launches its own coroutine, so a slow response may still be
     * pending when the next tick polls.
     */
    override fun <T> onTick(millisUntilFinished: Long, args: T) {
        getZenvaDorStatus(lineNumber, zenvaDorId)
    }

    private fun postState(state: UiState<PaymentInProcessUiState>) {
        uiState.value = state
    }

    fun startCountDown() {
        // Must be scheduled before start; this object receives the tick and finish callbacks.
        timer.schedule(16000L, 2000L, this, null)
        timer.start()
    }
}
