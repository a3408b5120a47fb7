/*
 * Forwards the unsafe-device screen's view and dismiss to the given tracker.
 */
package errorviewmodel

import androidx.lifecycle.ViewModel
import errortracking.UnsafeDeviceTracker

class ErrorUnsafeViewModel(private val tracker: UnsafeDeviceTracker) : ViewModel() {

    fun onScreenShown() = tracker.trackScreen()

    fun onDismissClicked() = tracker.trackDismiss()
}
