/*
 * Delegates to the suspending TooltipState.show, so it must be called from a coroutine.
 */
package app.copper.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

/**
 * Shows the plan detail tooltip.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun PlanItemDetailSuspendCall(planDetail: TooltipState) {
    planDetail.show()
}
