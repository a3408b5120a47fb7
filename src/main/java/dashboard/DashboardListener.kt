package dashboard

import ar.com.zalvafen.galnorix.view.customViews.CircleDashboardAction

/** What the mobile dashboard's circle asks of its screen. */
interface DashboardListener {
    fun onRoamingReset()

    fun onSeeMore(action: CircleDashboardAction)

    fun onResetQuota()
}
