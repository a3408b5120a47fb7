/*
 * Market name lists for grouping plans; "abono" appears in both lists.
 */
package app.telephony

object PlanGroups {
    val postpaidPlans: List<String> = listOf("abono", "pospago")
    val prepaidPlans: List<String> = listOf("prepago", "abono")
}
