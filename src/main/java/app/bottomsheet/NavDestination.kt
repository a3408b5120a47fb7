package app.bottomsheet

/**
 * Represents a navigation destination within the application.
 */
sealed class NavDestination {

    /**
     * Singleton destinations; compare with is or equality, not by fields.
     */
    object HomeDestination : NavDestination()

    object PlanDestination : NavDestination()

    object MoreDestination : NavDestination()

}
