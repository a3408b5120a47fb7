/*
 * Defines a closed set of bottom-bar destinations as sealed singletons, each pairing a route
 * string with an optional title string resource and two drawable resources, one for the unselected
 * state and one for the selected state. Because every destination is an object, code can compare
 * them by identity or match them exhaustively with when.
 */
package app.navbar

import app.res.DrawableIds
import app.res.StringResourceIds

sealed class NavigationItem(
    val route: String, 
    val title: Int? = null, 
    val disabledIcon: Int, 
    val enabledIcon: Int
) {
    object HomeItem : NavigationItem(
        route = "home",
        title = StringResourceIds.nav_home,
        disabledIcon = DrawableIds.dashboard_inactive,
        enabledIcon = DrawableIds.dashboard_active
    )

    object ProductsAndServicesItem : NavigationItem(
        route = "productsAndServices",
        title = StringResourceIds.nav_products_and_services,
        disabledIcon = DrawableIds.ic_products_inactive,
        enabledIcon = DrawableIds.ic_products_active
    )

    /**
     * Shares the route "productsAndServices" with ProductsAndServicesItem, so matching by route
     * alone cannot tell these two apart; only the title resource differs.
     */
    object SecondaryProductsItem : NavigationItem(
        route = "productsAndServices",
        title = StringResourceIds.nav_secondary_products,
        disabledIcon = DrawableIds.ic_products_inactive,
        enabledIcon = DrawableIds.ic_products_active
    )

    object BenefitsItem : NavigationItem(
        route = "benefits",
        title = StringResourceIds.nav_benefits,
        disabledIcon = DrawableIds.benefits_inactive,
        enabledIcon = DrawableIds.benefits_active
    )

    object MoreItem : NavigationItem(
        route = "more",
        title = StringResourceIds.nav_more,
        disabledIcon = DrawableIds.ic_more_inactive,
        enabledIcon = DrawableIds.ic_more_active
    )

    /**
     * The one item with a null title, so anything rendering labels must handle the missing text.
     */
    object AccountItem : NavigationItem(
        route = "account",
        title = null,
        disabledIcon = DrawableIds.account_icon,
        enabledIcon = DrawableIds.account_icon_selected
    )
}
