/*
 * Defines the click action that carries an entry point's deep link and title.
 */
package app.packs.fixedprice

sealed class PacksPrepaidAction {
    data class OnEntryPointClick(val deepLink: String, val title: String) : PacksPrepaidAction()
}
