package viewmodels

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zendalix.mobile.commons.api.model.Customer
import h4.AnalyticsInteractor
import kotlinx.coroutines.launch
import w9.BaseRoamingViewModel

/**
 * A line's roaming extras list: the list [load] gives, the chosen one and the analytics of the list.
 */
abstract class RoamingExtraListViewModel<T>(protected val analytics: AnalyticsInteractor) : BaseRoamingViewModel(analytics) {

    private val state = mutableStateOf(RoamingExtraUiState<T>())
    private var customer: Customer? = null
    var option: String? = null
        private set

    /** The line's roaming extras, or null where the answer failed. */
    protected abstract suspend fun load(line: String): List<T>?

    fun uiState() = state.value

    fun setSessionInfo(customer: Customer) {
        this.customer = customer
    }

    /** Setting the line loads its roaming extras; a failed answer leaves the list in error. */
    fun setLine(line: String) {
        viewModelScope.launch {
            state.value = load(line)?.let { RoamingExtraUiState(loading = false, packs = it) }
                ?: RoamingExtraUiState(loading = false, error = true)
        }
    }

    fun selectPack(pack: T, selection: String) {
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

    fun trackPacksShown(packs: List<T>, section: String, label: String) =
        analytics.trackMessageWithId("$label: ${packs.size}", section)

    fun trackPurchaseClick(section: String, label: String) = analytics.trackUIInteractionComponent(label, section)

    /** A tap in the dialog closes it and is tracked under its action. */
    fun trackAction(action: String, label: String) {
        state.value = state.value.copy(selectedPack = null)
        analytics.trackUIInteractionComponent(label, action)
    }
}
