package app.core.common.lib.analytics

import app.analytics4.AnalyticsUtils

/** The older plan-change screens' name for the plan's analytics category (AnalyticsUtils.getPlanLabel). */
object PlanAnalytics {
    fun getInvestDistribution(isBlack: Boolean, isBestDeal: Boolean): String =
        AnalyticsUtils.getPlanLabel(isBlack, isBestDeal)
}
