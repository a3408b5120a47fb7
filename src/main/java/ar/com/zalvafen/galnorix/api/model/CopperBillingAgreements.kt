/*
 * Wraps the agreement list found under the required JSON key "arragements".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopperBillingAgreements(@Json(name = "arragements") val agreementList: List<CopperAgreement>)
