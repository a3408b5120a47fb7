/*
 * Holds paging values read from JSON: an integer limit plus two strings keyed off_set and
 * fetch_row_num.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Paging(
    @Json(name = "limit")
    val limit: Int,
    @Json(name = "off_set")
    val offSet: String,
    @Json(name = "fetch_row_num")
    val rowNum: String

)
