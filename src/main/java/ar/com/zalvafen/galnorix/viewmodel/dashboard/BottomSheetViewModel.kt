/*
 * This view model backs the dashboard's quick-access bottom sheet. Its state lives in a single
 * Compose state holder, and each change replaces it with a copied BottomSheetUiState. The current
 * section sets the item limit: 7 for HOME, 3 otherwise. showHomeSection and showTransactionSection
 * load a list into groups, toggleQuickAccess and addQuickAccess rebuild the groups, and
 * startEdition saves a snapshot that cancelEdition restores. The remaining methods forward
 * tracking, reorder and order updates to the interactor, turning positions into 1-based indexes or
 * index-title pairs.
 */
package ar.com.zalvafen.galnorix.viewmodel.dashboard

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.mutableStateOf
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel
import bottomsheet.BottomSheetSection
import bottomsheet.BottomSheetUiState
import com.zendalix.mobile.commons.api.model.ServiceType
import dashboardinteractor.BottomSheetInteractor
import quickaccess.addToGroups
import quickaccess.buildGroups
import quickaccess.hasSpace
import quickaccess.homeGroups
import quickaccess.toGroups
import quickaccess.toItems
import quickaccess.transactionGroups

@OptIn(ExperimentalMaterial3Api::class)
class BottomSheetViewModel(private val bottomSheetInteractor: BottomSheetInteractor) :
    DashboardViewModel(bottomSheetInteractor) {

    private val maxHomeItems = 7
    private var serviceType: ServiceType = ServiceType.HOME
    private val maxTransactionItems = 3
    /**
     * Because this is Compose state, composables that read getState() recompose whenever
     * updateState assigns a new copy.
     */
    private val uiState = mutableStateOf(BottomSheetUiState())
    /**
     * The UI must assign this before anything reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetState: SheetState
    /**
     * This holds the snapshot taken by startEdition for cancelEdition to restore. It stays empty
     * until the first edition starts.
     */
    private var quickAccessList: List<QuickAccessApiModel> = emptyList()

    fun getState(): BottomSheetUiState = uiState.value

    /**
     * For example, HOME gives 7, while TRANSAC or MORE gives 3.
     */
    fun getMaxItems(): Int =
        if (getState().section == BottomSheetSection.HOME) maxHomeItems else maxTransactionItems

    fun getServiceType(): ServiceType = serviceType

    fun getAccountId(): String = bottomSheetInteractor.getAccountId()

    /**
     * TRANSAC groups go through transactionGroups, and HOME and MORE go through homeGroups. Both
     * receive the current section's limit.
     */
    fun getQuickAccessGroups(editable: Boolean) =
        if (getState().section == BottomSheetSection.TRANSAC)
            transactionGroups(
                getState().quickAccessGroups,
                getMaxItems(),
                editable
            )
        else
            homeGroups(getState().quickAccessGroups, getMaxItems(), editable)

    /**
     * This flattens the non-editable groups into one list. It is the default input for
     * reorderQuickAccess and updateQuickAccessList.
     */
    fun getFlatQuickAccessList(): List<QuickAccessApiModel> {
        return getQuickAccessGroups(editable = false)
            .flatMap { it.items }
    }

    fun isTransactionSection(): Boolean = getState().section == BottomSheetSection.TRANSAC

    fun toggleQuickAccess(quickAccess: QuickAccessApiModel) {
        // An unselected item is left unchanged when hasSpace reports false for the current groups;
        // everything else goes through addQuickAccess.
        if (quickAccess.isSelected.not() && hasSpace(getState().quickAccessGroups, getMaxItems()).not())
            return

        addQuickAccess(quickAccess)
    }

    /**
     * This also makes the sheet visible. The groups are rebuilt with the current section's limit,
     * so an add in TRANSAC regroups with 3.
     */
    fun addQuickAccess(quickAccess: QuickAccessApiModel) {
        updateState(
            getState().copy(
                isVisible = true,
                quickAccessGroups = buildGroups(
                    list = addToGroups(getState().quickAccessGroups, quickAccess),
                    maxItems = getMaxItems()
                )
            )
        )
    }

    /**
     * This does nothing outside edition. Otherwise it rebuilds the groups from the snapshot saved
     * by startEdition and hides the sheet.
     */
    fun cancelEdition() {
        if (getState().isEditing) {
            updateState(
                getState().copy(
                    quickAccessGroups = toGroups(quickAccessList),
                    isEditing = false,
                    isVisible = false
                )
            )
        }
    }

    fun startEdition() {
        updateState(getState().copy(isEditing = true))
        // The snapshot is taken from the groups as they are when edition starts. Later adds
        // therefore do not change what cancelEdition restores.
        quickAccessList = toGroups(getState().quickAccessGroups)
    }

    fun dismiss() {
        // Unlike cancelEdition, this keeps the current groups, so any edits made stay in place.
        updateState(getState().copy(isVisible = false, isEditing = false))
    }

    private fun updateState(state: BottomSheetUiState) {
        uiState.value = state
    }

    fun showHomeSection(quickAccessList: List<QuickAccessApiModel>, serviceType: ServiceType) {
        bottomSheetInteractor.setSection(BottomSheetSection.HOME)
        // The home limit is used directly, since getMaxItems still reads the previous section.
        updateState(
            getState().copy(
                section = BottomSheetSection.HOME,
                quickAccessGroups = buildGroups(
                    list = quickAccessList,
                    maxItems = maxHomeItems
                )
            )
        )
        // serviceType is set only here. showTransactionSection leaves the previous value
        // unchanged.
        this.serviceType = serviceType
    }

    fun showTransactionSection(quickAccessList: List<QuickAccessApiModel>) {
        bottomSheetInteractor.setSection(BottomSheetSection.TRANSAC)
        updateState(
            getState().copy(
                section = BottomSheetSection.TRANSAC,
                quickAccessGroups = buildGroups(
                    list = quickAccessList,
                    maxItems = maxTransactionItems
                )
            )
        )
    }

    fun showMoreSection() {
        // The interactor's flow and title are cleared before the screen is tracked. The state then
        // changes only its section and leaves the groups untouched.
        bottomSheetInteractor.setSection(BottomSheetSection.MORE)
        bottomSheetInteractor.setFlow(null)
        bottomSheetInteractor.setTitle(null)
        bottomSheetInteractor.trackScreen()
        updateState(getState().copy(section = BottomSheetSection.MORE))
    }

    fun trackElement(
        element: String,
        section: String? = null,
        flow: String? = null,
        isEditionMode: Boolean = false
    ) {
        // flow is passed on as the parent section name, and the edition flag as withExitDialog.
        bottomSheetInteractor.trackElement(
            elementName = element,
            sectionName = section,
            parentSectionName = flow,
            withExitDialog = isEditionMode
        )
    }

    fun trackSection(element: String, section: String) {
        bottomSheetInteractor.trackSection(element, section)
    }

    fun handleBack() {
        // In MORE this navigates back through the interactor. In any other section it only tracks
        // the back action, using the current flow, the editing flag and the account id as screen
        // name.
        if (getState().section == BottomSheetSection.MORE) {
            bottomSheetInteractor.goBack()
        } else {
            bottomSheetInteractor.trackBack(
                section = bottomSheetInteractor.getCurrentFlow(),
                isEditionMode = getState().isEditing,
                screenName = bottomSheetInteractor.getAccountId()
            )
        }
    }

    fun showMoreOptions(isOnTransactionSection: Boolean = false) {
        bottomSheetInteractor.showMoreOptions(
            isTransactional = isOnTransactionSection,
            subSection = "M\u00e1s\nopciones",
            position = "quick access"
        )
    }

    fun setEditionMode(isEditionMode: Boolean) {
        bottomSheetInteractor.setEditionMode(isEditionMode)
    }

    fun reorderQuickAccess(
        quickAccessList: List<QuickAccessApiModel> = getFlatQuickAccessList(),
        quickAccessElement: QuickAccessApiModel,
        isOnTransactional: Boolean = false,
        isBottomSheetShown: Boolean = false
    ) {
        // When the sheet is shown, the index comes from the list as given. Otherwise it comes from
        // only the selected items sorted by order.
        var currentQuickAccess = -1
        if (isBottomSheetShown) {
            currentQuickAccess = quickAccessList.indexOfFirst { it.id == quickAccessElement.id }
        } else {
            currentQuickAccess = quickAccessList
                .filter { it.isSelected }
                .sortedBy { it.order }
                .indexOfFirst { it.id == quickAccessElement.id }
        }
        // The reported position is 1-based. An element at index 2 gives 3, and an element that is
        // not found gives -1 + 1 = 0.
        bottomSheetInteractor.moveQuickAccess(
            isTransactional = isOnTransactional,
            oldPosition = currentQuickAccess + 1,
            quickAccessName = quickAccessElement.title,
            quickAccessSection = quickAccessElement.section,
            isFromMoreOptions = isBottomSheetShown
        )
    }

    fun updateQuickAccessList(
        listOfQuickAccess: List<QuickAccessApiModel> = getFlatQuickAccessList(),
        isOnTransactionSection: Boolean = true,
        isBottomSheetShown: Boolean = false
    ) {
        // This builds pairs of a 0-based index and a title, following the list order used in each
        // branch.
        var order = listOf<Pair<Int, String>>()

        if (isBottomSheetShown) {
            order = listOfQuickAccess
                .mapIndexed { index, quickAccess -> index to quickAccess.title }
        } else {
            // Only selected items are kept here, sorted by order before toItems runs. For example,
            // selected A with order 2 and B with order 1 are sorted B, A.
            order = listOfQuickAccess
                .filter { it.isSelected }
                .sortedBy { it.order }
                .toMutableList()
                .toItems()
                .mapIndexed { index, quickAccess -> index to quickAccess.title }
        }

        bottomSheetInteractor.updateQuickAccessList(
            order = order,
            isTransactional = isOnTransactionSection,
            isFromMoreOptions = isBottomSheetShown
        )
    }
}
