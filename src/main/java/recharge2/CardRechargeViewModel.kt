/*
 * Loads the card recharge options for the chosen mobile service and keeps them, plus the
 * warning-dialog selection, in Compose state for the recharge screen. selectedMobileService must
 * be assigned before fetchCardRechargeOptions runs, since its serviceId and market feed the
 * request. The other methods forward list, selection and modal events to the analytics object.
 * Modal events are tagged with a credit status when one is known.
 */
package recharge2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.view.model.CardRechargeContent
import app.payment5.RechargeDataSource
import kotlinx.coroutines.launch
import app.model.MobileService
import app.recharge.payment.CardRechargeUiState
import app.recharge.payment.RechargeCardEvent
import app.recharge.payment.RechargeWarningMessageUiState
import app.model.response.ApiErrorModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.ModelResponse
import app.model.response.SuccessModelResponse
import app.recharge.tracking.CardRechargeAnalytics
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse

class CardRechargeViewModel(
    private val model: RechargeDataSource,
    private val interactor: CardRechargeAnalytics
) : BaseViewModel2(interactor) {

    /**
     * Holds the option the user tapped together with the event to run. The state with
     * showWarningDialog false and no option means nothing is pending.
     */
    private val selectedOptionState = mutableStateOf(
        RechargeWarningMessageUiState(
            showWarningDialog = false
        )
    )

    /**
     * Reading this before it is assigned throws, and fetchCardRechargeOptions reads it as soon as
     * its coroutine starts.
     */
    lateinit var selectedMobileService: MobileService

    /**
     * Starts as loading, so the screen shows a loader until fetchCardRechargeOptions resolves.
     */
    private val contentState: MutableState<BasicResponse<CardRechargeUiState>> =
        mutableStateOf(BasicLoading(true))

    private fun showError(code: Int, message: String?) {
        contentState.value = BasicErrorResponse(code, message)
    }

    fun clearSelectedOption() {
        selectedOptionState.value = RechargeWarningMessageUiState(
            showWarningDialog = false
        )
    }

    fun fetchCardRechargeOptions() {
        viewModelScope.launch {
            val result: ModelResponse<CardRechargeContent> =
                model.fetchCardRechargeOptionsUpg(
                    selectedMobileService.serviceId,
                    selectedMobileService.market
                )
            // Each response type maps to a screen state. Success fills the options list with both
            // flags false, both error types store a code and message, and any other response
            // becomes a success that shows the no-data message.
            when (result) {
                is SuccessModelResponse -> {
                    contentState.value = BasicSuccessResponse(
                        CardRechargeUiState(
                            showRechargeOption = false,
                            showNoDataMessage = false,
                            cardRechargeOptions = result.body
                        )
                    )
                }

                is ApiErrorModelResponse -> showError(result.error.code, result.error.message)

                is ErrorModelResponse -> {
                    if (result.errorCode == 401) {
                        showError(result.errorCode, result.errorMessage)
                    }
                    // Every error code, 401 included, ends as BasicErrorResponse carrying the
                    // response's own code and message.
                    contentState.value = BasicErrorResponse(result.errorCode, result.errorMessage)
                }

                else -> contentState.value =
                    BasicSuccessResponse(
                        CardRechargeUiState(
                            showRechargeOption = false,
                            showNoDataMessage = true
                        )
                    )
            }
        }
    }

    fun getContentState(): State<BasicResponse<CardRechargeUiState>> {
        return contentState
    }

    fun getSelectedOptionState(): State<RechargeWarningMessageUiState> {
        return selectedOptionState
    }

    /**
     * Picking an option only opens the warning dialog and keeps the option and its event for
     * later; clearSelectedOption returns to the state with no dialog.
     */
    fun selectCardRechargeOption(
        cardRechargeOption: CardRechargeOption,
        cardRechargeActions: RechargeCardEvent
    ) {
        selectedOptionState.value = RechargeWarningMessageUiState(
            showWarningDialog = true,
            cardRechargeOption = cardRechargeOption,
            cardRechargeEvent = cardRechargeActions
        )
    }

    fun trackRechargeOption(
        position: Int,
        cardRechargeOption: CardRechargeOption,
        itemListName: String,
        rechargeAmount: String
    ) {
        interactor.trackRechargeSelected(
            position,
            cardRechargeOption,
            itemListName,
            rechargeAmount
        )
    }

    fun trackRechargeOptions(
        cardRecharges: List<CardRechargeOption>,
        itemListName: String
    ) {
        interactor.trackRechargeList(cardRecharges, itemListName)
    }

    fun trackTitleCreditStatus(title: String, isCreditZero: Boolean?) {
        // Maps the three-valued flag to a label. Null sends the plain modal-shown event with only
        // the title, true sends "credito en cero" and false sends "credito disponible".
        val status = when (isCreditZero) {
            null -> null
            true -> "credito en cero"
            false -> "credito disponible"
        }
        if (status == null) {
            interactor.trackModalScreenShown(title)
        } else {
            interactor.trackModalScreen(title, status)
        }
    }

    fun trackElementCreditStatus(element: String, isCreditZero: Boolean?) {
        // Uses the same flag-to-label mapping as trackTitleCreditStatus, but sends click events
        // for a modal element instead of screen events.
        val status = when (isCreditZero) {
            null -> null
            true -> "credito en cero"
            false -> "credito disponible"
        }
        if (status == null) {
            interactor.trackModalUiClick(element)
        } else {
            interactor.trackModalUiInteraction(element, status)
        }
    }
}
