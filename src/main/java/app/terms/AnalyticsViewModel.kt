/*
 * Forwards screen views and UI interactions to the injected DetailedPageTracker, reporting each
 * interaction as an accept-button click.
 */
package app.terms

import androidx.lifecycle.ViewModel
import app.analytics3.DetailedPageTracker

class AnalyticsViewModel(private val analyticsInteractor: DetailedPageTracker) : ViewModel() {

    fun trackScreen() {
        analyticsInteractor.trackScreenEvent()
    }
    fun trackUIInteraction(element: String) {
        analyticsInteractor.trackAcceptButtonClick(element)
    }
}
