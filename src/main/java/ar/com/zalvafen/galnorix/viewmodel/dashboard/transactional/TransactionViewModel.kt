/*
 * Loads several independent dashboard sections in parallel and exposes the merged result as
 * Compose state. The sections are available content, quick access, pack pass and offers.
 * initialize must supply countryCode and postLogin first, because the request parameters and the
 * identity overrides used by BaseDashboardViewModel read them. fetchTransactionInfo fills one
 * shared WifiEditViewModel value from every request and publishes it as a single SuccessState
 * after all requests finish. onQuickAccessLoaded later patches only the quick access section of
 * that published value, and the track methods forward analytics calls to the interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.transactional

import A5.MainModel
import B4.TransactionInteractor
import D5.DataCleanModel
import Eh.CoroutineDispatcher
import app.model.MobileService
import G5.PackPassModel
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import L5.OfferModel
import P5.QuickAccessModel
import X5.BalanceModel
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.api.model.RecommendedExtra
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import ar.com.zalvafen.galnorix.viewmodel.dashboard.BaseDashboardViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import l8.QuickAccessState
import n7.AvailableContentState
import r6.UserSessionHelper
import s5.ContentSuccess
import s8.WifiEditViewModel
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * dataCleanModel and mainModel are only handed to the base class, while the remaining models and
 * the interactor are also kept here for the fetches and tracking below.
 */
class TransactionViewModel(
    private val balanceModel: BalanceModel,
    private val quickAccessModel: QuickAccessModel,
    private val packPassModel: PackPassModel,
    private val offerModel: OfferModel,
    dataCleanModel: DataCleanModel,
    private val interactor: TransactionInteractor,
    mainModel: MainModel,
) : BaseDashboardViewModel(quickAccessModel, mainModel, dataCleanModel, interactor) {

    /**
     * The identity overrides below read postLogin, so calling them before initialize throws
     * UninitializedPropertyAccessException.
     */
    override fun sessionId(): String = UserSessionHelper.sessionId(postLogin.service())

    override fun serviceType(): ServiceType = postLogin.service().serviceType()

    /**
     * Same literal that fetchTransactionInfo passes as serviceCode when it requests quick access
     * itself.
     */
    override fun serviceCode() = "TRANSAC"

    override fun phoneNumber(): String = postLogin.service().number()

    /**
     * Only a dashboard already in SuccessState can be patched: the new list replaces the quick
     * access section with loading and error cleared, the success message is shown and the
     * dashboard is refreshed. In any other state, such as the initial LoadingState, nothing is
     * stored and only the error message is shown.
     */
    override fun onQuickAccessLoaded(
        quickAccessList: List<QuickAccessApiModel>,
        successMessage: String,
        errorMessage: String,
    ) {
        val current = mutableState.value
        if (current is SuccessState) {
            val updated =
                current.data.copy(
                    quickAccess =
                        QuickAccessState(
                            isLoading = false,
                            isError = false,
                            data = quickAccessList,
                        ),
                )
            mutableState.value = SuccessState(updated)
            showMessage(successMessage)
            refreshDashboard()
        } else {
            showMessage(errorMessage)
        }
    }

    /**
     * Starts as LoadingState(true) and changes through fetchTransactionInfo, onQuickAccessLoaded
     * or the handleError calls that receive it.
     */
    private val mutableState = mutableStateOf<State<WifiEditViewModel>>(LoadingState(true))

    /**
     * Read-only view for the UI, so all writes go through mutableState.
     */
    val state: androidx.compose.runtime.State<State<WifiEditViewModel>>
        get() = mutableState

    /**
     * Set only by initialize; reading it before that throws.
     */
    private lateinit var countryCode: String

    fun fetchTransactionInfo(connection: String) {
        // Each async branch replaces this shared value with a copy that changes only its own
        // section, so the sections fill independently. Each branch calls copy after its request
        // returns, so the copy builds on whatever the other branches already stored.
        var fetchInfo = WifiEditViewModel()

        // Runs the dashboard requests in parallel and publishes the combined result once all finish.
        viewModelScope.launch {
            val fetches = mutableListOf<Deferred<Unit>>()

            // Available content is requested only for a MobileService whose mobileService() is
            // non-null. Otherwise that section keeps the default from WifiEditViewModel().
            if (postLogin.service() is MobileService) {
                postLogin.mobileService()?.let { mobile ->
                    fetches.add(
                        async {
                            // A ContentSuccess stores the data together with the service id. Any
                            // other result marks the section as an error with no data.
                            when (val balance = balanceModel.getAvailableContent(mobile.id(), mobile.number(), countryCode, connection)) {
                                is ContentSuccess -> fetchInfo =
                                    fetchInfo.copy(
                                        availableContent =
                                            AvailableContentState(
                                                isLoading = false,
                                                isError = false,
                                                data = balance.data,
                                                serviceId = mobile.id(),
                                            ),
                                    )

                                else -> fetchInfo =
                                    fetchInfo.copy(
                                        availableContent =
                                            AvailableContentState(
                                                isLoading = false,
                                                isError = true,
                                            ),
                                    )
                            }
                        },
                    )
                }
            }

            fetches.add(
                async {
                    // Uses the same values that the phoneNumber, serviceCode, sessionId and
                    // serviceType overrides return.
                    when (val result =
                        quickAccessModel.fetchQuickAccess(
                            phoneNumber = postLogin.service().number(),
                            serviceCode = "TRANSAC",
                            sessionId = UserSessionHelper.sessionId(postLogin.service()),
                            serviceType = postLogin.service().serviceType(),
                        )) {
                        is SuccessResult -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    quickAccess =
                                        fetchInfo.quickAccess.copy(
                                            isLoading = false,
                                            data = result.data,
                                        ),
                                )
                        }

                        is ErrorResult -> {
                            // handleError receives mutableState directly, so a visible error can
                            // change the screen state before the combined result is published.
                            if (result.shouldShow) {
                                handleError(mutableState, result.code, result.message)
                            }
                            fetchInfo =
                                fetchInfo.copy(
                                    quickAccess =
                                        fetchInfo.quickAccess.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                            // Reports the failure with the numeric code both as text and as a
                            // number.
                            interactor.showTransactionError(result.code.toString(), result.message, result.code)
                        }

                        is LoadingResult -> {
                            // A LoadingResult is treated as final here, so the section is marked
                            // as an error rather than left loading.
                            fetchInfo =
                                fetchInfo.copy(
                                    quickAccess =
                                        fetchInfo.quickAccess.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                        }

                        is ExceptionResult -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    quickAccess =
                                        fetchInfo.quickAccess.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                            // The third argument is the fixed value 209 instead of a code from the
                            // result, while the first two come from the wrapped error.
                            interactor.showTransactionError(result.error.code.toString(), result.error.message, 209)
                        }
                    }
                },
            )

            fetches.add(
                async {
                    val sessionId = UserSessionHelper.sessionId(postLogin.service())
                    // Unlike quick access, pack pass failures are not reported to the interactor.
                    // Any result other than SuccessResult or ErrorResult just marks the section as
                    // an error.
                    when (val result = packPassModel.getPackPass(postLogin.service().number(), sessionId)) {
                        is SuccessResult -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    packPass =
                                        fetchInfo.packPass.copy(
                                            isLoading = false,
                                            data = result.data,
                                        ),
                                )
                        }

                        is ErrorResult -> {
                            if (result.shouldShow) {
                                handleError(mutableState, result.code, result.message)
                            }
                            fetchInfo =
                                fetchInfo.copy(
                                    packPass =
                                        fetchInfo.packPass.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                        }

                        else -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    packPass =
                                        fetchInfo.packPass.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                        }
                    }
                },
            )

            fetches.add(
                async {
                    when (
                        val result =
                            offerModel.getOffers(UserSessionHelper.sessionId(postLogin.service()), postLogin.service().number())
                    ) {
                        is SuccessResult -> {
                            // Offers are stored in the history section of the combined value.
                            fetchInfo =
                                fetchInfo.copy(
                                    history =
                                        fetchInfo.history.copy(
                                            isLoading = false,
                                            data = result.data,
                                        ),
                                )
                        }

                        is ErrorResult -> {
                            if (result.shouldShow) {
                                handleError(mutableState, result.code, result.message)
                            }
                            fetchInfo =
                                fetchInfo.copy(
                                    history =
                                        fetchInfo.history.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                            // Offer failures go to showOfferError, with the same argument pattern
                            // as the quick access errors, including the fixed 209 for exceptions
                            // below.
                            interactor.showOfferError(result.code.toString(), result.message, result.code)
                        }

                        is ExceptionResult -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    history =
                                        fetchInfo.history.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                            interactor.showOfferError(result.error.code.toString(), result.error.message, 209)
                        }

                        else -> {
                            fetchInfo =
                                fetchInfo.copy(
                                    history =
                                        fetchInfo.history.copy(
                                            isLoading = false,
                                            isError = true,
                                        ),
                                )
                        }
                    }
                },
            )

            // Waits for every branch. If one throws, awaitAll rethrows, the rest of this coroutine
            // is skipped and SuccessState is never set, so the previous state remains (initially
            // LoadingState).
            fetches.awaitAll()
            // All sections are published together, so the UI is never handed a combined value that
            // only some branches have filled.
            mutableState.value = SuccessState(fetchInfo)
        }
    }

    /**
     * Supplies service() and mobileService() to the fetches and overrides, so it must be set
     * through initialize before either is used.
     */
    lateinit var postLogin: CoroutineDispatcher

    /**
     * Must run before fetchTransactionInfo. Calling it again replaces both values for later
     * fetches and override calls.
     */
    fun initialize(
        countryCode: String,
        postLogin: CoroutineDispatcher,
    ) {
        this.postLogin = postLogin
        this.countryCode = countryCode
    }

    /**
     * The track methods pass their arguments through to the interactor unchanged and touch no
     * state here.
     */
    fun trackMessage(
        message: String,
        messageValue: String,
    ) {
        interactor.logMessage(message, messageValue)
    }

    fun trackOffer(
        offerContent: HighlightedOffer,
        index: Int,
    ) {
        interactor.logOffer(offerContent, index)
    }

    fun trackRecommended(
        offer: RecommendedExtra,
        packsCreativeName: List<String>,
        index: Int,
    ) {
        interactor.logRecommended(offer, packsCreativeName, index)
    }
}
