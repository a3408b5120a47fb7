/*
 * Builds the ordered MenuEntry list for the side menu from post-login data and remote-config
 * flags. When the session's mobile service has a market, administration sections come first and
 * the shared access items follow. Without a market, only the access items are built. Every list
 * built here ends with a logout row and then an app-info row. Flags are read through a remote
 * config manager that is fetched lazily from the application module.
 */
package ar.com.zalvafen.galnorix.view.menu

import ar.com.fenroto.R
import ar.com.zalvafen.galnorix.GalnorixApplication
import ar.com.zalvafen.galnorix.remotecom.featureflags.FeatureFlagsConstants
import app.model.MobileService as LineService
import app.model.PostLogin
import app.model.ServiceInfo as UserService
import app.core.common.base.presentation.menu.MenuEntry
import ar.com.zalvafen.login.remoteConfiguration.ILoginRemoteConfigManager

class MenuFactory {
    /**
     * The manager is looked up only on first use, which is the first flag check during a menu
     * build.
     */
    private val remoteConfigManager by lazy {
        GalnorixApplication.remoteCommunicationModule.remoteConfigManager
    }

    fun buildMenu(
        postLogin: PostLogin,
        isPta: Boolean
    ): List<MenuEntry> {
        // If either mobileService or its market is null, the let yields null and the elvis falls
        // back to the access items with no service type. The let itself always returns a non-null
        // list.
        return with(postLogin) {
            mobileService?.market?.let {
                // The session's post-login data keeps neither the allow-list attribute of the
                // sign-in answer nor the basic-plan flag of the line's plan: both read as off.
                val isWhiteListUser = false
                // Because false is passed for the plan flag, Buy Internet is always listed on this
                // path, and hasBills counts only non-prepaid mobile lines.
                buildAdminMenu(
                    isPta,
                    services,
                    it,
                    isWhiteListUser,
                    false
                )
            }
        } ?: buildAccessItems()
    }

    private fun buildAdminMenu(
        isPta: Boolean,
        userServices: List<UserService>,
        serviceType: String, isWhiteListUser: Boolean,
        isPbuPlan: Boolean
    ) = mutableListOf<MenuEntry>().also { menuItems ->
        menuItems.legacyAdminMenu(
            isPta,
            userServices,
            serviceType,
            isWhiteListUser,
            isPbuPlan
        )
        // Access items follow the admin sections and receive the same market string.
        menuItems.addAll(buildAccessItems(serviceType))
    }

    private fun MutableList<MenuEntry>.legacyAdminMenu(
        isPta: Boolean,
        userServices: List<UserService>,
        serviceType: String,
        isWhiteListUser: Boolean,
        isPbuPlan: Boolean
    ) {
        // Every admin row carries isPta as its enabled flag. For section titles, the adapter uses
        // that flag to hide or show the header.
        add(MenuEntry(MenuType.TITLE, menu = null, titleRes = R.string.menu_section_admin, iconRes = 0, enabled = isPta))

        // This is an exact, case-sensitive match on the market string, so any other market gets no
        // Recharge row.
        if (serviceType == "prepago" || serviceType == "abono") {
            add(
                MenuEntry(
                    type = MenuType.ITEM,
                    menu = Menu.RECHARGE,
                    titleRes = R.string.menu_recharge,
                    iconRes = R.drawable.ic_recharge,
                    enabled = isPta
                )
            )
        }
        add(
            MenuEntry(
                type = MenuType.ITEM,
                menu = Menu.CONSUMPTIONS_DETAILS,
                titleRes = R.string.menu_detail,
                iconRes = R.drawable.ic_accelerometer,
                enabled = isPta
            )
        )
        // Bills is listed only when at least one service qualifies; see hasBills.
        if (hasBills(userServices, isWhiteListUser)) {
            add(
                MenuEntry(
                    type = MenuType.ITEM,
                    menu = Menu.BILLS,
                    titleRes = R.string.menu_bills,
                    iconRes = R.drawable.ic_bill_white,
                    enabled = isPta
                )
            )
        }
        add(
            MenuEntry(
                type = MenuType.ITEM,
                menu = Menu.PRODUCTS_AND_SERVICES,
                titleRes = R.string.menu_plan,
                iconRes = R.drawable.ic_mobile,
                enabled = isPta
            )
        )

        add(MenuEntry(MenuType.TITLE, menu = null, titleRes = R.string.menu_section_benefits_promos, iconRes = 0, enabled = isPta))
        add(
            MenuEntry(
                type = MenuType.ITEM,
                menu = Menu.UPGRADES_AND_EXTRAS,
                titleRes = R.string.menu_upgrades_extras,
                iconRes = R.drawable.ic_star,
                enabled = isPta
            )
        )
        // This is skipped only for plans flagged as PBU.
        if (isPbuPlan.not()) {
            add(
                MenuEntry(
                    type = MenuType.ITEM,
                    menu = Menu.BUY_INTERNET,
                    titleRes = R.string.menu_buy_internet,
                    iconRes = R.drawable.ic_top_up,
                    enabled = isPta
                )
            )
        }

        // The section title and its item are added together under a single flag, so a header never
        // appears without its entry. The same applies to Help below.
        if (remoteConfigManager.isEnabled(FeatureFlagsConstants.MY_ACCOUNT, serviceType)) {
            add(MenuEntry(MenuType.TITLE, menu = null, titleRes = R.string.menu_section_my_data, iconRes = 0, enabled = isPta))
            add(
                MenuEntry(
                    type = MenuType.ITEM,
                    menu = Menu.MY_ACCOUNT,
                    titleRes = R.string.menu_my_account,
                    iconRes = R.drawable.ic_person,
                    enabled = isPta
                )
            )
        }

        if (remoteConfigManager.isEnabled(FeatureFlagsConstants.HELP, serviceType)) {
            add(
                MenuEntry(
                    MenuType.TITLE,
                    menu = null,
                    titleRes = R.string.menu_section_attendance,
                    iconRes = 0,
                    enabled = isPta
                )
            )
            add(
                MenuEntry(
                    type = MenuType.ITEM,
                    menu = Menu.HELP,
                    titleRes = R.string.menu_help,
                    iconRes = R.drawable.ic_support,
                    enabled = isPta
                )
            )
        }
    }

    /**
     * The Other Access header is added when at least one of the club or shop flags is on. For
     * example, club on and shop off gives the header, the club row, logout and app info. These
     * entries do not pass enabled, so MenuEntry's default value applies.
     */
    fun buildAccessItems(serviceType: String? = null) = mutableListOf<MenuEntry>().also { list ->
        if (remoteConfigManager.isEnabled(FeatureFlagsConstants.PERSONAL_CLUB, serviceType)
            || remoteConfigManager.isEnabled(FeatureFlagsConstants.PERSONAL_SHOP, serviceType)
        ) {
            list.add(
                MenuEntry(
                    MenuType.TITLE,
                    menu = null,
                    titleRes = R.string.menu_section_other_access,
                    iconRes = 0
                )
            )
        }

        if (remoteConfigManager.isEnabled(FeatureFlagsConstants.PERSONAL_CLUB, serviceType)) {
            list.add(
                MenuEntry(
                    MenuType.ITEM,
                    menu = Menu.CLUB_PERSONAL,
                    titleRes = R.string.menu_club_personal,
                    iconRes = R.drawable.ic_club_personal
                )
            )
        }

        if (remoteConfigManager.isEnabled(FeatureFlagsConstants.PERSONAL_SHOP, serviceType)) {
            list.add(
                MenuEntry(
                    MenuType.ITEM,
                    menu = Menu.STORE_PERSONAL,
                    titleRes = R.string.menu_store_personal,
                    iconRes = R.drawable.ic_shopping_cart
                )
            )
        }

        // Logout and app info are added unconditionally, so they are always the last two rows of
        // every menu built here.
        list.add(
            MenuEntry(
                MenuType.LOGOUT,
                menu = Menu.LOGOUT,
                titleRes = R.string.menu_logout,
                iconRes = R.drawable.ic_logout
            )
        )

        // With a null menu, the row cannot be clicked. Its title resource is the format string
        // that the adapter fills with the build label and the version.
        list.add(
            MenuEntry(
                MenuType.APP_INFO,
                menu = null,
                titleRes = R.string.global_app_info,
                iconRes = 0
            )
        )
    }

    // Bills apply to non-prepaid lines, or to other services when the user is whitelisted.
    private fun hasBills(userServices: List<UserService>, isWhiteListUser: Boolean): Boolean {
        // && binds tighter than ||, so a service qualifies if it is a mobile line whose market is
        // not "prepago", or if it is any other service and the user is whitelisted. For example,
        // one prepaid line plus one other service with the whitelist flag off gives an empty
        // filter, so the result is false. An empty service list also gives false.
        return userServices
            .filter { service ->
                service is LineService && service.market != "prepago" || service !is LineService && isWhiteListUser
            }
            .isNotEmpty()
    }
}

/** A menu flag is on when remote config makes it available under its name, for every service type. */
private fun ILoginRemoteConfigManager.isEnabled(flag: FeatureFlagsConstants, serviceType: String?) =
    isAvailable(flag.name)
