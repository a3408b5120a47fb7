/*
 * Fetches an extra's detail and buys an extra for a line, exposing each request as Resource states
 * in LiveData, and forwards purchase events to the analytics interactor. The two requests are
 * independent launches on Dispatchers.Main. Each posts LoadingState first and then one state for
 * each repository result. The tracking methods take an ExtraDetail and turn it into labels through
 * ExtraMapper and HtmlFormatter before calling the interactor.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import f.a.b.a.b.ExtraMapper
import f.a.b.a.b.h.g.ExtraPurchaseAnalytics
import f.a.b.a.c.f.ApiError
import f.a.b.a.c.f.Empty
import f.a.b.a.c.f.Failure
import f.a.b.a.c.f.Success
import ar.com.zalvafen.galnorix.utils.HtmlUtils as HtmlFormatter
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import f.a.b.a.n.ErrorState
import f.a.b.a.n.FailureState
import f.a.b.a.n.IdleState
import f.a.b.a.n.LoadingState
import f.a.b.a.n.Resource
import f.a.b.a.n.SuccessState
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExtraPurchaseViewModel(
    private val extrasModel: ExtrasRepository,
    private val analyticsInteractor: ExtraPurchaseAnalytics
) : ViewModel(), CoroutineScope {

    /**
     * A bare Job with no dispatcher, so each launch below names Dispatchers.Main to keep the LiveData
     * .value writes on the main thread; nothing here cancels this job, so requests
     * outlive the ViewModel.
     */
    override val coroutineContext: CompletableJob = Job()

    /**
     * Each call to fetchExtraDetail overwrites this, and with overlapping calls the last request
     * to finish sets the final state.
     */
    val extraDetailResult = MutableLiveData<Resource<ExtraDetail>>()
    fun fetchExtraDetail(lineNumber: String, extraId: String) {
        launch(Dispatchers.Main) {
            extraDetailResult.value = LoadingState(true)
            val result = extrasModel.getExtraDetail(lineNumber, extraId)
            // Failure shows as IdleState with its value(), and ApiError carries code() and
            // message() into ErrorState; these result types expose accessor methods instead of the
            // message and throwable fields used in the other extras ViewModels.
            when (result) {
                is Empty -> extraDetailResult.value = FailureState()
                is Success -> extraDetailResult.value =
                    SuccessState(result.data())
                is Failure -> extraDetailResult.value = IdleState(result.value())
                is ApiError -> extraDetailResult.value =
                    ErrorState(result.code(), result.message())
            }
        }
    }

    val buyPackResult = MutableLiveData<Resource<ResponseBuyPack>>()
    fun buyPack(lineNumber: String, extraId: String) {
        launch(Dispatchers.Main) {
            buyPackResult.value = LoadingState(true)
            val result = extrasModel.buyPack(lineNumber, extraId)
            // Unlike fetchExtraDetail, the success state here also carries result.metadata().
            when (result) {
                is Empty -> buyPackResult.value = FailureState()
                is Success -> buyPackResult.value =
                    SuccessState(result.data(), metadata = result.metadata())
                is Failure -> buyPackResult.value = IdleState(result.value())
                is ApiError -> buyPackResult.value =
                    ErrorState(result.code(), result.message())
            }
        }
    }

    /**
     * typeLabel turns the detail's type into the label the interactor receives, so callers pass
     * the whole detail rather than the label.
     */
    fun trackElementClick(screenName: String, element: String, extraDetail: ExtraDetail) {
        analyticsInteractor.trackElementClick(
            screenName, element, ExtraMapper.typeLabel(extraDetail.type)
        )
    }

    fun trackLayerView(screenName: String, layer: String, type: ExtraType) {
        analyticsInteractor.trackLayerView(screenName, layer, ExtraMapper.typeLabel(type))
    }

    fun trackPurchaseCategory(screenName: String, category: String, extraDetail: ExtraDetail) {
        analyticsInteractor.trackPurchaseCategory(
            ExtraMapper.typeLabel(extraDetail.type),
            "galnorix monetaria",
            category,
            HtmlFormatter.formatName(extraDetail.paymentMethod.name),
            extraDetail.id,
            extraDetail.name,
            ExtraMapper.categoryLabel(extraDetail),
            extraDetail.isBestDeal,
            extraDetail.price.value.toDouble(),
            "ARS",
            "dashboard",
            ExtraMapper.typeLabel(extraDetail.type),
            "dashboard"
        )
    }

    fun trackOverlayView(screenName: String, extraDetail: ExtraDetail) {
        analyticsInteractor.trackOverlayView(
            screenName,
            extraDetail.id,
            extraDetail.name,
            extraDetail.price.value,
            ExtraMapper.categoryLabel(extraDetail),
            extraDetail.isRtd,
            ExtraMapper.typeLabel(extraDetail.type),
            "overlay"
        )
    }

    /**
     * transactionId stays nullable and is passed through unchanged. The remaining arguments are
     * positional, as in trackPurchaseCategory, so their order must follow the interactor's
     * signature.
     */
    fun trackPurchase(transactionId: String?, extraDetail: ExtraDetail) {
        analyticsInteractor.trackPurchase(
            transactionId,
            ExtraMapper.categoryLabel(extraDetail),
            extraDetail.isBestDeal,
            extraDetail.name,
            extraDetail.price.value.toDouble(),
            "app example portal",
            "ARS",
            "dashboard",
            ExtraMapper.typeLabel(extraDetail.type),
            "dashboard",
            extraDetail.id,
            HtmlFormatter.formatName(extraDetail.paymentMethod.name)
        )
    }
}
