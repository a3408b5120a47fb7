/*
 * Holds the state of a multi-step onboarding flow built around a giga benefit. getGigaBenefits
 * loads offers for lineNumber and publishes the first one through benefitsResult, while
 * activateBenefit sends the selected benefit's id to extrasModel and publishes the outcome through
 * buyResult. Step count, total steps and the terms flag live in MutableLiveData fields for
 * observers. The track methods forward campaignCode and offerCode to the analytics interactor.
 * lineNumber has to be assigned before either network call.
 */
package ar.com.zalvafen.galnorix.viewmodel.onboarding

import ar.com.zalvafen.galnorix.analytics.interactor.onboarding.OnboardingAnalyticsInteractor
import ar.com.zalvafen.galnorix.api.model.ExtraDetailGigaBenefit
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError as ErrorResult
import ar.com.zalvafen.galnorix.api.service.ServiceFailure as FailureResult
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty as IdleResult
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess as SuccessResult
import ar.com.zalvafen.galnorix.domain.extras.ExtrasModel
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import androidx.lifecycle.MutableLiveData as t
import androidx.lifecycle.ViewModel as a0
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val extrasModel: ExtrasModel,
    private val analyticsInteractor: OnboardingAnalyticsInteractor
) : a0(), CoroutineScope {

    val stepCounter: t<Int> = t()
    val actions: t<Action> = t()
    lateinit var market: String

    val benefitsResult: t<Resource<ExtraDetailGigaBenefit>> = t()
    /**
     * Both coroutine methods read this, and reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lineNumber: String
    /**
     * When null, trackBenefitSelected logs nothing and activateBenefit posts only its loading
     * state.
     */
    var benefit: ExtraDetailGigaBenefit? = null

    val buyResult: t<Resource<ResponseBuyPack>> = t()
    /**
     * Both codes start empty and are sent as they stand. trackSkip and trackBuyError send only
     * campaignCode, and trackBenefitSelected sends neither.
     */
    var offerCode: String = ""
    var campaignCode: String = ""
    val termsAccepted: t<Boolean> = t()

    private val job = Job()
    /**
     * Coroutines run on the default dispatcher here, which is why results go out with postValue;
     * it hands each value to the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job

    fun trackConfirm() {
        analyticsInteractor.logConfirm(campaignCode, offerCode)
    }

    fun trackSkip() {
        analyticsInteractor.logSkip(campaignCode)
    }

    fun trackBenefitSelected() {
        benefit?.let {
            analyticsInteractor.logBenefitSelected(it.name, it.id)
        }
    }

    fun trackTermsAccept() {
        analyticsInteractor.logTermsAccept(campaignCode, offerCode)
    }

    fun trackTermsView() {
        analyticsInteractor.logTermsView(campaignCode, offerCode)
    }

    fun trackBuyError(errorResponse: ErrorState<ResponseBuyPack>, errorMessage: String) {
        analyticsInteractor.logBuyError(
            campaignCode,
            errorResponse.code,
            errorMessage,
            errorResponse.error as? String ?: "mensaje no disponible"
        )
    }

    fun activateBenefit() {
        launch {
            // If the response arrives before the main thread handles this post, LiveData delivers
            // only the latest posted value, so observers may never see the loading state.
            buyResult.postValue(LoadingState(true))
            benefit?.let { gigaBenefit ->
                when (val response = extrasModel.activateGigaBenefit(lineNumber, gigaBenefit.id)) {
                    is FailureResult -> {
                        buyResult.postValue(FailureState())
                    }
                    is SuccessResult -> {
                        buyResult.postValue(SuccessState(response.data))
                    }
                    is IdleResult -> {
                        buyResult.postValue(IdleState())
                    }
                    is ErrorResult -> {
                        buyResult.postValue(ErrorState(response.code, response.message))
                    }
                }
            }
        }
    }

    fun getGigaBenefits() {
        launch {
            benefitsResult.postValue(LoadingState(true))
            when (val response = extrasModel.getGigaBenefits(lineNumber)) {
                is FailureResult -> {
                    benefitsResult.postValue(FailureState())
                }
                is SuccessResult -> {
                    // Only the first offer is published. An empty offers list is reported as
                    // FailureState rather than as a success.
                    val offers = (response.data).offers
                    if (offers.isNotEmpty()) {
                        benefitsResult.postValue(SuccessState(offers.first()))
                    } else {
                        benefitsResult.postValue(FailureState())
                    }
                }
                is IdleResult -> {
                    benefitsResult.postValue(IdleState())
                }
                is ErrorResult -> {
                    benefitsResult.postValue(ErrorState(response.code, response.message))
                }
            }
        }
    }

    fun nextStepNumber(): Int {
        // This reads the counter without changing it. An unset counter counts as 0, so with
        // nothing set it returns 1.
        return (this.stepCounter.value ?: 0) + 1
    }

    fun getTotalSteps(): Int {
        // Accepting the terms adds one step: 6 when termsAccepted holds true, and 5 when it is
        // false or unset.
        return if (termsAccepted.value == true) 6 else 5
    }

    fun incrementStep() {
        // Unlike the postValue calls, setValue must run on the main thread. Starting from unset,
        // successive calls store 1, then 2, and so on.
        this.stepCounter.setValue((this.stepCounter.value ?: 0) + 1)
    }

    fun trackOnboardingStart() {
        analyticsInteractor.logOnboardingStart(campaignCode, offerCode)
    }

    fun trackOnboardingNext() {
        analyticsInteractor.logOnboardingNext(campaignCode, offerCode)
    }

    fun trackOnboardingFinish() {
        analyticsInteractor.logOnboardingFinish(campaignCode, offerCode)
    }

    fun trackOnboardingBack() {
        analyticsInteractor.logOnboardingBack(campaignCode, offerCode)
    }

    /**
     * These are the values carried by the actions field.
     */
    enum class Action {
        SKIP,
        SHOW_TERMS,
        GO_TO_END
    }
}
