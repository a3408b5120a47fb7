package ar.com.zalvafen.galnorix.view.extras

import android.app.Activity
import analytics2.AnalyticsTracker
import app.alsalor.AlsalorPurchaseTracker
import ar.com.zalvafen.galnorix.api.model.Money
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail

/**
 * The analytics of the older plan-change screens: each event names its screen (title), its page type
 * (category) and its section, and goes out through the app's tracker.
 */
class PlanChangeTracker {

    private fun tracker(title: String, section: String) = AnalyticsTracker(screenName = title, flow = section)

    fun trackNavigationState(title: String, category: String, subSection: String) =
        tracker(title, subSection).apply { setSection(category) }.trackScreen()

    fun trackClickEvent(title: String, category: String, name: String, action: String, subSection: String) =
        tracker(title, subSection).apply { setSection(category) }.trackUIInteractionComponent(name, category, action)

    /** An error overlay: its code (line) and description; service carries the server's message. */
    fun trackOverlayShown(
        code: String,
        description: String,
        modal: String,
        tab: String,
        line: Int,
        service: String,
        pathNext: String,
    ) = tracker(tab, modal).apply { setMessage(description) }.trackAppError(line, code, service, layer = pathNext)
}

/** What getAnalytics() hands the plan-change screens. */
class PlanChangeAnalytics {
    private val tracker = PlanChangeTracker()

    fun getTracker(): PlanChangeTracker = tracker
}

internal fun Activity.getAnalytics(): PlanChangeAnalytics = PlanChangeAnalytics()

/** The events of the plan-change request and its result, each under its screen title and section. */
class PlanChangeEvents {

    private fun tracker(title: String, section: String) = AnalyticsTracker(screenName = title, flow = section)

    fun trackScreenView(title: String, category: String, subSection: String) =
        tracker(title, subSection).apply { setSection(category) }.trackScreen()

    fun trackEvent(title: String, category: String, name: String, action: String, subSection: String) =
        tracker(title, subSection).apply { setSection(category) }.trackUIInteractionComponent(name, category, action)

    /** The plan bought: its code, name, category (label) and price with taxes. */
    fun trackPurchase(
        category: String,
        label: String,
        productCategory: String,
        value: Double?,
        investDistribution: String,
        planId: String,
        planName: String,
        currencyCode: String,
        title: String,
        subSection: String,
        screenType: String,
    ) = AlsalorPurchaseTracker(title).apply { setSection(category); setOperationCategory(productCategory) }
        .trackPurchaseEvent(planId, planName, investDistribution, value ?: 0.0, null, null, null)

    /** The change of plan as an operation: its success with the plan's price and code. */
    fun trackPlanChange(
        title: String,
        typeActivate: String,
        planDescription: String,
        codeAccumulator: String,
        valueDocument: Double?,
        certDocument: String,
        label: String,
        subSection: String,
    ) = AnalyticsTracker(screenName = title, flow = label, operationName = planDescription, operationCategory = typeActivate)
        .apply { setSection(subSection) }
        .trackOperationSuccess(amount = valueDocument, itemId = codeAccumulator)
}

/** What getAppComponent() hands the plan-change screens. */
class PlanChangeComponent {
    private val events = PlanChangeEvents()

    fun analytics(): PlanChangeEvents = events
}

internal fun Activity.getAppComponent(): PlanChangeComponent = PlanChangeComponent()

/** The plan's price with taxes, as the older plan-change screens read it (detail.cost.cost). */
class PlanCost(val cost: Money?)

internal val PlanAvailableDetail.cost: PlanCost get() = PlanCost(price.planCharge.totalWithTaxAmount)
