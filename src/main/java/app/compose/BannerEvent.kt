/*
 * Defines the two events a banner can emit: button click, close.
 */
package app.compose

sealed class BannerEvent {
    data class OnButtonClick(val redirect: String) : BannerEvent()
    data object OnCloseBanner : BannerEvent()
}
