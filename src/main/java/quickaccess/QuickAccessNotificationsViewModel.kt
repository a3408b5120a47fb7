package quickaccess

import analytics.NotificationsTracker
import androidx.lifecycle.ViewModel

/**
 * The quick access notifications view model, with the tracker that the app component hands it.
 */
class QuickAccessNotificationsViewModel(val tracker: NotificationsTracker) : ViewModel()
