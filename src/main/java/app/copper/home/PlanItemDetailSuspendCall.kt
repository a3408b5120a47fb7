package app.copper.home

import E0.l1_2
import E0.m1_2

/**
 * Forwards the plan detail to l1_2.a unchanged.
 */
suspend fun PlanItemDetailSuspendCall(planDetail: m1_2) {
    l1_2.a(planDetail)
}
