/*
 * Holds one required InternetSupplierInfo, stored in JSON under the key internet.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSharingSupplierBalance(
        @Json(name = "internet") val internetSupplierInfo: InternetSupplierInfo)
