package app.alsalor

import android.content.Context
import android.content.Intent
import ar.com.zalvafen.galnorix.view.main.MainActivity

/** Where the highest-plan screen's action leads: the plan of the line, on the home's "mi-plan" tab. */
object PlanChangeNavigation {
    fun createIntent(context: Context, serviceId: String): Intent =
        MainActivity.buildIntent(context, deepLink = "galnorix://app/mi-plan/$serviceId")
}
