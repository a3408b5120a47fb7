/*
 * Loads the benefits dashboard for one selected service. configure stores the service, the country
 * and a product key, and loadBenefits then starts four concurrent requests through BenefitModel:
 * the available list, the active list, the bottom banner and the loyalty banner. Each request
 * writes its result into one shared BenefitState copy, and only after all four finish is that copy
 * published as SuccessState through the Compose-observable state. Failures set hasError on the
 * matching section and may go to updateError and interactor.trackApiError. configure must run
 * before loadBenefits or isEligibleForBenefits, because both read lateinit fields.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard.benefits

import B4.BenefitInteractor
import Eh.HomeService
import app.model.MobileService
import Eh.ServiceModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import I4.ApiResult
import I4.ErrorResult
import I4.ExceptionResult
import I4.LoadingResult
import I4.SuccessResult
import K5.BenefitModel
import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import ar.com.zalvafen.galnorix.api.model.BannerNotification
import ar.com.zalvafen.galnorix.api.model.Notification
import ar.com.zalvafen.galnorix.viewmodel.dashboard.DashboardViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import o8.BenefitState
import w9.LoadingState
import w9.State
import w9.SuccessState

class BenefitViewModel(private val benefitModel: BenefitModel, private val interactor: BenefitInteractor) : DashboardViewModel(interactor) {
    /**
     * Starts as LoadingState(true). In this class it is written only by the final SuccessState
     * assignment in loadBenefits and by the inherited updateError, which receives it. The UI reads
     * it through state, which exposes no setter.
     */
    private val mutableState: MutableState<State<BenefitState>> = mutableStateOf(LoadingState(true))
    val state: androidx.compose.runtime.State<State<BenefitState>>
        get() = mutableState

    /**
     * These four lateinit fields are set by configure. Reading any of them earlier throws
     * UninitializedPropertyAccessException, so loadBenefits and isEligibleForBenefits need
     * configure to run first.
     */
    private lateinit var service: ServiceModel
    private lateinit var product: String
    private lateinit var countryCode: String
    private lateinit var country: String

    fun configure(countryCode: String, country: String, selectedService: ServiceModel) {
        this.service = selectedService
        this.countryCode = countryCode
        this.country = country
        // The product-info jsonProperty goes with every benefits and bottom-banner request, but
        // not with the loyalty request.
        product = selectedService.getProductInfo().jsonProperty
    }

    fun loadBenefits() {
        // This is a var because each async branch below replaces it with a copy. Each copy changes
        // only its own section and keeps the sections that other branches have already written.
        // Eligibility and country are fixed here from the values configure stored.
        var benefitOperations = BenefitState(isEligible = isEligibleForBenefits(), country = country)

        // All four sections are requested in parallel; the combined state is published once every request finished
        viewModelScope.launch {
            val availableBenefitDeferred = async {
                val availableBenefits: ApiResult<List<Notification>> =
                    benefitModel.getBenefits(service.getCode(), countryCode, country, "AVAILABLE_BENEFITS", product)
                when (availableBenefits) {
                    is SuccessResult -> {
                        benefitOperations = benefitOperations.copy(
                            availableBenefits = benefitOperations.availableBenefits.copy(
                                isLoading = false, items = availableBenefits.data
                            )
                        )
                    }

                    is LoadingResult -> {
                        // A LoadingResult counts as a finished section with no items and no error
                        // flag, so the UI gets an empty list rather than a spinner.
                        benefitOperations = benefitOperations.copy(
                            availableBenefits = benefitOperations.availableBenefits.copy(isLoading = false, items = emptyList())
                        )
                    }

                    is ErrorResult -> {
                        // The error goes to updateError only when the result asks for it; the
                        // section is flagged hasError and tracked in either case.
                        if (availableBenefits.shouldShowError()) {
                            updateError(mutableState, availableBenefits.code, availableBenefits.message)
                        }
                        benefitOperations = benefitOperations.copy(
                            availableBenefits = benefitOperations.availableBenefits.copy(isLoading = false, hasError = true)
                        )
                        // The code is passed both as text and as a number. The last argument is
                        // true for the available section and false for the active section.
                        interactor.trackApiError(
                            availableBenefits.code.toString(),
                            availableBenefits.message,
                            availableBenefits.code,
                            true
                        )
                    }

                    is ExceptionResult -> {
                        benefitOperations = benefitOperations.copy(
                            availableBenefits = benefitOperations.availableBenefits.copy(isLoading = false, hasError = true)
                        )
                        // An ExceptionResult carries an error object. Its code goes in as text,
                        // while the numeric slot gets the fixed 209 instead.
                        interactor.trackApiError(
                            availableBenefits.error.code.toString(),
                            availableBenefits.error.message,
                            209,
                            true
                        )
                    }
                }
            }

            val activeBenefitDeferred = async {
                val activeBenefitsResponse: ApiResult<List<Notification>> =
                    benefitModel.getBenefits(service.getCode(), countryCode, country, "ACTIVE_BENEFITS", product)
                when (activeBenefitsResponse) {
                    is SuccessResult -> {
                        benefitOperations = benefitOperations.copy(
                            activeBenefits = benefitOperations.activeBenefits.copy(
                                isLoading = false, items = activeBenefitsResponse.data
                            )
                        )
                    }

                    is LoadingResult -> {
                        benefitOperations = benefitOperations.copy(
                            activeBenefits = benefitOperations.activeBenefits.copy(isLoading = false, items = emptyList())
                        )
                    }

                    is ErrorResult -> {
                        if (activeBenefitsResponse.shouldShowError()) {
                            updateError(mutableState, activeBenefitsResponse.code, activeBenefitsResponse.message)
                        }
                        benefitOperations = benefitOperations.copy(
                            activeBenefits = benefitOperations.activeBenefits.copy(isLoading = false, hasError = true),
                        )
                        interactor.trackApiError(
                            activeBenefitsResponse.code.toString(),
                            activeBenefitsResponse.message,
                            activeBenefitsResponse.code,
                            false
                        )
                    }

                    is ExceptionResult -> {
                        benefitOperations = benefitOperations.copy(
                            activeBenefits = benefitOperations.activeBenefits.copy(isLoading = false, hasError = true)
                        )
                        interactor.trackApiError(
                            activeBenefitsResponse.error.code.toString(),
                            activeBenefitsResponse.error.message,
                            209,
                            false
                        )
                    }
                }
            }

            // Bottom-banner failures are flagged but never sent to trackApiError. Unlike the two
            // lists, a LoadingResult here counts as an error.
            val bannerBenefitDeferred = async {
                val benefitInfo: ApiResult<BannerNotification?> =
                    benefitModel.getBannerBenefits(service.getCode(), countryCode, "BOTTOM_BANNER_BENEFITS", product)
                when (benefitInfo) {
                    is SuccessResult -> {
                        // A successful call can still carry a null banner, which is stored as it
                        // is with no error flag.
                        benefitOperations = benefitOperations.copy(
                            bottomBanner = benefitOperations.bottomBanner.copy(
                                isLoading = false, banner = benefitInfo.data
                            )
                        )
                    }

                    is ErrorResult -> {
                        if (benefitInfo.shouldShowError()) {
                            updateError(mutableState, benefitInfo.code, benefitInfo.message)
                        }
                        benefitOperations = benefitOperations.copy(
                            bottomBanner = benefitOperations.bottomBanner.copy(isLoading = false, hasError = true)
                        )
                    }

                    is LoadingResult, is ExceptionResult -> {
                        benefitOperations = benefitOperations.copy(
                            bottomBanner = benefitOperations.bottomBanner.copy(isLoading = false, hasError = true)
                        )
                    }
                }
            }

            val loyaltyBannerDeferred = async {
                val loyaltyInfo: ApiResult<BenefitLoyaltyBannerResponse?> = benefitModel.getLoyaltyBanner(service.getCode())
                // Only success writes loyaltyBanner. Any other result keeps whatever value
                // BenefitState started with and flags nothing, so loyalty failures leave no trace
                // in the state.
                when (loyaltyInfo) {
                    is SuccessResult -> {
                        benefitOperations = benefitOperations.copy(loyaltyBanner = loyaltyInfo.data)
                    }

                    is LoadingResult, is ErrorResult, is ExceptionResult -> Unit
                }
            }

            // awaitAll resumes once all four requests finish. If one of them throws, awaitAll
            // throws too and the SuccessState assignment is never reached.
            listOf(availableBenefitDeferred, activeBenefitDeferred, bannerBenefitDeferred, loyaltyBannerDeferred).awaitAll()

            // The state is published once. For example, if only the active list failed, the UI
            // gets SuccessState with activeBenefits.hasError = true and the other three sections
            // filled.
            mutableState.value = SuccessState(benefitOperations)
        }
    }


    /**
     * Returns true for a MobileService whose plan type isn't "prepago" or for any HomeService, and
     * then only when the country isn't "UY". For example, a mobile service on plan "prepago" gives
     * false, and a HomeService gives true with country "AR" but false with "UY".
     */
    fun isEligibleForBenefits(): Boolean {
        val isCheckMyBenefitsApplicable =
            when {
                // The as? cast repeats the type check already made. A null plan type is not equal
                // to "prepago", so such a service still qualifies.
                service is MobileService && (service as? MobileService)?.getPlanType() != "prepago" -> true
                service is HomeService -> true
                else -> false
            }
        return isCheckMyBenefitsApplicable && country != "UY"
    }

    /**
     * This and the members below pass each call straight to BenefitInteractor and keep no state of
     * their own.
     */
    fun showError(message: String) = interactor.showError(message)

    fun showMessage(message: String) = interactor.showMessage(message)

    fun trackBenefitClick(isAvailableBenefit: Boolean, benefit: Notification, benefitIndex: Int) =
        interactor.trackBenefitClick(isAvailableBenefit, benefit, benefitIndex)

    fun trackBenefitsLoaded(areAvailableBenefits: Boolean, benefits: List<Notification>) =
        interactor.trackBenefitsLoaded(areAvailableBenefits, benefits)

    fun onRetry() = interactor.onRetry()

    fun trackError(message: String) = interactor.trackError(message)

    fun getFlow() = interactor.getFlow()

    fun trackScreen() = interactor.trackScreen()
}
