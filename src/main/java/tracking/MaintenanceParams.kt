/*
 * Carries two strings, a title and a subtitle, as one value.
 */
package tracking

data class MaintenanceParams(
    val title: String,
    val subtitle: String,
)
