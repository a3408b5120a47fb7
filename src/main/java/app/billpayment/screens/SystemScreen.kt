/*
 * Tracker for system-originated events, reported under the system channel.
 */
package app.billpayment.screens

import analytics2.AnalyticsTracker

class SystemScreen(screenName: String) :
    AnalyticsTracker(screenName, channel = "system")
