/*
 * Runs the post-login routing step. It fetches customer and service data in parallel and merges
 * both into the PostLogin held in sessionData. It then publishes a loading, error, empty or
 * success state through a LiveData that the screen observes. initPostLoginData decides whether
 * that fetch runs: with stored services it first submits them and loads sticky data for the logged
 * service, then either restarts doPostLogin or posts a navigation result that skips the refresh.
 * Fields such as loginHandled, errorState and sessionData are written inside concurrent async
 * blocks and read only after awaitAll.
 */
package app.retry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.data.AccountRepository
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.data.remote.StickyService
import app.header.isSuspendedOrReduced
import app.lifecycle.LoginWrapper
import app.model.MobileService
import app.model.PostLogin
import app.model.response.DataCleanResult
import app.model.response.LoginRoutingError
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import analytics3.LoginAnalytics
import app.model.PostLoginBuilder
import app.logging.Logger
import tracking.AnalyticsTracker
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.PostLoginUpdateResponse
import ar.com.zalvafen.galnorix.api.model.StickyApiModel
import ar.com.zalvafen.login.extensions.launchDeferred
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.utils.UserDataUtils
import com.zendalix.mobile.commons.api.model.AccountServiceApiModel
import com.zendalix.mobile.commons.api.model.Customer
import com.zendalix.mobile.commons.api.model.ServiceType
import com.zendalix.mobile.commons.api.model.ServicesWrapper
import tallevik.getCountryCode
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.Locale

class LoginRoutingViewModel(
        private val model: AccountRepository,
        private val mainModel: StickyService,
        private val analyticInteractor: LoginAnalytics
) : ViewModel() {

    /**
     * Becomes true when the customer request has already posted an error or empty result, so the
     * code after awaitAll posts nothing more.
     */
    private var loginHandled = false
    /**
     * Only finish() sets this and only isFinished() reads it; nothing in this class clears it
     * again.
     */
    private var finished = false
    private var userDocument: String? = null
    /**
     * Reading this through getSessionData before setSessionData or doPostLogin throws, so callers
     * can check hasSessionData first.
     */
    private lateinit var sessionData: PostLogin
    private val mutableResult = MutableLiveData<UiState<PostLogin>>()
    private val mutableState = MutableLiveData(LoginRoutingError())
    private val mutableNavigation = MutableLiveData<DataCleanResult>()
    /**
     * Keeps "AR" until setCountryCode runs, which doPostLogin does from the session data before
     * posting a services error.
     */
    private var countryCode: String = "AR"

    private val result: LiveData<UiState<PostLogin>> = mutableResult
    private val navigation: LiveData<DataCleanResult> = mutableNavigation

    fun getResult(): LiveData<UiState<PostLogin>> = result
    fun setCountryCode(countryCode: String) {
        this.countryCode = countryCode
    }
    fun getCountryCode() = countryCode
    fun getState(): LiveData<LoginRoutingError> = mutableState
    fun updateState(fetchPostLogin: Boolean, code: Int, method: LogoutMethod? = null) {
        // The state starts as LoginRoutingError() and is only ever replaced by copies, so the safe
        // call finds a value and every other field keeps its previous content.
        mutableState.value = mutableState.value?.copy(
                isError = fetchPostLogin,
                errorCode = code,
                logoutTrigger = method
        )
    }

    fun hasSessionData(): Boolean = ::sessionData.isInitialized
    fun getSessionData(): PostLogin = sessionData
    fun setSessionData(sessionData: PostLogin) {
        this.sessionData = sessionData
    }

    fun getNavigation(): LiveData<DataCleanResult> = navigation
    fun isFinished(): Boolean = finished
    fun finish() {
        finished = true
    }

    fun trackFlowStart() {
        analyticInteractor.trackTokenActive()
    }

    fun getUserDocument(): String? {
        return userDocument
    }

    fun trackElementClick(screenName: String, element: String) {
        analyticInteractor.trackClick(screenName, element)
    }

    fun trackPostLogin(postLogin: PostLogin, hashedUserDocument: String) {
        analyticInteractor.trackPostLogin(postLogin, hashedUserDocument)
    }

    /**
     * Sends three events in a fixed order: screen, token-active, then banner.
     */
    fun trackBannerView(screenName: String, bannerText: String) {
        analyticInteractor.trackScreen(screenName)
        analyticInteractor.trackTokenActive()
        analyticInteractor.trackBanner(screenName, bannerText)
    }

    fun logUserId(email: String?) {
        // A null email leaves the tracker's user id unchanged.
        email?.let {
            AnalyticsTracker.setUserId(it)
        }
    }

    fun doPostLogin(userDocumentType: String?, userDocumentNumber: String?, isFan: Boolean) {
        Logger.traceProvider?.startTrace("galnorix_complete_start")
        userDocument = userDocumentType
        // Starts from an empty PostLogin so fields from an earlier run do not carry over; each
        // request then copies its own fields into it.
        setSessionData(PostLogin())
        // Filled by the services request and read only after both requests have finished.
        val services = mutableListOf<AccountServiceApiModel>()
        launchDeferred(viewModelScope, LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            // postValue is used because the block may run off the main thread.
            mutableResult.postValue(LoadingState(true))
            var errorState: UiState<PostLogin>? = null
            // Both requests start at once; neither depends on the other's result.
            val loginRequests = mutableListOf<Deferred<Unit>>().apply {
                add(async {
                    // A failed customer request posts its outcome right away and marks the login
                    // as handled.
                    when (val response = model.fetchCustomer(userDocumentType.orEmpty(), userDocumentNumber.orEmpty())) {
                        is ApiError -> {
                            mutableResult.postValue(ErrorResponse(response.error.code, response.error.message))
                            loginHandled = true
                        }
                        is ApiEmpty -> {
                            mutableResult.postValue(BasicEmptyResponse())
                            loginHandled = true
                        }
                        is NetworkErrorResponse -> {
                            mutableResult.postValue(ErrorResponse(response.errorCode, response.errorMessage))
                            loginHandled = true
                        }
                        is SuccessResponse -> {
                            loginHandled = false
                            val body = response.body as Customer
                            // A missing transaction id is stored as an empty string.
                            val transactionId = response.transactionId ?: ""
                            setSessionData(getSessionData().copy(customer = body, customerJson = transactionId))
                        }
                    }
                })
                add(async {
                    // Unlike the customer request, this one posts nothing itself and only records
                    // errorState for the decision after awaitAll.
                    when (val response = model.fetchServices(userDocumentType.orEmpty(), userDocumentNumber.orEmpty())) {
                        is ApiError -> errorState = BusinessErrorResponse(response.error)
                        is ApiEmpty -> errorState = BasicEmptyResponse()
                        is NetworkErrorResponse -> errorState = ErrorResponse(response.errorCode, response.errorMessage)
                        is SuccessResponse -> {
                            val body = response.body as ServicesWrapper
                            // For a fan the FWA services are dropped. Example: services [MOBILE,
                            // FWA] with isFan true leaves only MOBILE.
                            services.addAll(filterServices(isFan, body.services))
                            if (services.isNotEmpty()) {
                                val transactionId = response.transactionId ?: ""
                                setSessionData(getSessionData().copy(isFan = body.fan, servicesJson = transactionId))
                            } else {
                                // An empty list after filtering counts as a business error.
                                // Example: a fan whose only service is FWA ends up here.
                                errorState = BusinessErrorResponse(BusinessError(209))
                            }
                        }
                    }
                })
            }
            loginRequests.awaitAll()
            // Once the customer request has posted its own failure, the services outcome is
            // discarded.
            if (!loginHandled) {
                errorState?.let {
                    setCountryCode(getSessionData().getCountryCode())
                    mutableResult.postValue(it)
                }
                // Success is posted only when services exist and no error was posted above (the
                // loading state is posted, so it may not be set yet).
                if (services.isNotEmpty() && errorState == null) {
                    val data = getSessionData()
                    // The success payload combines the stored customer, the flag and both
                    // transaction ids with the filtered services list.
                    mutableResult.postValue(SuccessState(PostLoginBuilder.build(data.customer, services, data.isFan, data.customerJson, data.servicesJson)))
                }
            }
        }
    }

    /**
     * Either starts a full post-login fetch, or first submits the stored services and lets the
     * server response decide whether that fetch is needed.
     */
    fun initPostLoginData(
        services: List<MobileService>?,
        userData: UserData,
        forceLoadServices: Boolean,
        isFan: Boolean
    ) {
        val accountAlias: String?
        val userDocumentType = if (with(UserDataUtils) { userData.isEmail() }) {
            accountAlias = userData.sub
            null
        } else {
            accountAlias = null
            userData.sub
        }
        // With no stored services there is nothing to submit, so the fetch starts directly.
        if (services == null) {
            doPostLogin(userDocumentType, accountAlias, isFan)
        } else {
            launchDeferred(viewModelScope, LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
                // Set when the stored data is still valid and no new post-login fetch is started
                var skipRefresh = false
                var stickyData: UiState<StickyApiModel>? = null
                val requests = mutableListOf<Deferred<Unit>>().apply {
                    add(async {
                        when (val response = model.submitPostLogin(services)) {
                            is SuccessResponse -> {
                                val body = response.body as PostLoginUpdateResponse
                                // The refresh is skipped only when the server reports no refresh
                                // and the caller did not force one. Otherwise doPostLogin starts
                                // its own coroutine and reports through getResult.
                                if (!body.shouldRefreshData && !forceLoadServices) {
                                    skipRefresh = true
                                } else {
                                    skipRefresh = false
                                    doPostLogin(userDocumentType, accountAlias, isFan)
                                }
                            }
                            else -> {
                                skipRefresh = false
                                doPostLogin(userDocumentType, accountAlias, isFan)
                            }
                        }
                    })
                    // Only the first logged service is used; if none is logged, stickyData stays
                    // null.
                    val stickyService = services.firstOrNull { it.logged }
                    if (stickyService != null) {
                        add(async {
                            // Locale.ROOT keeps the upper-casing independent of the device
                            // language.
                            val market = stickyService.market.uppercase(Locale.ROOT)
                            val response = mainModel.fetchSticky(stickyService.serviceId, stickyService.type, market)
                            // Any response other than success is stored as BasicEmptyResponse.
                            stickyData = when (response) {
                                is SuccessResponse -> {
                                    val body = response.body as StickyApiModel
                                    SuccessState(body.copy(serviceId = stickyService.serviceId))
                                }
                                else -> BasicEmptyResponse()
                            }
                        })
                    }
                }
                requests.awaitAll()
                // Navigation is posted only on the skip path. When a fetch was started, its
                // outcome arrives through the result LiveData instead.
                if (skipRefresh) {
                    // Missing sticky data, a failed fetch or a null stickyType all count as not
                    // suspended or reduced.
                    val isSuspendedOrReduced = when (val sticky = stickyData) {
                        is SuccessState -> sticky.body.stickyType?.let { isSuspendedOrReduced(it) } ?: false
                        else -> false
                    }
                    mutableNavigation.postValue(DataCleanResult.SuccessDataClean(isSuspendedOrReduced))
                }
            }
        }
    }

    /**
     * With excludeFWA false the list is returned unchanged; with true only entries whose type is
     * FWA are removed.
     */
    private fun filterServices(excludeFWA: Boolean, list: List<AccountServiceApiModel>): List<AccountServiceApiModel> =
        if (excludeFWA) list.filterNot { it.type == ServiceType.FWA } else list

}
