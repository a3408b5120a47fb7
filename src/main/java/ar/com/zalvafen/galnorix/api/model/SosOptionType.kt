/*
 * Two SOS option kinds, written in JSON as recharge and pack.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class SosOptionType {
    @Json(name = "recharge")
    RECHARGE_SOS_OPTION,
    @Json(name = "pack")
    PACK_SOS_OPTION
}
