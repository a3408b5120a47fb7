/*
 * Sends one important analytics event per call, user behaviour for trackUser and performance for
 * trackPerformance; trackUser sets the user id only after its event has been sent.
 */
package app.analytics4

import events.EventBuilder
import events.EventCategory
import monitoring.Analytics
import tracking.AnalyticsTracker

class AnalyticsTrackerImpl : AnalyticsTracker {
    override fun trackUser(userId: String) {
        Analytics.send(
            EventBuilder.create()
                .category(EventCategory.USER_BEHAVIOR)
                .setImportant(true)
                .build()
        )
        Analytics.setUserId(userId)
    }

    override fun trackPerformance() {
        Analytics.send(
            EventBuilder.create()
                .category(EventCategory.PERFORMANCE)
                .setImportant(true)
                .build()
        )
    }
}
