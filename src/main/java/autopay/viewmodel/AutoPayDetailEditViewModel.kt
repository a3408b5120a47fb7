/*
 * Holds an editable copy of a scheduled recharge's data while a card is picked or entered.
 * initAutoPayDetail seeds the service id and data model. fetchSavedCards then loads that service's
 * cards in viewModelScope, keeps only the ones the mapper treats as usable, and publishes them, or
 * an empty state, in savedCardsResponse. The update methods replace the card detail inside the
 * data model, and resetUiState sets the cards response back to null.
 */
package autopay.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.SuccessResponse
import app.autopay.AutoPayMapper
import app.payment5.RechargeDataSource
import analytics2.AnalyticsTracker
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import autopay.screens.AutoPayDetailEditScreenUIState
import kotlinx.coroutines.launch

class AutoPayDetailEditViewModel(
    private val cardRechargeModel: RechargeDataSource,
    interactor: AnalyticsTracker
) : BaseViewModel2(interactor) {

    private val uiState: MutableState<AutoPayDetailEditScreenUIState> =
        mutableStateOf(AutoPayDetailEditScreenUIState())

    fun fetchSavedCards() {
        // Loading is published before the coroutine starts, so the screen sees it at once.
        setUiState(getUiState().copy(savedCardsResponse = LoadingState(true)))
        viewModelScope.launch {
            // Reads the service id set by initAutoPayDetail; before that call, the default state's
            // id is used.
            val response = cardRechargeModel.getSavedCards(uiState.value.serviceId)
            // Any response other than success, errors included, ends in the same empty state used
            // when filtering leaves no cards.
            if (response is SuccessResponse) {
                val creditCards = AutoPayMapper.filterUsableCards(
                    response.body
                )
                setUiState(
                    getUiState().copy(
                        savedCardsResponse = if (creditCards.isEmpty())
                            BasicEmptyResponse()
                        else
                            SuccessState(
                                creditCards
                            )
                    )
                )
            } else {
                setUiState(
                    getUiState().copy(
                        savedCardsResponse = BasicEmptyResponse()
                    )
                )
            }
        }
    }

    fun initAutoPayDetail(autoPayDataModel: AutoPayDataModel, serviceId: String) {
        setUiState(getUiState().copy(serviceId = serviceId, autoPayDataModel = autoPayDataModel))
    }

    fun resetUiState() {
        setUiState(uiState.value.copy(savedCardsResponse = null))
    }

    /**
     * Replaces only the card detail; copy keeps the other parts of the data model.
     */
    fun updateCardDetail(autoPayCreditCardData: AutoPayCreditCardData) {
        setUiState(
            getUiState().copy(
                autoPayDataModel = uiState.value.autoPayDataModel.copy(
                    cardDetail = autoPayCreditCardData
                )
            )
        )
    }


    /**
     * Builds a new card detail from the saved card's brand, number and expiration, with its ccv as
     * the security code, and replaces any previous card detail.
     */
    fun updateCreditCard(creditCard: CreditCard) {
        setUiState(
            getUiState().copy(
                autoPayDataModel = uiState.value.autoPayDataModel.copy(
                    cardDetail = AutoPayCreditCardData(
                        cardBrand = creditCard.brand,
                        number = creditCard.number,
                        securityCode = creditCard.ccv,
                        expirationDate = creditCard.expirationDate
                    )
                )
            )
        )
    }

    fun getUiState(): AutoPayDetailEditScreenUIState {
        return uiState.value
    }

    fun setUiState(state: AutoPayDetailEditScreenUIState) {
        uiState.value = state
    }
}
