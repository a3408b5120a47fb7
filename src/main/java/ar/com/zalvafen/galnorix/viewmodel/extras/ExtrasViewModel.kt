package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.Offer
import f.a.b.a.b.h.g.ExtrasAnalytics
import f.a.b.a.c.f.ApiError
import f.a.b.a.c.f.Empty
import f.a.b.a.c.f.Failure
import f.a.b.a.c.f.Success
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import f.a.b.a.n.ErrorState
import f.a.b.a.n.FailureState
import f.a.b.a.n.IdleState
import f.a.b.a.n.LoadingState
import f.a.b.a.n.Resource
import f.a.b.a.n.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ExtrasViewModel(
    val model: ExtrasRepository,
    private val analyticsInteractor: ExtrasAnalytics
) : ViewModel(), CoroutineScope {

    /**
     * Plain Job with no dispatcher, so launch runs on Dispatchers.Default and is never cancelled
     * when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = Job()

    val extrasResult = MutableLiveData<Resource<Extras>>()
    /**
     * Same state sequence as the other fetches: LoadingState, then FailureState for Empty,
     * SuccessState with data, IdleState carrying the failure value, or ErrorState with code and
     * message.
     */
    fun fetchExtras(lineNumber: String) {
        launch {
            extrasResult.value = LoadingState(true)
            val result = model.getExtras(lineNumber)
            when (result) {
                is Empty -> extrasResult.value = FailureState()
                is Success -> extrasResult.value = SuccessState(result.data())
                is Failure -> extrasResult.value = IdleState(result.value())
                is ApiError -> extrasResult.value = ErrorState(result.code(), result.message())
            }
        }
    }

    fun trackScreen(screenName: String) {
        analyticsInteractor.trackScreen(screenName)
    }

    /**
     * Thin pass-through; the argument order must match the analytics interactor, since itemId,
     * itemName and creativeName are all Strings and a swap would still compile.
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

    fun trackOfferPosition(screenName: String, position: Int, offer: Offer) {
        analyticsInteractor.trackOfferPosition(screenName, position, offer)
    }

    fun trackElementView(screenName: String, element: String) {
        analyticsInteractor.trackElementView(screenName, element)
    }
}
