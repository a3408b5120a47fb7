/*
 * isEligible stores the user's line number, and getExtraDetail and buyExtra send whatever line is
 * stored then, so eligibility must be checked before either request. A loaded detail is also kept
 * for getProviderName. Each request returns its own LiveData that starts as loading and takes one
 * outcome. The track methods turn a name and key-value pairs into a bundled event for the
 * analytics manager.
 */
package viewmodel

import analytics.AnalyticsManager
import analytics5.AnalyticsEvent
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.BusinessError
import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraType
import ar.com.zalvafen.galnorix.api.service.ServiceEmpty
import ar.com.zalvafen.galnorix.api.service.ServiceFailure
import ar.com.zalvafen.galnorix.api.service.ServiceHttpError
import ar.com.zalvafen.galnorix.api.service.ServiceSuccess
import ar.com.zalvafen.galnorix.api.service.extras.ExtrasRepository
import kotlinx.coroutines.launch
import mappers.ExtraTypeMapper
import user.MobileUser
import w9.DialogErrorState
import w9.ErrorState
import w9.LoadingState
import w9.NoConnectionState
import w9.State
import w9.SuccessState

/**
 * An extra's detail and purchase for the signed-in mobile line, and the screen's analytics. A 4xx
 * answer is a business refusal (NoConnectionState with its code and message), any other failed
 * call a DialogErrorState; a purchase's success carries its request id.
 */
class ExtrasPurchaseViewModel(
    private val repository: ExtrasRepository,
    private val analytics: AnalyticsManager,
) : ViewModel() {

    /**
     * Written only by isEligible, and only when the user has a number.
     */
    private var line: String = ""
    /**
     * Set only when a detail call succeeds with data, so it holds the last extra that loaded.
     */
    private var selectedExtra: ExtraDetail? = null

    /** Only a signed-in mobile line can buy an extra; its number is the line the calls use. */
    fun isEligible(user: MobileUser?): Boolean {
        // A null user or number returns false before the assignment, so the line stored earlier
        // stays.
        line = user?.dnis ?: return false
        return true
    }

    /**
     * A success without data is published as a plain ErrorState, like an empty answer.
     */
    fun getExtraDetail(extraId: String): LiveData<State<ExtraDetail>> {
        val result = MutableLiveData<State<ExtraDetail>>(LoadingState(true))
        viewModelScope.launch {
            // The extra is stored before its SuccessState is published, so an observer reacting to
            // success can already read the provider name.
            result.value = when (val answer = repository.getExtraDetail(line, extraId)) {
                is ServiceSuccess -> answer.data?.let { selectedExtra = it; SuccessState(it) } ?: ErrorState()
                is ServiceHttpError -> answer.toState()
                is ServiceFailure -> ErrorState(answer.exception)
                is ServiceEmpty -> ErrorState()
            }
        }
        return result
    }

    /**
     * The purchase's id is the request id the purchase tracking calls take.
     */
    fun buyExtra(extraId: String): LiveData<State<String>> {
        val result = MutableLiveData<State<String>>(LoadingState(true))
        viewModelScope.launch {
            result.value = when (val answer = repository.buyExtra(line, extraId)) {
                is ServiceSuccess -> answer.data?.let { SuccessState(it.id) } ?: ErrorState()
                is ServiceHttpError -> answer.toState()
                is ServiceFailure -> ErrorState(answer.exception)
                is ServiceEmpty -> ErrorState()
            }
        }
        return result
    }

    /**
     * For example, a 404 not flagged as a network error gives NoConnectionState(BusinessError(404,
     * message)); a 500, or a 404 flagged as a network error, gives DialogErrorState with the same
     * code and message.
     */
    private fun <T> ServiceHttpError<*>.toState(): State<T> =
        if (code in 400..499 && !isNetworkError) NoConnectionState(BusinessError(code, message)) else DialogErrorState(code, message)

    /**
     * A null category still goes into the bundle, under its key, as null.
     */
    fun trackScreenView(screenName: String, type: ExtraType, category: String?) =
        send("screen_view", "screen_name" to screenName, "section" to ExtraTypeMapper.toSection(type), "category" to category)

    fun trackViewItem(screenName: String, extra: ExtraDetail) =
        send("view_item", "screen_name" to screenName, "item_id" to extra.id, "item_name" to extra.name,
            "price" to extra.price.value.toDouble(), "currency" to extra.price.currency)

    fun trackClick(screenName: String, element: String, type: ExtraType, category: String?) =
        send("ui_interaction", "screen_name" to screenName, "element" to element, "action" to "click",
            "section" to ExtraTypeMapper.toSection(type), "category" to category)

    fun trackPurchase(requestId: String, category: String, extra: ExtraDetail) =
        send("purchase", "transaction_id" to requestId, "item_category" to category, "item_id" to extra.id,
            "item_name" to extra.name, "value" to extra.price.value.toDouble(), "currency" to extra.price.currency)

    fun trackPurchaseSuccess(requestId: String, extra: ExtraDetail) =
        send("purchase_success", "transaction_id" to requestId, "item_id" to extra.id,
            "section" to ExtraTypeMapper.toSection(extra.type))

    /** The purchase as a screen that names the screen it came from reports it. */
    fun trackPurchaseSuccess(requestId: String, previousScreen: String, extra: ExtraDetail) =
        trackPurchase(requestId, previousScreen, extra)

    /**
     * Without a category this overload sends purchase_success, through the two-argument
     * trackPurchaseSuccess.
     */
    fun trackPurchase(requestId: String, extra: ExtraDetail) = trackPurchaseSuccess(requestId, extra)

    /** The provider of the loaded extra, when it is of the given type: its category names it. */
    fun getProviderName(type: ExtraType): String? = selectedExtra?.takeIf { it.type == type }?.category

    /**
     * Each pair becomes one bundle entry, its first part the key.
     */
    private fun send(name: String, vararg params: Pair<String, Any?>) =
        analytics.trackEvent(ExtraPurchaseEvent(name, *params))

    private class ExtraPurchaseEvent(name: String, vararg params: Pair<String, Any?>) :
        AnalyticsEvent(name, bundleOf(*params))
}
