/*
 * Backs the quick-access bottom sheet, holding the active tab, the working list of shortcuts and
 * the edit flags in one BottomSheetUIState. The show methods switch tabs, telling the tracker
 * first, and trim the favorites to that tab's limit: 7 on HOME, 3 elsewhere. Clicks toggle
 * favorites through toggleFavorite and adjustFavoriteCount and mark the sheet as needing a save.
 * clearSelection snapshots the list so that resetQuickAccessList can restore it while edit mode is
 * on. The remaining methods turn sheet events and item positions into tracker calls.
 */
package quickaccess.viewmodel

import analytics.QuickAccessTracker
import androidx.compose.runtime.mutableStateOf
import app.bottomsheet.BottomSheetUIState
import app.bottomsheet.NavigationTab
import app.quickaccess2.QuickAccessSection
import app.quickaccess2.addMoreItem
import app.quickaccess2.adjustFavoriteCount
import app.quickaccess2.buildFavoriteGroups
import app.quickaccess2.buildOtherGroups
import app.quickaccess2.copyList
import app.quickaccess2.hasMinimumEnabled
import app.quickaccess2.toggleFavorite
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import com.zendalix.mobile.commons.api.model.ServiceType
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

class BottomSheetQuickAccessViewModel(
    private val bottomSheetInteractor: QuickAccessTracker
) : ServicesScreenViewModel(interactor = bottomSheetInteractor) {

    /**
     * Has no value until assigned, so it must be set before anything reads it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    lateinit var bottomSheetState: SheetState

    private val uiState = mutableStateOf(BottomSheetUIState())
    /**
     * Snapshot kept apart from the list in uiState; only clearSelection writes it and only
     * resetQuickAccessList reads it.
     */
    private var quickAccessList: List<QuickAccessApiModel> = emptyList()

    /**
     * Stays HOME until showHomeQuickAccess sets it; the transaction tab does not change it.
     */
    var serviceType: ServiceType = ServiceType.HOME
        private set

    fun getUiState(): BottomSheetUIState {
        return uiState.value
    }

    private fun setUiState(state: BottomSheetUIState) {
        uiState.value = state
    }

    fun getMaxItems(): Int {
        // Any tab other than HOME, including MORE, gets the limit of 3.
        return if (getUiState().sectionUI == NavigationTab.HOME) {
            7
        } else {
            3
        }
    }

    fun getCustomerName(): String {
        return bottomSheetInteractor.getQuickAccessLabel()
    }

    fun getSections(isSubmit: Boolean): List<QuickAccessSection> {
        // The transaction tab groups through buildOtherGroups and every other tab through
        // buildFavoriteGroups; isSubmit only controls grouping.
        return if (getUiState().sectionUI == NavigationTab.TRANSAC) {
            buildOtherGroups(
                getUiState().quickAccessList,
                minimumEnabled = getMaxItems(),
                grouped = isSubmit
            )
        } else {
            buildFavoriteGroups(
                quickAccessList = getUiState().quickAccessList,
                minimumEnabled = getMaxItems(),
                grouped = isSubmit
            )
        }
    }

    fun getQuickAccessList(): List<QuickAccessApiModel> {
        val list = mutableListOf<QuickAccessApiModel>()
        // Sections are built ungrouped and flattened in section order.
        getSections(false).forEach { it ->
            list.addAll(it.quickAccessList)
        }
        return list
    }

    fun isTransactionMode(): Boolean {
        return getUiState().sectionUI == NavigationTab.TRANSAC
    }

    fun onQuickAccessClick(quickAccess: QuickAccessApiModel) {
        // A new favorite is added only when hasMinimumEnabled reports false for the current list
        // and tab limit; an item already marked favorite always reaches addQuickAccess.
        if (!quickAccess.favorite) {
            val hasMinimum = hasMinimumEnabled(getUiState().quickAccessList, getMaxItems())
            if (!hasMinimum) {
                addQuickAccess(quickAccess)
            }
        } else {
            addQuickAccess(quickAccess)
        }
    }

    fun addQuickAccess(model: QuickAccessApiModel) {
        val updatedList = toggleFavorite(getUiState().quickAccessList, model)
        // The toggled list is trimmed to the current tab's limit, and saveStatus marks that there
        // are changes to save.
        val adjustedList = adjustFavoriteCount(updatedList, getMaxItems())
        val newUiState = getUiState().copy(
            saveStatus = true,
            quickAccessList = adjustedList
        )
        setUiState(newUiState)
    }

    fun dismissBottomSheet() {
        // Leaves the list as it is; only the edit and save flags are cleared.
        setUiState(getUiState().copy(editionMode = false, saveStatus = false))
    }


    fun showHomeQuickAccess(
        quickAccessList: List<QuickAccessApiModel>,
        serviceType: ServiceType
    ) {
        val sectionIU = NavigationTab.HOME

        // The tracker is told the new section before the UI state changes.
        bottomSheetInteractor.setSectionScreen(sectionIU)
        // The home limit is used directly, since sectionUI still holds the tab shown until now
        // and getMaxItems would reflect that tab, not HOME.
        val updateQuickAccessList = adjustFavoriteCount(quickAccessList, 7)
        setUiState(
            getUiState().copy(
                sectionUI = sectionIU,
                quickAccessList = updateQuickAccessList,
            )
        )
        this.serviceType = serviceType
    }

    fun showMoreOptions() {
        val section = NavigationTab.MORE
        bottomSheetInteractor.setSectionScreen(section)
        // The tracker's flow and section are cleared before trackScreen, so the screen event is
        // sent without them; the list itself is left as it was.
        bottomSheetInteractor.setFlow(null)
        bottomSheetInteractor.section = null
        bottomSheetInteractor.trackScreen()

        setUiState(
            getUiState().copy(
                sectionUI = section,
            )
        )
    }

    fun showTransactionQuickAccess(
        quickAccessList: List<QuickAccessApiModel>
    ) {
        val section = NavigationTab.TRANSAC
        bottomSheetInteractor.setSectionScreen(section)
        // As with the home tab, the transaction limit is used directly, since sectionUI still
        // holds the tab shown until now.
        val updateQuickAccessList = adjustFavoriteCount(quickAccessList, 3)
        setUiState(
            getUiState().copy(
                sectionUI = section,
                quickAccessList = updateQuickAccessList,
            )
        )
    }

    /**
     * Enters edit mode and saves a copy of the current list, which resetQuickAccessList brings
     * back if the edit is abandoned.
     */
    fun clearSelection() {
        setUiState(
            getUiState().copy(
                editionMode = true,
            )
        )
        quickAccessList = copyList(getUiState().quickAccessList)
    }

    fun resetQuickAccessList() {
        // Outside edit mode there is no snapshot to return to, so nothing changes.
        if (getUiState().editionMode) {
            setUiState(
                getUiState().copy(
                    editionMode = false,
                    saveStatus = false,
                    quickAccessList = copyList(quickAccessList)
                )
            )
        }
    }

    fun trackElementClick(
        element: String,
        section: String? = null,
        label: String? = null,
        selected: Boolean = false
    ) {
        bottomSheetInteractor.trackQuickAccessClick(
            element,
            section,
            label,
            selected
        )
    }

    fun onDoneClicked() {
        // On the MORE tab only a minimize event is sent; other tabs send a click with the customer
        // label, the tracker's current flow, and the edit flag as isShortcuts.
        if (getUiState().sectionUI == NavigationTab.MORE) {
            bottomSheetInteractor.trackMinimize()
        } else {
            bottomSheetInteractor.trackQuickAccessClick(
                element = getCustomerName(),
                flow = bottomSheetInteractor.getFlow(),
                isShortcuts = getUiState().editionMode
            )
        }
    }

    /**
     * Only a tracking call; it does not open or change any sheet state.
     */
    fun showOptionsSheet(expanded: Boolean = false) {
        bottomSheetInteractor.trackQuickAccessItemSelected(
            expanded,
            "Más\nopciones",
            "quick access",
        )
    }

    fun trackElementView(element: String, section: String, index: String?) {
        bottomSheetInteractor.trackSectionClick(element, section, index)
    }

    /**
     * Only tracks; editionMode in the UI state is not changed here.
     */
    fun setEditMode(editable: Boolean) {
        bottomSheetInteractor.trackQuickAccessScreen(editable)
    }

    /**
     * The default list is computed from the current state at each call.
     */
    fun insertQuickAccess(
        quickAccessList: List<QuickAccessApiModel> = getQuickAccessList(),
        quickAccessElement: QuickAccessApiModel,
        isMore: Boolean = false,
        isFavorite: Boolean = false
    ) {
        // For a favorite the index is its place in the given list; otherwise it is its place among
        // the favorites sorted by position. For example, with favorite positions 5, 2 and 9, the
        // element at 9 comes third in [2, 5, 9], so its index is 2.
        val index: Int = when (isFavorite) {
            true -> {
                quickAccessList
                    .indexOfFirst {
                        it.id == quickAccessElement.id
                    }
            }

            false -> {
                quickAccessList
                    .filter { it.favorite }
                    .sortedBy { it.position }
                    .indexOfFirst {
                        it.id == quickAccessElement.id
                    }
            }
        }
        // The index is reported one-based, so an element that is not found is reported as 0.
        bottomSheetInteractor.trackSectionImpression(isMore, index + 1, quickAccessElement.name,
            quickAccessElement.flow, isFavorite)
    }

    fun submitQuickAccessList(
        listOfQuickAccess: List<QuickAccessApiModel> = getQuickAccessList(),
        segment: Boolean = true,
        isFavorite: Boolean = false
    ) {
        // Indexes here are zero-based, unlike the one-based index sent by insertQuickAccess.
        val hasIndex = mutableListOf<Pair<Int, String>>()
        if (isFavorite) {
            var index = 0
            listOfQuickAccess.forEach { element ->
                hasIndex.add(Pair(index, element.name))
                index++
            }
        } else {
            var index = 0
            // Outside favorite mode, only favorites sorted by position are passed through
            // addMoreItem before being numbered.
            addMoreItem(
                listOfQuickAccess
                    .filter { it.favorite }
                    .sortedBy { it.position }
                    .toMutableList()
            )
                .forEach { element ->
                    hasIndex.add(Pair(index, element.name))
                    index++
                }
        }
        bottomSheetInteractor.trackQuickAccessItemsImpression(hasIndex, segment, isFavorite)
    }

}
