/*
 * Sets up the shared analytics tracker for one roaming screen and section, under a "system" app
 * section.
 */
package app.roaming

import analytics2.AnalyticsTracker

class RoamingScreenTracker(
    screenName: String,
    section: String,
) : AnalyticsTracker(
    screenName,
    "roaming",
    section,
    appSection = "system",
)
