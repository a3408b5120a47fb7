/*
 * Loads an extra's detail and buys it through an SOS source. Each call returns LiveData that emits
 * LoadingState and then the source's state, and the screen's events are tracked under its title.
 * fetchExtraDetail must succeed before trackViewItem, which reads the stored detail.
 */
package r8

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import analytics2.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import ar.com.zalvafen.galnorix.api.model.SelectedRechargeSOSPostRequest
import g5.SosSource
import w2.SosTitle
import w9.LoadingState
import w9.State
import w9.SuccessState

/**
 * Confirmation of an extra bought with an SOS recharge: the chosen recharge, the extra's detail
 * once loaded, its purchase, and the screen's events under its title.
 */
class SosPurchaseViewModel(
    private val source: SosSource,
    title: SosTitle
) : ViewModel() {

    /**
     * Built with the title's value and the text compra de pack.
     */
    private val tracker = AnalyticsTracker(title.value, "compra de pack")

    /**
     * Not assigned in this class, so callers must set it before reading it.
     */
    lateinit var rechargeDetail: RechargeDetail

    lateinit var extraDetail: ExtraDetail

    fun fetchExtraDetail(lineNumber: String, extraId: String): LiveData<State<ExtraDetail>> = liveData {
        emit(LoadingState(true))
        val state = source.fetchExtraDetail(lineNumber, extraId)
        // Only a success stores the detail; other states are emitted without changing it.
        if (state is SuccessState) extraDetail = state.data
        emit(state)
    }

    fun buyPack(lineNumber: String, extraId: String, request: SelectedRechargeSOSPostRequest): LiveData<State<ResponseBuyPack>> = liveData {
        emit(LoadingState(true))
        emit(source.buyPack(lineNumber, extraId, request))
    }

    fun trackScreenView() = tracker.trackScreen()

    fun trackViewItem() {
        // Builds one item bundle with the id, name, type name and price as a double; it throws
        // UninitializedPropertyAccessException if no detail was loaded.
        val item = Bundle().apply {
            putString("item_id", extraDetail.id)
            putString("item_name", extraDetail.name)
            putString("item_category", extraDetail.type.name)
            putDouble("price", extraDetail.price.value.toDouble())
        }
        tracker.trackViewedItems(listOf(item))
    }

    fun trackBackClick() = tracker.trackBackInteraction()

    fun trackClick(element: String) = tracker.trackUIInteraction(element)
}
