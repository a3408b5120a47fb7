/*
 * Wraps one screen name as a value with data-class equality and copy.
 */
package tracking

data class ForcedUpgradeParams(
    val screenName: String,
)
