/*
 * Three tab values that Moshi maps to and from lowercase JSON names.
 */
package app.bottomsheet

import com.squareup.moshi.Json

enum class NavigationTab {
    @Json(name = "transaction")
    TRANSAC,

    @Json(name = "more")
    MORE,

    @Json(name = "home")
    HOME
}
