/*
 * Destinations a menu row can lead to; the adapter passes one of these to its click callback.
 */
package ar.com.zalvafen.galnorix.view.menu

enum class Menu {
    CONSUMPTIONS_DETAILS, PRODUCTS_AND_SERVICES, BILLS, SERVICE_STATUS, BUY_INTERNET, RECHARGE, UPGRADES_AND_EXTRAS, ROAMING, SHARE_INTERNET, MY_ACCOUNT, HELP, CLUB_PERSONAL, STORE_PERSONAL, LOGOUT
}
