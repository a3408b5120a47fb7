/*
 * Holds the prepaid pack purchase reply, with a required id and a required status string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponsePrepaidBuyPack(
    val id: String,
    val status: String
)
