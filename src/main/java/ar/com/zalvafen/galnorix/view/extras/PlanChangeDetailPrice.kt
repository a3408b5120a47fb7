package ar.com.zalvafen.galnorix.view.extras

import android.app.Activity
import androidx.core.os.bundleOf
import analytics2.AnalyticsTracker
import app.core.common.lib.analytics.PlanAnalytics
import ar.com.zalvafen.galnorix.api.model.CostSteps
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail

/**
 * The price steps of a plan's detail as the older plan-change screens read them: one step, the
 * discounted price for the discount's duration, when the plan has a discount; none otherwise.
 */
val PlanAvailableDetail.costSteps: List<CostSteps>?
    get() = price.planDiscount?.let { discount ->
        listOf(
            CostSteps(
                cost = price.planCharge.totalWithTaxAmount,
                costWithDiscount = discount.taxDiscountAmount,
                duration = discount.duration.orEmpty(),
                hasDiscount = true
            )
        )
    }

/** The plan picked to upgrade to, as a selected item of the plans list with its price. */
fun PlanChangeTracker.trackUpgradePlanSelection(
    planCode: String,
    planName: String,
    isBlack: Boolean,
    isBestDeal: Boolean,
    price: Double,
    title: String,
    subSection: String,
    category: String
) = AnalyticsTracker(screenName = title, flow = subSection).apply { setSection(category) }.trackSelectedItem(
    bundleOf("item_id" to planCode, "item_name" to planName),
    "planes",
    planCode,
    planName,
    PlanAnalytics.getInvestDistribution(isBlack, isBestDeal),
    price
)

/** The plan shown for confirmation, as a viewed item with its price and investment tier. */
fun PlanChangeEvents.trackPlanDetail(
    title: String,
    planId: String,
    planName: String,
    arsInvest: java.math.BigDecimal?,
    investDistribution: String,
    subSection: String
) = AnalyticsTracker(screenName = title, flow = subSection).trackItemsImpressed(
    listOf(bundleOf("item_id" to planId, "item_name" to planName, "item_category" to investDistribution, "price" to arsInvest?.toDouble())),
    "planes",
    subSection
)

/** The events of the plans list, each under its screen title, page type and section. */
class AlsalorPlanListTracker {

    private fun tracker(title: String, section: String?) = AnalyticsTracker(screenName = title, flow = section)

    fun trackScreen(title: String, category: String) = tracker(title, null).apply { setSection(category) }.trackScreen()

    fun trackItemListView(title: String, category: String, subSection: String, listName: String, plans: List<PlanAvailable>) =
        tracker(title, subSection).apply { setSection(category) }
            .trackItemsImpressed(plans.map { it.toItem() }, listName, subSection, category)

    fun trackItemSelected(title: String, index: Int, plans: List<PlanAvailable>, listName: String, subSection: String) =
        plans.getOrNull(index)?.let { plan ->
            tracker(title, subSection).trackSelectedItem(plan.toItem(), listName, plan.planCode, plan.title, subSection, plan.cost?.cost?.value?.toDouble())
        }

    fun trackEvent(title: String, category: String, name: String, action: String, subSection: String) =
        tracker(title, subSection).apply { setSection(category) }.trackUIInteractionComponent(name, category, action)

    private fun PlanAvailable.toItem() = bundleOf("item_id" to planCode, "item_name" to title, "price" to cost?.cost?.value?.toDouble())
}

/** What analyticsProvider() hands the plans list. */
class AlsalorPlanListAnalytics {
    private val tracker = AlsalorPlanListTracker()

    fun tracker(): AlsalorPlanListTracker = tracker
}

fun Activity.analyticsProvider(): AlsalorPlanListAnalytics = AlsalorPlanListAnalytics()
