/*
 * Tracks one SOS recharge choice for a line. fetchAvailableSOSRecharges loads the offer into
 * sosRechargesLiveData and caches it, and displayedRecharges builds the visible list from that
 * cache. setSelection and clearSelection record either a concrete recharge id or the "other
 * option" flag, and saveSelectedRechargeSOSService posts the save outcome to rechargesLiveData.
 * Both coroutines run on the main dispatcher under one SupervisorJob and map result kinds to
 * Resource states the same way. Interactor calls are passed straight through.
 */
package ar.com.zalvafen.galnorix.viewmodel.sos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import f.a.b.a.b.h.l.RechargeSOSInteractor
import f.a.b.a.c.f.ErrorResult
import f.a.b.a.c.f.ExceptionResult
import f.a.b.a.c.f.NoResult
import f.a.b.a.c.f.SuccessResult
import f.a.b.a.h.s.RechargeSOSModel
import f.a.b.a.n.ErrorState
import f.a.b.a.n.FailureState
import f.a.b.a.n.IdleState
import f.a.b.a.n.LoadingState
import f.a.b.a.n.Resource
import f.a.b.a.n.SuccessState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.math.BigDecimal
import kotlin.collections.emptyList
import kotlin.coroutines.CoroutineContext

class RechargeSOSViewModel(
        val model: RechargeSOSModel,
        private val interactor: RechargeSOSInteractor
) : ViewModel(), CoroutineScope {

    private val scope = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    val rechargesLiveData = MutableLiveData<Resource<RechargeSOSResponse>>()
    val sosRechargesLiveData = MutableLiveData<Resource<SOSRecharge>>()

    /**
     * Null means no concrete recharge is chosen, and a save is then skipped without posting any
     * state.
     */
    private var selectedRechargeId: String? = null
        
    var otherOptionSelected: Boolean = false
        private set
        
    var availableSOSRecharge: SOSRecharge? = null
        private set
        
    var lineNumber: String? = null

    var hasMoreOptions: Boolean = false
        private set

    fun selectRecharge(element: String) = interactor.selectRecharge(element)

    fun clearRecharges() = interactor.clearRecharges()

    fun setSelection(rechargeId: String, isOtherOption: Boolean = false) {
        // An empty id is stored as null. For example, setSelection("", true) makes hasSelection()
        // true only through the other-option flag, and a save then does nothing.
        selectedRechargeId = if (rechargeId.isEmpty()) null else rechargeId
        otherOptionSelected = isOtherOption
    }
    
    fun clearSelection() {
        selectedRechargeId = null
        otherOptionSelected = false
    }
    
    fun hasSelection(): Boolean = selectedRechargeId != null || otherOptionSelected

    fun fetchAvailableSOSRecharges(lineNumber: String) {
        launch {
            sosRechargesLiveData.value = LoadingState(true)
            when (val result = model.getAvailableSOSRecharges(lineNumber)) {
                is NoResult -> sosRechargesLiveData.value = FailureState()
                is SuccessResult -> {
                    val recharge = result.data
                    // The offer and its flag are cached before success is posted, so observers
                    // reading displayedRecharges or hasMoreOptions see the new data. On any other
                    // outcome the previous cache is left as it was.
                    availableSOSRecharge = recharge
                    hasMoreOptions = recharge.hasMoreOptions
                    sosRechargesLiveData.value = SuccessState(result.data)
                }
                is ExceptionResult -> sosRechargesLiveData.value = IdleState(result.cause)
                is ErrorResult -> sosRechargesLiveData.value = ErrorState(result.message, isWarning = result.isWarning)
            }
        }
    }

    /**
     * Orders details by their position in the highlight list. The unchecked cast limits it to
     * RechargeDetail elements, and an id missing from the map yields null, which compareValues
     * sorts first.
     */
    private class SosDetailComparator<T>(private val highlightIndexes: Map<String, Int>) : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(highlightIndexes[(o1 as RechargeDetail).id], highlightIndexes[(o2 as RechargeDetail).id])
        }
    }

    /**
     * Details A, B, C with highlights C, A give [C, A], and B is dropped. With no highlights, all
     * details keep their original order. Before any successful fetch, the list is empty.
     */
    val displayedRecharges: List<RechargeDetail>
        get() = availableSOSRecharge?.let { rechargeSOS ->
            if (rechargeSOS.rechargeHighlights.isEmpty()) {
                rechargeSOS.sosDetails
            } else {
                sortDetailsByHighlights(rechargeSOS)
            }
        } ?: emptyList()

    // Keeps only the highlighted details, ordered as in the highlight list.
    private fun sortDetailsByHighlights(rechargeSOS: SOSRecharge): List<RechargeDetail> {
        val highlightIndexes = mutableMapOf<String, Int>().apply {
            // If a highlight id repeats, a later put overwrites the earlier one, so the last index
            // wins.
            rechargeSOS.rechargeHighlights.forEachIndexed { index, item -> this[item.id] = index }
        }

        return rechargeSOS.sosDetails
                .filter { detail -> rechargeSOS.rechargeHighlights.any { it.id == detail.id } }
                .sortedWith(SosDetailComparator(highlightIndexes))
    }


    /**
     * This and the other interactor methods only delegate, and touch none of this ViewModel's
     * state.
     */
    fun refreshRecharges() = interactor.refreshRecharges()

    fun saveSelectedRechargeSOSService() {
        // If only the other option is selected, no coroutine is launched and rechargesLiveData is
        // left untouched.
        selectedRechargeId?.let { rechargeId ->
            launch {
                rechargesLiveData.value = LoadingState(true)
                // lineNumber must be assigned first, because a null here throws inside the
                // coroutine after the loading state is posted.
                when (val result = model.saveSelectedRechargeSOS(lineNumber!!, rechargeId)) {
                    is NoResult -> rechargesLiveData.value = FailureState()
                    is SuccessResult -> rechargesLiveData.value = SuccessState(result.data, hasConnectionError = result.hasConnectionError)
                    is ExceptionResult -> rechargesLiveData.value = IdleState(result.cause)
                    is ErrorResult -> rechargesLiveData.value = ErrorState(result.message, isWarning = result.isWarning)
                }

            }
        }
    }

    fun setCustomAmount(value: BigDecimal) = interactor.setCustomAmount(value)

}
