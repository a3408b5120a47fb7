/*
 * Extends the view-model tracker with trackSection, which sets the section on the wrapped
 * analytics2 tracker and then tracks a screen.
 */
package tracking

import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as EndPointConfigValidator

class SectionScreenTracker(
    private val interactor: EndPointConfigValidator
) : AnalyticsTracker(interactor) {
    fun trackSection(section: String) {
        interactor.setSection(section)
        interactor.trackScreen()
    }
}
