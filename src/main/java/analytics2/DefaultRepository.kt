package analytics2

/**
 * Analytics of the security and permissions screen.
 */
class DefaultRepository(screenName: String = "seguridad y permisos") : AnalyticsTracker(screenName = screenName)
