package app.interactor

import analytics2.AnalyticsTracker
import telecom.myaccount.menu.MyAccountMenuProvider.MyAccountMenuId

/**
 * Analytics of the account menu: the tapped menu item is reported as the flow of the events that
 * follow.
 */
class ContactInteractor(screenName: String) : AnalyticsTracker(screenName) {

    fun setMenuId(menuId: MyAccountMenuId) {
        setFlow(menuId.name.lowercase().replace('_', ' '))
    }

    fun trackBackNavigation() {
        trackBackInteraction()
    }
}
