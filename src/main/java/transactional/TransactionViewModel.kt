/*
 * Assembles the state for a transactional dashboard screen. init stores the login context and
 * country code. fetchTransactionInfo then starts one async request per section: available balance
 * (mobile services only), quick access, recommended packs and highlighted offers. Each request
 * folds its result into a shared TransactionUiState, and once all finish the combined value is
 * published through stateFlow as a BasicSuccessResponse. onQuickAccessSaved edits that published
 * state later, and the show methods only forward tracking events to the PacksTracker.
 */
package transactional

import app.model.MobileService
import app.model.PostLogin
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import analytics.PacksTracker
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BasicResponse
import app.viewmodel.BasicLoading
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.RecommendedPack
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.view.model.AvailableMobileContent
import ar.com.zalvafen.login.extensions.launchDeferred
import androidx.lifecycle.viewModelScope
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.model.response.SuccessModelResponse
import app.api.response.SuccessResponse
import app.api.response.NetworkErrorResponse
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.utils2.serviceName as getServiceName
import app.lifecycle.LoginWrapper
import app.quickaccess.QuickAccessRepository
import app.packs2.RecommendedPackService
import offers.HighlightedOffersService
import app.mobile.AvailableMobileSource
import app.dataclean.DataCleanModel
import app.data.remote.StickyService
import app.quickaccess2.QuickAccessUiState
import app.available.AvailableMobileUiState
import app.transaction.TransactionUiState
import quickaccess.viewmodel.BaseTabDashboardQuickContainerViewModel

/**
 * dataCleanModel and mainModel are only handed to the base class, while the other dependencies are
 * kept for the fetches and for tracking.
 */
class TransactionViewModel(
    private val balanceModel: AvailableMobileSource,
    private val quickAccessModel: QuickAccessRepository,
    private val packPassModel: RecommendedPackService,
    private val offerModel: HighlightedOffersService,
    dataCleanModel: DataCleanModel,
    private val interactor: PacksTracker,
    mainModel: StickyService,
) : BaseTabDashboardQuickContainerViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {
    /**
     * Every identifier getter and every fetch reads this property, so reading any of them before
     * init throws UninitializedPropertyAccessException.
     */
    lateinit var postLogin: PostLogin

    /**
     * Nothing is cached, so each read asks the tracker again.
     */
    val flow: String
        get() = interactor.getFlow()
    private lateinit var countryCode: String

    /**
     * Starts as BasicLoading(true), and in this class it is only ever replaced with a
     * BasicSuccessResponse, so failures show up as per-section error flags rather than as a failed
     * screen state.
     */
    private val state = mutableStateOf<BasicResponse<TransactionUiState>>(BasicLoading(true))

    /**
     * These overrides are computed from postLogin.currentService on each read, so they follow
     * whichever service is current at the time of the call.
     */
    override val customerId: String
        get() = getServiceName(postLogin.currentService)
    override val serviceType: ServiceType
        get() = postLogin.currentService.type
    /**
     * Fixed value that matches the second argument passed to fetchQuickAccess in
     * fetchTransactionInfo.
     */
    override val accountId: String
        get() = "TRANSAC"
    override val lineNumber: String
        get() = postLogin.currentService.serviceId

    override fun onQuickAccessSaved(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String,
    ) {
        // A saved list can only be merged into a published success state, so while the screen is
        // still loading the new list is dropped and errorMessage is shown instead.
        val currentState = state.value
        if (currentState is BasicSuccessResponse) {
            // Replaces the whole quick-access section, clearing any earlier loading or error flag,
            // then shows successMessage and tracks the operation.
            state.value =
                BasicSuccessResponse(currentState.body.copy(quickAccessContent = QuickAccessUiState(loading = false, error = false, content = quickAccessList)))
            showQuickAccessError(successMessage)
            trackQuickAccessOperation()
        } else {
            showQuickAccessError(errorMessage)
        }
    }

    // Loads every dashboard section in parallel and publishes the combined state once all are done
    fun fetchTransactionInfo(connection: String) {
        // Each async task below replaces this local value with a copy that changes only its own
        // section, so any section whose task is never added keeps its default from
        // TransactionUiState().
        var transactionUiState = TransactionUiState()
        viewModelScope.launchDeferred(LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            val tasks = mutableListOf<Deferred<Unit>>()

            // The balance task is added only when the current service is a MobileService and
            // postLogin.mobileService is non-null; otherwise availableContent stays at its
            // default.
            if (postLogin.currentService is MobileService) {
                postLogin.mobileService?.let { mobile ->
                    tasks.add(async {
                        val response = balanceModel.fetchAvailableMobile(
                            mobile.market,
                            mobile.serviceId,
                            countryCode,
                            connection
                        )

                        when(response) {
                            is SuccessModelResponse -> {
                                // The body must be an AvailableMobileContent, because the cast
                                // throws for any other type and that exception escapes the task.
                                val content = response.body as AvailableMobileContent
                                transactionUiState = transactionUiState.copy(
                                    availableContent = AvailableMobileUiState(loading = false, error = false, content = content, market = mobile.market)
                                )
                            }
                            else -> {
                                transactionUiState = transactionUiState.copy(
                                    availableContent = AvailableMobileUiState(loading = false, error = true)
                                )
                            }
                        }
                    })
                }
            }

            tasks.add(async {
                val response = quickAccessModel.fetchQuickAccess(
                    postLogin.currentService.serviceId,
                    "TRANSAC",
                    getServiceName(postLogin.currentService),
                    serviceType = postLogin.currentService.type,
                    clientType = postLogin.customer.type,
                )
                // ApiEmpty and ApiError both set the error flag, but only ApiError is tracked,
                // with its code as text, its message and the fixed value 209. NetworkErrorResponse
                // passes its errorCode twice, once as text and once as the number.
                when (response) {
                    is SuccessResponse -> {
                        transactionUiState = transactionUiState.copy(quickAccessContent = transactionUiState.quickAccessContent.copy(loading = false, content = response.body))
                    }
                    is ApiEmpty, is ApiError -> {
                        transactionUiState = transactionUiState.copy(quickAccessContent = transactionUiState.quickAccessContent.copy(loading = false, error = true))
                        if (response is ApiError) {
                            interactor.trackQuickAccessError(
                                response.error.code.toString(),
                                response.error.message,
                                209
                            )
                        }
                    }
                    is NetworkErrorResponse -> {
                        transactionUiState = transactionUiState.copy(quickAccessContent = transactionUiState.quickAccessContent.copy(loading = false, error = true))
                        interactor.trackQuickAccessError(
                            response.errorCode.toString(),
                            response.errorMessage,
                            response.errorCode
                        )
                    }
                }
            })
            tasks.add(async {
                val response = packPassModel.getRecommendedPacks(
                    postLogin.currentService.serviceId,
                    getServiceName(postLogin.currentService),
                )

                // Any response other than SuccessResponse sets the error flag without tracking
                // anything.
                when (response) {
                    is SuccessResponse -> {
                        transactionUiState = transactionUiState.copy(packPassContent = transactionUiState.packPassContent.copy(loading = false, content = response.body))
                    }
                    else -> {
                        transactionUiState = transactionUiState.copy(packPassContent = transactionUiState.packPassContent.copy(loading = false, error = true))
                    }
                }
            })
            tasks.add(async {
                val response = offerModel.getHighlightedOffers(
                    getServiceName(postLogin.currentService),
                    postLogin.currentService.serviceId,
                )

                when (response) {
                    is SuccessResponse -> {
                        // Null entries are filtered out and a null body becomes an empty list, so
                        // a successful result never stores null content.
                        transactionUiState = transactionUiState.copy(offerContent = transactionUiState.offerContent.copy(loading = false, content = response.body?.filterNotNull().orEmpty()))
                    }
                    is NetworkErrorResponse -> {
                        transactionUiState = transactionUiState.copy(offerContent = transactionUiState.offerContent.copy(loading = false, error = true))
                        interactor.trackHighlightedOffersError(
                            response.errorCode.toString(),
                            response.errorMessage,
                            response.errorCode
                        )
                    }
                    is ApiError -> {
                        transactionUiState = transactionUiState.copy(offerContent = transactionUiState.offerContent.copy(loading = false, error = true))
                        interactor.trackHighlightedOffersError(
                            response.error.code.toString(),
                            response.error.message,
                            209
                        )
                    }
                    else -> {
                        transactionUiState = transactionUiState.copy(offerContent = transactionUiState.offerContent.copy(loading = false, error = true))
                    }
                }
            })
            // Publishing happens once, after every task ends. If any task throws, awaitAll
            // rethrows, so the state assignment is skipped and the previous state remains.
            tasks.awaitAll()
            state.value = BasicSuccessResponse(transactionUiState)
        }
    }

    /**
     * Exposes the same mutable state as a read-only Compose State, so readers see each value
     * assigned to state.
     */
    val stateFlow: State<BasicResponse<TransactionUiState>>
        get() = this.state

    /**
     * Must be called before fetchTransactionInfo and before any identifier getter, because both
     * lateinit properties are set only here.
     */
    fun init(countryCode: String, postLogin: PostLogin) {
        this.postLogin = postLogin
        this.countryCode = countryCode
    }

    /**
     * Forwards both strings to the tracker unchanged, without touching the screen state.
     */
    fun showMessage(message: String, messageValue: String) {
        interactor.trackFormattedMessage(message, messageValue)
    }

    /**
     * Passes position straight through, so callers decide whether it is counted from zero or one.
     */
    fun showHighlightedOffer(offerContent: HighlightedOffer, position: Int) {
        interactor.trackHighlightedOffer(offerContent, position)
    }

    /**
     * Forwards the pack, its creative names and its position to trackPackView without checking
     * them.
     */
    fun showRecommendedPack(offer: RecommendedPack, packsCreativeName: List<String>, position: Int) {
        interactor.trackPackView(offer, packsCreativeName, position)
    }
}
