/*
 * Behaves like SectionScreenTracker: trackSection stores the section on the analytics2 tracker,
 * then triggers a screen track.
 */
package tracking

import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as ScreenInteractor

class SectionTracker(
    private val interactor: ScreenInteractor
) : AnalyticsTracker(interactor) {
    fun trackSection(section: String) {
        interactor.setSection(section)
        interactor.trackScreen()
    }
}
