/*
 * Loads a pack's saved cards and auto-pay recharge details at the same time, then combines them
 * into one onboarding screen state. uiState goes from idle loading to active loading, and then to
 * either an error or a success holding PackAutoPayOnboardingContent. Once that success state
 * exists, the card-apply methods merge a recharge summary and the chosen card into its
 * AutoPayDataModel and write the result back. resetState returns to the idle value, and reload
 * only forwards to the interactor's trackScreen.
 */
package autopay.viewmodel

import app.recharge.analytics.ScheduledRechargeWithPackScreen as PackAutoPayOnboardingInteractor
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import ar.com.zalvafen.galnorix.api.model.AutopayInfo
import ar.com.zalvafen.galnorix.api.model.Benefit
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.RechargeType
import ar.com.zalvafen.galnorix.view.model.AutoPayCreditCardData
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import ar.com.zalvafen.galnorix.view.model.AutoPayProgramDetail
import ar.com.zalvafen.galnorix.view.model.PackAutoPayOnboardingContent
import ar.com.zalvafen.galnorix.view.model.SelectedCreditRechargeOption
import app.payment5.AutoPayDataSource
import app.payment5.RechargeDataSource
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.autopay.AutoPayMapper
import app.recharge.options.toRechargeSummary
import autopay.screens.AutoPayPeriod
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse

class PackAutoPayOnboardingViewModel(
    private val cardRechargeModel: RechargeDataSource,
    private val autoPayModel: AutoPayDataSource,
    private val interactor: PackAutoPayOnboardingInteractor,
) : BaseViewModel2(interactor) {

    /**
     * Starts as BasicLoading(false); only methods of this class can assign it, and each assignment
     * replaces the whole response object.
     */
    var uiState by mutableStateOf<BasicResponse<PackAutoPayOnboardingContent>>(BasicLoading(false))
        private set

    fun fetchAutopayPrerequisites(serviceId: String, autopayInfo: AutopayInfo) {
        // Switches to active loading before either request is launched.
        uiState = BasicLoading(true)

        viewModelScope.launch {
            // Saved cards and recharge details are requested in parallel
            val savedCardsRequest = async { cardRechargeModel.getSavedCards(serviceId) }
            val newRechargeRequest = async { autoPayModel.getAutoPayRechargeDetails(autopayInfo.idPack) }

            // An error from the saved-cards request ends the coroutine, so the recharge-details
            // result is never read. An empty response counts as having no saved cards, not as an
            // error.
            val listCreditCardRepository = when (val response = savedCardsRequest.await()) {
                is SuccessResponse -> response.body
                is ApiError -> {
                    uiState = BasicErrorResponse(response.error.code, response.error.message)
                    return@launch
                }

                is NetworkErrorResponse -> {
                    uiState = BasicErrorResponse(response.errorCode, response.errorMessage)
                    return@launch
                }

                is ApiEmpty -> emptyList()
            }

            // Unlike saved cards, an empty recharge-details response is treated as a failure and
            // yields a BasicErrorResponse with default values.
            when (val response = newRechargeRequest.await()) {
                is ApiError -> uiState =
                    BasicErrorResponse(response.error.code, response.error.message)
                is ApiEmpty -> uiState = BasicErrorResponse()
                is NetworkErrorResponse -> uiState =
                    BasicErrorResponse(response.errorCode, response.errorMessage)
                is SuccessResponse -> {
                    val rechargeDetails = response.body

                    // Builds a recharge option from the pack details with an empty id, UNKNOWN
                    // type and no duration or message. A non-null title becomes the single
                    // Benefit; otherwise benefits stays null.
                    val cardRechargeOption = CardRechargeOption(
                        id = String(),
                        creditAmount = rechargeDetails.creditAmount,
                        creditExtra = rechargeDetails.creditExtra,
                        benefits = rechargeDetails.title?.let { Benefit(it) },
                        rechargeMessage = null,
                        rechargeType = RechargeType.UNKNOWN,
                        duration = null
                    )


                    val rechargeOption = SelectedCreditRechargeOption(cardRechargeOption)

                    // programDetail is set only when the pack has a next scheduled date, and that
                    // one date fills both the next and start recharge dates. Any other
                    // AutoPayDataModel fields keep their defaults until a card is applied.
                    val autoPayDataModel = AutoPayDataModel(
                        programDetail = autopayInfo.nextDateRechargeScheduled?.let {
                            AutoPayProgramDetail(
                                autoPayProgram = AutoPayPeriod.Pack(autopayInfo.idPack),
                                nextRechargeDate = it,
                                startRechargeDate = it
                            )
                        },
                    )

                    // When the cards response was empty, an empty list is passed here.
                    val creditCards = AutoPayMapper.filterUsableCards(listCreditCardRepository)

                    uiState = BasicSuccessResponse(
                        PackAutoPayOnboardingContent(
                            savedCards = creditCards,
                            cardRechargeOption = rechargeOption,
                            autoPayDataModel = autoPayDataModel
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the updated model, or null while the state is loading or an error, in which case
     * uiState is left untouched.
     */
    fun applyAutoPayCreditCard(data: AutoPayCreditCardData): AutoPayDataModel? {
        val response = uiState
        var newData: AutoPayDataModel? = null

        if (response is BasicSuccessResponse) {
            val cardRechargeOption = response.body.cardRechargeOption
            val autoPayDataModel = response.body.autoPayDataModel
            // The summary comes from the option built during the fetch, so it reflects the pack's
            // credit amounts and title.
            val summary = cardRechargeOption.cardRechargeOptionSelected.toRechargeSummary()

            // The copy keeps programDetail and replaces rechargeDetail and cardDetail, so a second
            // call with another card overwrites the first.
            newData = autoPayDataModel.copy(
                rechargeDetail = summary,
                cardDetail = data
            )

            // Writes the merged model back so that later calls and observers of uiState see the
            // applied card.
            uiState = BasicSuccessResponse(
                response.body.copy(autoPayDataModel = newData),
            )
        }

        return newData
    }

    /**
     * Copies the card's fields into AutoPayCreditCardData, with ccv becoming securityCode, and
     * then reuses the merge above.
     */
    fun applyCreditCard(creditCard: CreditCard): AutoPayDataModel? {
        return applyAutoPayCreditCard(
            AutoPayCreditCardData(
                cardBrand = creditCard.brand,
                number = creditCard.number,
                securityCode = creditCard.ccv,
                expirationDate = creditCard.expirationDate
            )
        )
    }

    /**
     * Only calls trackScreen on the interactor; no data is fetched again.
     */
    fun reload() = interactor.trackScreen()
    fun resetState() {
        // Restores the initial idle value, after which the apply methods return null until the
        // next successful fetch.
        uiState = BasicLoading(false)
    }
}
