/*
 * Declares the closed set of screen-level actions, so a when over ScreenEvent must handle every
 * one. Actions with no data are data objects, which are single shared instances. The others carry
 * an element string with an expanded flag, a tab index, or link data.
 */
package app.galnorix.ui

import ar.com.zalvafen.galnorix.api.model.ActionLink

sealed class ScreenEvent {
    data class OnSelectedTab(val title: String, val index: Int) : ScreenEvent()
    data class OnLocalDataDetailClicked(val element: String, val isExpanded: Boolean) : ScreenEvent()
    data class OnRoamingDetailClicked(val element: String, val isExpanded: Boolean) : ScreenEvent()
    data class OnLocalDataPassesDetailClicked(val element: String, val isExpanded: Boolean) : ScreenEvent()
    data class OnRoamingPassesDetailClicked(val element: String, val isExpanded: Boolean) : ScreenEvent()
    data class OnAnimateSelectedTab(val index: Int) : ScreenEvent()
    /**
     * As a data object it has one instance and a toString that prints its own name.
     */
    data object OnClickToRechargeButton : ScreenEvent()
    data object OnClickToolTips : ScreenEvent()
    data object OnClickEntryPointConsumption : ScreenEvent()
    data class OnClickTab(val element: String) : ScreenEvent()
    data class OnFaqClicked(val element: String, val actionLink: ActionLink) : ScreenEvent()
    data class OnRoamingFAQClick(val message: String, val url: String) : ScreenEvent()
}
