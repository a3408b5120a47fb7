/*
 * Loads the benefits screen for one selected service, exposes it as Compose state, and forwards
 * screen analytics to the tracker. Callers first pass the country and service to selectService,
 * which fills the lateinit fields that every later request reads. loadBenefits then starts
 * parallel requests for available benefits, active benefits, a top banner and, for home or mobile
 * services, a loyalty banner. Each request folds its result into one local screen state, and that
 * state is published as a success only after all requests finish, replacing the loading value.
 * resetState returns the screen to loading so a new load can follow.
 */
package benefit.viewmodel

import analytics.BenefitsTracker
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.benefits.BenefitsScreenUiState
import app.lifecycle.LoginWrapper
import app.model.HomeServiceModel
import app.model.MobileService
import app.model.ServiceInfo
import app.viewmodel.BasicLoading
import app.viewmodel.BasicResponse
import app.viewmodel.BasicSuccessResponse
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.login.extensions.launchDeferred
import com.zendalix.mobile.commons.api.model.ServiceType
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import notification.BenefitsApi
import quickaccess.viewmodel.ServicesScreenViewModel

/**
 * Passes the same tracker to its parent ServicesScreenViewModel, so tracking calls made here and
 * in the parent go to one instance.
 */
class BenefitViewModel(
    private val benefitModel: BenefitsApi, private val interactor : BenefitsTracker
) : ServicesScreenViewModel(interactor) {

    /**
     * Only selectService sets these four fields; reading any of them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var countryCode : String
    private lateinit var country : String
    private lateinit var service: ServiceInfo
    /**
     * Taken from the service type's jsonProperty and sent with both notification queries.
     */
    private lateinit var product: String

    /**
     * Starts as loading and keeps its previous value during a load until every job completes; only
     * this class writes it, while stateFlow hands out the read-only view.
     */
    private val state = mutableStateOf<BasicResponse<BenefitsScreenUiState>>(BasicLoading(true))
    val stateFlow: State<BasicResponse<BenefitsScreenUiState>>
        get() = state

    /**
     * Read from the tracker on each access rather than stored.
     */
    val flow : String
        get() = interactor.getFlow()


    /**
     * Must run before isNonUruguayService or loadBenefits, because both read the fields it sets;
     * calling it again overwrites the previous selection.
     */
    fun selectService(countryCode: String, country: String, selectedService: ServiceInfo) {
        service = selectedService
        this.countryCode = countryCode
        this.country = country
        product = selectedService.type.jsonProperty
    }

    // True for non-prepaid mobile services or home services, as long as the country isn't Uruguay
    fun isNonUruguayService(): Boolean {
        // Example: a MobileService whose market is "prepago" gives false in any country, a
        // HomeServiceModel gives true for "AR" and false for "UY", and any other service type
        // gives false.
        return ((service is MobileService && (service as? MobileService)?.market != "prepago") || service is HomeServiceModel) && country != "UY"
    }

    fun loadBenefits() {
        // Local working copy: each section starts from its defaults, and the banner flag is fixed
        // here from the current selection.
        var screenState = BenefitsScreenUiState(
            showTopPersonalPayBanner = isNonUruguayService(),
            userCountry = country
        )
        // The loads inside are started with async as children of this block, so the requests
        // proceed together instead of one after another.
        launchDeferred(
            viewModelScope, LoginWrapper.scope.coroutineContext, GalnorixApplication.scope.coroutineContext) {
            // Collects only the jobs actually started, so awaitAll waits for three or four of them
            // depending on the service type.
            val jobs = ArrayList<Deferred<Unit>>()
            jobs.add(async {
                val available = benefitModel.getNotificationsBenefits(
                    service.serviceId, countryCode, country,
                    "AVAILABLE_BENEFITS", product
                )
                // Each branch replaces screenState with a copy that changes only
                // availableBenefitContent, so the other sections come from whatever value
                // screenState holds when the copy is made.
                when (available) {
                    is ApiEmpty -> {
                        screenState = screenState.copy(
                            availableBenefitContent = screenState.availableBenefitContent.copy(
                                loading = false,
                                content = emptyList()
                            )
                        )
                    }

                    is ApiError -> {
                        screenState = screenState.copy(
                            availableBenefitContent = screenState.availableBenefitContent.copy(
                                loading = false,
                                error = true
                            )
                        )
                        // Passes the fixed value 209 as the third argument, where the network
                        // branch passes its own errorCode; the last argument true marks the
                        // available list, while the active list's calls pass false.
                        interactor.trackBenefitsError(available.error.code.toString(),available.error.message,209,true)
                    }

                    is SuccessResponse -> {
                        screenState = screenState.copy(
                            availableBenefitContent = screenState.availableBenefitContent.copy(
                                loading = false,
                                content = available.body
                            )
                        )
                    }

                    is NetworkErrorResponse -> {
                        screenState = screenState.copy(
                            availableBenefitContent = screenState.availableBenefitContent.copy(
                                loading = false,
                                error = true
                            )
                        )
                        // Network failures send errorCode both as text and as the number.
                        interactor.trackBenefitsError(available.errorCode.toString(),available.errorMessage,available.errorCode,true)
                    }
                }
            })

            jobs.add(async {
                val active = benefitModel.getNotificationsBenefits(
                    service.serviceId, countryCode, country,
                    "ACTIVE_BENEFITS", product
                )
                // Same four-way handling as the available list, written into activeBenefitContent
                // instead.
                when (active) {
                    is ApiEmpty -> {
                        screenState = screenState.copy(
                            activeBenefitContent = screenState.activeBenefitContent.copy(
                                loading = false,
                                content = emptyList()
                            )
                        )
                    }

                    is ApiError -> {
                        screenState = screenState.copy(
                            activeBenefitContent = screenState.activeBenefitContent.copy(
                                loading = false,
                                error = true
                            )
                        )
                        interactor.trackBenefitsError(active.error.code.toString(),active.error.message,209,false)
                    }

                    is SuccessResponse -> {
                        screenState = screenState.copy(
                            activeBenefitContent = screenState.activeBenefitContent.copy(
                                loading = false,
                                content = active.body
                            )
                        )
                    }

                    is NetworkErrorResponse -> {
                        screenState = screenState.copy(
                            activeBenefitContent = screenState.activeBenefitContent.copy(
                                loading = false,
                                error = true
                            )
                        )
                        interactor.trackBenefitsError(active.errorCode.toString(),active.errorMessage,active.errorCode,false)
                    }
                }
            })

            jobs.add(async {
                val personalPay =
                    benefitModel.getBenefitBanner(service.serviceId, "banner_personal_pay")
                // Only a SuccessResponse fills the banner; empty, error and network results all
                // end as error = true, and none of them is tracked.
                when (personalPay) {
                    is SuccessResponse -> {
                        screenState = screenState.copy(
                            leadingOfferContent = screenState.leadingOfferContent.copy(
                                loading = false,
                                content = personalPay.body
                            )
                        )
                    }


                    else -> {
                        screenState = screenState.copy(
                            leadingOfferContent = screenState.leadingOfferContent.copy(
                                loading = false,
                                error = true
                            )
                        )
                    }
                }
            })

            // The loyalty banner is requested only for HOME and MOBILE services; for any other
            // type this job is never added.
            if (service.type == ServiceType.HOME || service.type == ServiceType.MOBILE) {
                jobs.add(async {
                    val loyaltyBanner =
                        benefitModel.getBenefitLoyaltyBanner(service.serviceId)
                    // Non-success results are ignored, so loyaltyBannerData keeps its default from
                    // the initial state.
                    if (loyaltyBanner is SuccessResponse) {
                        screenState = screenState.copy(
                            loyaltyBannerData = loyaltyBanner.body
                        )
                    }
                })
            }

            // Suspends until every job finishes; if one throws, awaitAll rethrows, the success
            // state below is not set, and state keeps its previous value.
            jobs.awaitAll()

            // Single publication point, so the UI receives all sections together rather than a
            // partial result.
            state.value = BasicSuccessResponse(screenState)
        }
    }

    fun resetState() {
        // Sets loading before calling the inherited showLoading, so a following loadBenefits
        // starts from the loading value.
        state.value = BasicLoading(true)
        showLoading()
    }
    fun trackMessage(message: String) {
        interactor.trackHeaderClick(message)
    }
    fun trackError(isError: Boolean?,message :String){
        // Passes the nullable flag through unchanged, so null reaches the tracker as is.
        interactor.trackMessage(isError,message)
    }
    fun trackBenefitClick(isBannerTop:Boolean,benefit:Notification , position:Int, isPersonalPay : Boolean){
        interactor.trackBenefitClick(isBannerTop,benefit,position,isPersonalPay)
    }
    fun trackBenefitsList(isSmallList : Boolean,benefits : List<Notification>){
        interactor.trackBenefitsList(isSmallList,benefits)
    }

    fun trackScreen(){
        interactor.trackAvailableBenefitsScreen()
    }
    fun trackBenefitsLoaded(loadSucceed : Boolean){
        // Forwards the success flag to trackEmptyState.
        interactor.trackEmptyState(loadSucceed)
    }
    fun trackScreenError(screenName: String, message : String) {
        // Clears the tracker's section before the error screen is reported.
        interactor.section = null
        interactor.trackErrorScreen(screenName,message)
    }
    fun trackElementClick(element: String,message: String) {
        // The tracker receives the arguments in swapped order, message first and element second.
        interactor.trackClick(message,element)
    }
    fun trackSection(title: String,loadSucceed: Boolean) {
        interactor.trackElementInteraction(title,loadSucceed)
    }
    fun trackElement(element: String){
        interactor.trackContentClick(element)
    }

}
