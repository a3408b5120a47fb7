/*
 * Tracks the quick access area by rewriting the inherited screenName, section and flow, then
 * calling the base trackScreen or trackUIInteraction, which read those fields. Those writes
 * persist, so later events from the same instance see them unless overwritten. The impression
 * methods store a transactional or home screen name and may replace it only for the sent event
 * with "quick access". IndexedItem is an alias for Pair and carries an Int and a String per
 * impressed item.
 */
package analytics

import analytics.events2.QuickAccessSelectEvent
import app.analytics2.UiInteractionEvent
import app.bottomsheet.NavigationTab
import kotlin.Pair as IndexedItem

class QuickAccessTracker(screenName: String) : AnalyticsTracker(screenName) {

    fun getQuickAccessLabel() = QUICK_ACCESS_LABEL

    fun getQuickAccessScreenName(isShortcuts: Boolean) =
        if (isShortcuts) "reordenar quick access" else QUICK_ACCESS_LABEL

    fun getMinimizeElement() = QUICK_ACCESS_MINIMIZE

    fun resolveScreenName(fromQuickAccess: Boolean) =
        if (fromQuickAccess) QUICK_ACCESS_LABEL else screenName

    /**
     * The order matters: the old section is cleared, then screenName and flow are set, and only
     * then is trackScreen called so the event sees the new values.
     */
    fun trackQuickAccessScreen(isShortcuts: Boolean) {
        section = null
        screenName = getQuickAccessScreenName(isShortcuts)
        setFlow(QUICK_ACCESS_LABEL)
        trackScreen()
    }

    fun trackQuickAccessClick(
        element: String,
        section: String? = null,
        flow: String?,
        isShortcuts: Boolean
    ) {
        // The section is cleared first, so a null argument leaves no section from an earlier call.
        // A non-null one replaces it.
        this.section = null
        screenName = getQuickAccessScreenName(isShortcuts)
        section?.let { this.section = it }
        setFlow(flow)
        trackUIInteraction(element)
    }

    /**
     * The flow is set only for this event and cleared afterwards, while the section stays set for
     * later calls.
     */
    fun trackSectionClick(element: String, sectionName: String, flow: String? = null) {
        this.section = sectionName
        setFlow(flow)
        trackUIInteraction(element)
        setFlow(null)
    }

    /**
     * TRANSAC, MORE and HOME set screenName to "transaccional", "mas" and "inicio" respectively.
     */
    fun setSectionScreen(sectionUI: NavigationTab) {
        when (sectionUI) {
            NavigationTab.TRANSAC -> screenName = SCREEN_TRANSACTIONAL
            NavigationTab.MORE -> screenName = SCREEN_MAS
            NavigationTab.HOME -> screenName = SCREEN_HOME
        }
    }

    fun trackQuickAccessItemSelected(
        isTransactionalScreen: Boolean,
        element: String,
        flow: String
    ) {
        // This local value shadows the property, so the stored screenName is not changed here.
        val screenName = if (isTransactionalScreen) SCREEN_TRANSACTIONAL else SCREEN_HOME
        sendEvent(
            app.analytics2.UiComponentEvent(
                screenName = screenName,
                element = element,
                action = "click",
                flow = flow,
                component = QUICK_ACCESS_LABEL,
                section = CONTENT
            )
        )
    }

    fun trackQuickAccessItemsImpression(
        quickAccessImpressedItems: List<IndexedItem<Int, String>>,
        isTransactionalScreen: Boolean,
        fromQuickAccess: Boolean
    ) {
        // The property is updated and then shadowed locally. Example: transactional and
        // fromQuickAccess both true store "transaccional" but send "quick access".
        screenName = if (isTransactionalScreen) SCREEN_TRANSACTIONAL else SCREEN_HOME
        val screenName = resolveScreenName(fromQuickAccess)
        sendEvent(
            analytics.events2.QuickAccessImpressionEvent(
                eventName = "view_item_list",
                quickAccessImpressedItems = quickAccessImpressedItems,
                section = CONTENT,
                screenName = screenName
            )
        )
    }

    fun trackSectionImpression(
        isTransactionalScreen: Boolean,
        index: Int,
        name: String,
        flow: String,
        fromQuickAccess: Boolean
    ) {
        // Same pattern as the impression list: the stored value persists, and the sent value may
        // become "quick access".
        this.screenName = if (isTransactionalScreen) SCREEN_TRANSACTIONAL else SCREEN_HOME
        val screenName = resolveScreenName(fromQuickAccess)
        sendEvent(
            QuickAccessSelectEvent(
                position = index,
                itemName = name,
                section = CONTENT,
                screenName = screenName,
                flow = flow
            )
        )
    }

    /**
     * Uses whatever screenName was stored by the last call that changed it.
     */
    fun trackMinimize() {
        sendEvent(
            UiInteractionEvent(
                screenName = screenName,
                element = QUICK_ACCESS_MINIMIZE,
                action = "click"
            )
        )
    }

    companion object {
        const val SCREEN_TRANSACTIONAL = "transaccional"
        const val SCREEN_MAS = "mas"
        const val SCREEN_HOME = "inicio"
        const val QUICK_ACCESS_MINIMIZE = "minimizar"
        const val QUICK_ACCESS_LABEL = "quick access"
        const val CONTENT = "content"
    }
}
