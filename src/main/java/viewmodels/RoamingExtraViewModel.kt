package viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.ExtraType
import com.zendalix.mobile.commons.api.model.Customer
import G5.ExtrasModel
import h4.AnalyticsInteractor
import I4.SuccessResult
import kotlinx.coroutines.launch
import w9.BaseRoamingViewModel

/**
 * The prepaid line's roaming extras: the line's extras, of which the roaming ones are listed, the
 * chosen one and the analytics of the list.
 */
class RoamingExtraViewModel(
    private val model: ExtrasModel,
    private val analytics: AnalyticsInteractor
) : BaseRoamingViewModel(analytics) {

    private val state = mutableStateOf(RoamingExtraUiState<ExtraDetailPrepaid>())
    private var customer: Customer? = null
    var option: String? = null
        private set

    fun uiState() = state.value

    fun setSessionInfo(customer: Customer) {
        this.customer = customer
    }

    /** Setting the line loads its extras; a failed answer leaves the list in error. */
    fun setLine(line: String) {
        viewModelScope.launch {
            state.value = when (val result = model.getExtrasPrepaid(line)) {
                is SuccessResult -> RoamingExtraUiState(
                    loading = false,
                    packs = result.data.offers.filter { it.type == ExtraType.ROAMING }
                )
                else -> RoamingExtraUiState(loading = false, error = true)
            }
        }
    }

    fun selectPack(pack: ExtraDetailPrepaid, selection: String) {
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

    fun trackPacksShown(packs: List<ExtraDetailPrepaid>, section: String, label: String) =
        analytics.trackMessageWithId("$label: ${packs.size}", section)

    fun trackPackSelected(pack: ExtraDetailPrepaid, section: String, label: String) =
        analytics.trackUIInteractionComponent(pack.name, label, section)

    fun trackPurchaseClick(section: String, label: String) = analytics.trackUIInteractionComponent(label, section)

    /** A tap in the dialog closes it and is tracked under its action. */
    fun trackAction(action: String, label: String) {
        state.value = state.value.copy(selectedPack = null)
        analytics.trackUIInteractionComponent(label, action)
    }
}
