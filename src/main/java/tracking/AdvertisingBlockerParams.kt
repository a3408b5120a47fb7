/*
 * A data holder of one screen name, with value equality and copy.
 */
package tracking

data class AdvertisingBlockerParams(
    val screenName: String,
)
