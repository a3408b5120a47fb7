/*
 * Maps JSON keys "account_id" and "address" to agreementId and agreementAddress; both are
 * required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopperAgreement(@Json(name = "account_id") val agreementId: String,
                           @Json(name = "address") val agreementAddress: String)
