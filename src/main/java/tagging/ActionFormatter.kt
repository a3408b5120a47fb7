package tagging

import android.content.Context
import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardAction

/** The circle action's name as analytics labels it: the circle's own word for it, in lower case. */
object ActionFormatter {
    fun format(context: Context, action: CircleDashboardAction): String = context.getString(
        when (action) {
            CircleDashboardAction.DATA -> R.string.circle_dashboard_internet
            CircleDashboardAction.MINUTES -> R.string.circle_dashboard_minutes
            CircleDashboardAction.SMS -> R.string.circle_dashboard_sms
        }
    ).lowercase()
}
