/*
 * Nested enum naming three distinct triggers recorded for a logout.
 */
package ar.com.zalvafen.galnorix.analytics.constants

class GalnorixAnalyticsConstants {

    enum class LogoutTrigger {
        USER_ACTION,
        SESSION_EXPIRED,
        DASHBOARD_ERROR,
    }
}
