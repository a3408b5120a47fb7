/*
 * Loads the extras offered to a line into extrasResult and forwards screen and offer events to the
 * analytics interactor. load records the line's serviceType and then fetches, while fetchExtras on
 * its own refetches without touching serviceType. Requests run in the main-thread scope that
 * coroutineContext sets up.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.Offer
import analytics.ExtrasAnalytics
import app.core.shared.base.data.result.Failure as ApiError
import app.core.shared.base.data.result.Empty
import app.core.shared.base.data.result.Error as Failure
import app.core.shared.base.data.result.Success
import ar.com.zalvafen.galnorix.repository.extras.ExtrasRepository
import app.core.common.base.state.ErrorState
import app.core.common.base.state.FailureState
import app.core.common.base.state.IdleState
import app.core.common.base.state.LoadingState
import app.core.common.base.state.Resource
import app.core.common.base.state.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ExtrasViewModel(
    val model: ExtrasRepository,
    private val analyticsInteractor: ExtrasAnalytics
) : ViewModel(), CoroutineScope {

    /**
     * Job on Dispatchers.Main, so launch runs on the main thread; it is never cancelled
     * when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    val extrasResult = MutableLiveData<Resource<Extras>>()

    /** The line's market ("prepago" or an abono's), set by load. */
    var serviceType: String? = null

    /**
     * Call load rather than fetchExtras on first entry, since only load sets serviceType. The
     * value is stored before the request starts, so it can be read while loading.
     */
    fun load(lineNumber: String, serviceType: String) {
        this.serviceType = serviceType
        fetchExtras(lineNumber)
    }

    /**
     * Same state sequence as the other fetches: LoadingState, then FailureState for Empty,
     * SuccessState with data, IdleState carrying the refusal's message, or ErrorState with the
     * failure's message and cause.
     */
    fun fetchExtras(lineNumber: String) {
        launch {
            extrasResult.value = LoadingState(true)
            val result = model.getExtras(lineNumber)
            // The imports alias the result types crosswise: Failure here is the library's Error,
            // shown as IdleState, and ApiError is its Failure, which carries a throwable into
            // ErrorState.
            when (result) {
                is Empty -> extrasResult.value = FailureState()
                is Success -> extrasResult.value = SuccessState(result.data)
                is Failure -> extrasResult.value = IdleState(result.message)
                is ApiError -> extrasResult.value = ErrorState(result.message, result.throwable)
            }
        }
    }

    fun trackScreen(screenName: String) {
        analyticsInteractor.trackScreen(screenName)
    }

    /**
     * Every argument is forwarded in the same order, so any change to the interactor's signature
     * must be copied here.
     */
    fun trackOfferCreative(offer: Offer, itemId: String, itemName: String, creativeName: String, creativeSlot: Int, screenName: String) {
        analyticsInteractor.trackOfferCreative(
            offer,
            itemId,
            itemName,
            creativeName,
            creativeSlot,
            screenName
        )
    }

    /**
     * position is passed on unchanged, so whether it counts from zero or one is up to the caller.
     */
    fun trackOfferPosition(screenName: String, position: Int, offer: Offer) {
        analyticsInteractor.trackOfferPosition(screenName, position, offer)
    }

    fun trackElementView(screenName: String, element: String) {
        analyticsInteractor.trackElementView(screenName, element)
    }
}
