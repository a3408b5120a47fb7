/*
 * Pairs a name and a code, each defaulting to empty when absent from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WalletDetail(
    val name: String = "",
    val code: String = ""
)
