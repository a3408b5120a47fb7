package viewmodel

import app.viewmodel.AnalyticsTracker
import providers.ReadContactsPermissionProvider

/** Analytics of the contacts-permission refusal screens: the screen and the tap that opens the app's settings. */
class ReadContactsPermissionViewModel(gateway: ReadContactsPermissionProvider) : AnalyticsTracker(gateway) {

    fun onScreenShown() = trackScreen()

    fun onOpenSettingsClicked() = trackUiInteraction("ir a configuracion")

    fun trackClick(element: String) = trackUiInteraction(element)
}
