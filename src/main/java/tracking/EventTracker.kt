package tracking

import analytics2.AnalyticsTracker

/** The tracking of the networks' unification; the screen's name is its title, set when it shows. */
class EventTracker : AnalyticsTracker(screenName = "unificar redes", flow = "mi wifi", operationName = "unificar redes")
