/*
 * Reads the plan banner string from resources and reports it through onEvent as a leading-banner
 * screen event.
 */
package app.copper.home

import android.content.Context
import app.res.StringResourceIds

suspend fun PlanMessageCoroutine(onEvent: (ScreenEvent) -> Unit, context: Context) {
    val planMessage = context.getString(StringResourceIds.plan_banner_message)
    onEvent.invoke(ScreenEvent.OnLeadingBannerView(planMessage))
}
