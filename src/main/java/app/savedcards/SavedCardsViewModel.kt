/*
 * Loads a service's saved cards and its auto-debit status in two concurrent coroutines, then
 * publishes one combined result through a Compose state that the screen reads via getStateFlow.
 * Fetched cards are split into a generic list and an auto-debit list, and that split also updates
 * the section and card count reported to the analytics interactor. initialize must run first,
 * because fetchSavedCards, deleteCard and getServiceId read the lateinit service fields. The
 * remaining methods pass screen events through to the interactor and keep no state.
 */
package app.savedcards

import cards.saved.SavedCardsScreen
import cardoptions.CardOption
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.PostLogin
import app.model.ServiceInfo
import unnamed.SavedCardsFlowContent
import unnamed.SavedCardsFlowUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.CardBrand
import ar.com.zalvafen.galnorix.api.model.CardType
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SavedCardDeleteRequest
import ar.com.zalvafen.galnorix.api.model.SavedType
import autodebit.service.AutoDebitService
import com.zendalix.mobile.commons.api.model.DataSourceType
import com.zendalix.mobile.commons.api.model.ServiceType
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import savedcards.SavedCardsRepository

class SavedCardsViewModel(
    private val model: SavedCardsRepository,
    private val autoDebitModel: AutoDebitService,
    private val analyticsInteractor: SavedCardsScreen
) : BaseViewModel2(analyticsInteractor) {
    /**
     * Holds the upper-cased JSON name of the service type. fetchSavedCards compares it with the
     * upper-cased HOME name, and it is sent as the service type on both fetch calls.
     */
    lateinit var serviceType: String

    /**
     * Starts at the interactor's default section and is replaced on every updateCardCounts call.
     */
    private var selectionState: CardOption = analyticsInteractor.defaultSection()
    /**
     * Null means there are no cards in either list, as opposed to a count of zero.
     */
    private var cardCount: Int? = null
    lateinit var service: ServiceInfo
    lateinit var postLogin: PostLogin
    /**
     * Starts as loading and is written only by fetchSavedCards.
     */
    private val uiState: MutableState<BasicResponse<SavedCardsFlowUiState>> =
        mutableStateOf(BasicLoading(true))

    /**
     * Reading service, postLogin or serviceType before this call throws
     * UninitializedPropertyAccessException.
     */
    fun initialize(service: ServiceInfo, postLogin: PostLogin) {
        this.postLogin = postLogin
        this.service = service
        serviceType = service.type.jsonProperty.uppercase()
    }

    /**
     * Only forwards the flag to trackDeleteResult and changes no state here.
     */
    fun setAutoDebitEnabled(isEnabled: Boolean) {
        analyticsInteractor.trackDeleteResult(isEnabled)
    }

    /**
     * Calling this with no arguments treats both lists as empty, so the count becomes null and the
     * section comes from resolveSection on empty lists.
     */
    fun updateCardCounts(
        genericCards: List<SavedCard> = emptyList(),
        autoDebitCards: List<SavedCard> = emptyList()
    ) {
        this.selectionState = analyticsInteractor.resolveSection(genericCards, autoDebitCards)
        // The result is the total across both lists, or null when both are empty. For example, 2
        // generic and 1 auto-debit card give 3, and 0 generic and 4 auto-debit cards give 4.
        this.cardCount = when {
            genericCards.isEmpty() && autoDebitCards.isEmpty() -> null
            genericCards.isNotEmpty() && autoDebitCards.isNotEmpty() -> genericCards.size + autoDebitCards.size
            genericCards.isEmpty() -> autoDebitCards.size
            else -> genericCards.size
        }
        analyticsInteractor.setSection(this.selectionState, this.cardCount)
    }

    fun getStateFlow(): State<BasicResponse<SavedCardsFlowUiState>> = uiState

    fun fetchSavedCards() {
        // Both async branches copy into this shared value. On viewModelScope's main dispatcher
        // each copy runs after its network call returns, so one branch's update is not lost to the
        // other.
        var state = SavedCardsFlowUiState()

        viewModelScope.launch {
            val serviceId = service.serviceId
            val tasks = arrayListOf<Deferred<Unit>>()
            // Set by either error branch so that the final success write cannot hide the error
            // already shown.
            var savedCardsFailed = false

            tasks += async {
                when (val response = model.getSavedCards(serviceId, serviceType)) {
                    is SuccessResponse -> {
                        // The body is treated as a list of cards. Partitioning it also updates the
                        // section and count as a side effect.
                        val body = response.body as List<SavedCard>
                        state = state.copy(content = partitionCards(body))
                    }

                    is ApiEmpty -> {
                        // Shows an empty success right away and resets the counts. The later final
                        // write still replaces it, possibly with hasAutoDebit set.
                        uiState.value = BasicSuccessResponse(SavedCardsFlowUiState())
                        updateCardCounts()
                    }

                    is ApiError -> {
                        savedCardsFailed = true
                        uiState.value =
                            BasicErrorResponse(response.error.code, response.error.message)
                    }

                    is NetworkErrorResponse -> {
                        savedCardsFailed = true
                        uiState.value =
                            BasicErrorResponse(
                                errorCode = response.errorCode,
                                errorMessage = response.errorMessage
                            )
                    }
                }
            }

            // Home services only get auto debit details when their data comes from Salesforce
            if (serviceType != ServiceType.HOME.jsonProperty.uppercase()
                || postLogin.homeService?.dataSource == DataSourceType.SALESFORCE
            ) {
                // Any non-success auto-debit response is ignored, so hasAutoDebit keeps its
                // default and the screen still loads.
                tasks += async {
                    when (
                        val response =
                            autoDebitModel.fetchAutoDebitPaymentDetail(serviceId, serviceType)
                    ) {
                        is SuccessResponse -> state =
                            state.copy(hasAutoDebit = (response.body as AutoDebitPaymentDetail).isSubscribed)

                        is ApiEmpty,
                        is ApiError,
                        is NetworkErrorResponse -> {
                        }
                    }
                }
            }

            // The success state is published only after both lookups finish. It replaces the empty
            // result written by the saved-cards branch, but not an error written by that branch.
            tasks.awaitAll()
            if (!savedCardsFailed) {
                uiState.value = BasicSuccessResponse(state)
            }
        }
    }

    fun trackScreenShown() = analyticsInteractor.trackCancelDelete()

    fun getServiceId(): String = service.serviceId

    fun trackClick(
        element: String,
        component: String
    ) = analyticsInteractor.trackClick(element, component)

    fun trackElement2(element: String) =
        analyticsInteractor.trackElementTap(element)

    fun trackMessage(
        message: String,
        detail: String? = null
    ) = analyticsInteractor.trackEmptyState(message, detail)

    /**
     * Code defaults to 204 when the caller does not supply one.
     */
    fun showError(message: String, code: Int = 204, detail: String? = null) =
        analyticsInteractor.trackErrorDialog(message, code, detail)

    fun trackCardsLoaded() = analyticsInteractor.trackSectionView()

    fun trackTooltipShown(element: String) = analyticsInteractor.trackGenericEvent(element, null)

    fun trackCardsOpened() = analyticsInteractor.trackDeleteScreenOpen()

    /**
     * Shares trackGenericEvent with trackTooltipShown, which passes a null code.
     */
    fun trackError(message: String,errorCode:String?) =
        analyticsInteractor.trackGenericEvent(message,errorCode)
        /**
         * Each of these one-liners calls exactly one interactor method and returns its result.
         */
        fun trackFailure(message: String) = analyticsInteractor.trackAutoDebitInfo(message)
    fun trackActionOne() = analyticsInteractor.trackDeleteCard()
    fun trackActionTwo() = analyticsInteractor.trackDeleteTap()
    fun trackActionThree() = analyticsInteractor.trackInfoTap()
    /**
     * A card goes into the auto-debit list only if it is tagged AUTOMATIC_DEBIT, is a credit card
     * and is not PERSONAL_PAY. Any untagged card goes into the generic list. A tagged debit card
     * or PERSONAL_PAY card therefore lands in neither list and is left out of the count.
     */
    private fun partitionCards(cards: List<SavedCard>): SavedCardsFlowContent {
        val autoDebitCards = cards.filter {
            it.savedType.contains(SavedType.AUTOMATIC_DEBIT) &&
                it.cardType == CardType.CREDIT &&
                it.brand != CardBrand.PERSONAL_PAY
        }
        val savedCards = cards.filter { !it.savedType.contains(SavedType.AUTOMATIC_DEBIT) }

        updateCardCounts(
            genericCards = savedCards,
            autoDebitCards = autoDebitCards
        )

        return SavedCardsFlowContent(
            listOfSavedCards = savedCards,
            listOfSavedCardsByAutoDebit = autoDebitCards
        )
    }

    /**
     * Returns a LiveData that emits loading and then exactly one outcome per call. Each call
     * starts a new request.
     */
    fun deleteCard(cardId: String): LiveData<UiState<Any>> = liveData {
        emit(LoadingState(true))

        // The service id is passed as customerId and serviceType is passed as serviceId.
        when (val response = model.deleteSavedCard(
            customerId = service.serviceId,
            serviceId = serviceType,
            request = SavedCardDeleteRequest(cardId)
        )) {
            is SuccessResponse -> emit(SuccessState(response.body))
            is ApiError -> emit(BusinessErrorResponse(response.error))
            is NetworkErrorResponse -> emit(
                ErrorResponse(
                    errorCode = response.errorCode,
                    errorMessage = response.errorMessage
                )
            )

            is ApiEmpty -> emit(ErrorResponse(errorCode = 204,errorMessage = "mensaje no disponible"))
        }
    }
}
