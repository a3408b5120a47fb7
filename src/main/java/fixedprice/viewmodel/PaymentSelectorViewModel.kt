/*
 * Builds the state of the payment selector screen by loading one pack's detail and the line's
 * payment methods, then publishing a single combined result. fetchFixedPricePackDetail makes both
 * requests one after the other inside a coroutine and folds each into a local
 * FixedPricePaymentSelectorUiState copy. It sets SuccessState or ErrorResponse only after both
 * have finished. The fetch also fills packDetail and the paymentMethods list, which
 * selectPackDetail and getPaymentMethods share with callers. The remaining methods pass pack,
 * duration and payment-method data to the PackTrackingScreen tracker for labels, bundles and
 * events.
 */
package fixedprice.viewmodel

import analytics.packs.PackTrackingScreen
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.FixedPricePaymentMethod
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill
import ar.com.zalvafen.login.extensions.launchDeferred
import com.zendalix.mobile.commons.api.model.ServiceType
import java.net.HttpURLConnection
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.lifecycle.LoginWrapper
import app.packs2.FixedPricePackService
import app.payment3.PaymentApi
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import fixedprice.nightpacks.FixedPricePaymentSelectorUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

class PaymentSelectorViewModel constructor(
    private val model: FixedPricePackService,
    private val paymentModel: PaymentApi,
    private val interactor: PackTrackingScreen
) : BaseViewModel2(interactor) {

    /**
     * It starts as LoadingState(true) and changes only through setState.
     */
    private val state = mutableStateOf<UiState<FixedPricePaymentSelectorUiState>>(LoadingState(true))
    /**
     * The fetch fills this list, and getPaymentMethods hands it out as a mutable list, so callers
     * see and can change the same list.
     */
    private val paymentMethods: MutableList<PaymentMethodBill> = mutableListOf()
    /**
     * This is lateinit and is set either by a successful pack-detail response or by
     * selectPackDetail, so reading it before either of those throws.
     */
    lateinit var packDetail: FixedPricePackDetail

    // Loads the pack detail and then the payment methods, and publishes the combined state
    fun fetchFixedPricePackDetail(
        lineNumber: String,
        packId: String,
        serviceType: ServiceType,
        favPack: Boolean
    ) {
        // init is the default state that every copy below builds on, and uiState is the single
        // local value that both requests update in turn.
        val init = FixedPricePaymentSelectorUiState()
        var uiState = init
        val jobs: ArrayList<Deferred<Any?>> = arrayListOf()
        // launchDeferred receives the coroutine contexts of LoginWrapper.scope and
        // GalnorixApplication.scope along with viewModelScope.
        viewModelScope.launchDeferred(LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            // Only one async job is added, and inside it the payment-method request waits for the
            // pack-detail request to finish.
            jobs.add(async {
                when (val apiResponse = model.getFixedPricePackDetail(lineNumber, packId, favPack)) {
                    is SuccessResponse -> {
                        uiState = uiState.copy(
                            loading = false,
                            error = false,
                            content = uiState.content.copy(
                                packDetail = apiResponse.body as
                                        FixedPricePackDetail
                            )
                        )
                        // The pack is also stored in packDetail, where selectPackDetail can later
                        // replace it.
                        packDetail = apiResponse.body
                    }
                    is ApiError -> {
                        uiState = uiState.copy(
                            loading = false,
                            error = true,
                            errorCode = apiResponse.error.code,
                            errorMessage = apiResponse.error.message ?: ""
                        )
                    }
                    is ApiEmpty -> {
                        uiState = uiState.copy(
                            loading = false,
                            error = true,
                            errorCode = HttpURLConnection.HTTP_NO_CONTENT,
                            errorMessage = apiResponse.message
                        )
                    }
                    is NetworkErrorResponse -> {
                        uiState = uiState.copy(
                            loading = false,
                            error = true,
                            errorCode = apiResponse.errorCode,
                            errorMessage = apiResponse.errorMessage ?: ""
                        )
                    }
                }
                // This request runs whatever the pack-detail outcome was, and the service type's
                // JSON name is uppercased before it is sent.
                when (val apiPayment =
                    paymentModel.getPaymentMethods(lineNumber, serviceType.jsonProperty.uppercase())) {
                    is SuccessResponse -> {
                        uiState = uiState.copy(
                            content = uiState.content.copy(
                                paymentMethods = apiPayment.body as
                                        List<PaymentMethodBill>
                            )
                        )
                        // The methods are appended to the shared list without clearing it first,
                        // so a second fetch adds to what the first one loaded.
                        getPaymentMethods().addAll(apiPayment.body)
                    }
                    else -> {
                    }
                }
            }
            )
            jobs.awaitAll()
            // Only the pack-detail step sets the error flag. For example, an ApiEmpty reply gives
            // ErrorResponse(204, its message) even when the payment methods loaded, while a failed
            // payment request still yields SuccessState.
            setState(if (!uiState.error) SuccessState(uiState) else ErrorResponse(
                uiState.errorCode,
                uiState.errorMessage
            ))
        }
    }

    fun getPaymentMethods(): MutableList<PaymentMethodBill> {
        return paymentMethods
    }

    fun getState(): UiState<FixedPricePaymentSelectorUiState> {
        return state.value
    }

    fun setState(newState: UiState<FixedPricePaymentSelectorUiState>) {
        state.value = newState
    }

    fun getMethodName(method: FixedPricePaymentMethod?): String {
        return interactor.paymentMethodLabel(method)
    }

    fun buildPackBundles(packDetail: FixedPricePackDetail, durationText: String): List<Bundle> {
        return interactor.buildBundles(packDetail, durationText)
    }

    fun selectPackType(packType: OptionPackType) {
        interactor.setFlowForPackType(packType)
    }

    fun selectPackDetail(packDetail: FixedPricePackDetail) {
        this.packDetail = packDetail
    }

    fun applyPackDuration(packDetail: FixedPricePackDetail, durationText: String) {
        interactor.sendPackEvent(packDetail, durationText)
    }
}
