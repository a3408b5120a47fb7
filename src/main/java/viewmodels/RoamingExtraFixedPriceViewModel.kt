package viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraFixedPriceDetail
import com.zendalix.mobile.commons.api.model.Customer
import h4.AnalyticsInteractor
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.BaseRoamingViewModel
import x4.RoamingRepository

/**
 * The fixed-price line's roaming extras: the list, the chosen one and the analytics of the list.
 */
class RoamingExtraFixedPriceViewModel(
    private val repository: RoamingRepository,
    private val analytics: AnalyticsInteractor
) : BaseRoamingViewModel(analytics) {

    private val state = mutableStateOf(RoamingExtraUiState<ExtraFixedPriceDetail>())
    private var customer: Customer? = null
    var option: String? = null
        private set

    fun uiState() = state.value

    fun setSessionInfo(customer: Customer) {
        this.customer = customer
    }

    /** Setting the line loads its roaming extras; a failed answer leaves the list in error. */
    fun setLine(line: String) {
        viewModelScope.launch {
            state.value = when (val result = repository.fetchExtraList(line, "roaming")) {
                is SuccessResult -> RoamingExtraUiState(loading = false, packs = result.data.offers)
                else -> RoamingExtraUiState(loading = false, error = true)
            }
        }
    }

    fun selectPack(pack: ExtraFixedPriceDetail, selection: String) {
        state.value = state.value.copy(selectedPack = pack)
        analytics.trackModalScreenShown(selection)
    }

    fun selectOption(option: String) {
        this.option = option
    }

    /** The purchase of the chosen pack has opened: the dialog closes. */
    fun onPurchaseStarted() {
        state.value = state.value.copy(selectedPack = null)
    }

    fun trackUiInteraction(element: String) = analytics.trackElement(element)

    fun trackPacksShown(packs: List<ExtraFixedPriceDetail>, section: String, label: String) =
        analytics.trackMessageWithId("$label: ${packs.size}", section)

    fun trackPackSelected(pack: ExtraFixedPriceDetail, section: String, label: String) =
        analytics.trackUIInteractionComponent(pack.name, label, section)

    fun trackPurchaseClick(section: String, label: String) = analytics.trackUIInteractionComponent(label, section)

    /** A tap in the dialog closes it and is tracked under its action. */
    fun trackAction(action: String, label: String) {
        state.value = state.value.copy(selectedPack = null)
        analytics.trackUIInteractionComponent(label, action)
    }
}
