/*
 * Passes a RoamingScreenTracker to the AnalyticsTracker base and adds nothing.
 */
package roaming.viewmodel

import app.roaming.RoamingScreenTracker
import app.viewmodel.AnalyticsTracker

class RoamingPacksBaseViewModel(interactor: RoamingScreenTracker) : AnalyticsTracker(interactor)
