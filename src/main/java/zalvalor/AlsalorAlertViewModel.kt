/*
 * Passes error reports, with their optional section and type, straight to the error tracker that
 * also backs the base class.
 */
package zalvalor

import app.alsalor.AlsalorErrorTracker
import app.viewmodel.AnalyticsTracker

class AlsalorAlertViewModel(private val interactor: AlsalorErrorTracker) : AnalyticsTracker(interactor) {
    fun showError(section: String?, errorMessage: String, errorType: String?) {
        interactor.trackError(section, errorMessage, errorType)
    }
}
