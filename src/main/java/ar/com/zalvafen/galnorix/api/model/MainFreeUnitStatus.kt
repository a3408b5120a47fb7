/*
 * Three enum constants that Moshi reads and writes by their @Json names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class MainFreeUnitStatus {
    @Json(name = "NOCHES_LIBRES") FREE_NIGHTS,
    @Json(name = "PACK_MENSUAL") MONTHLY_PACK,
    @Json(name = "INTERNET_X_DIA") INTERNET_X_DAY,
}
