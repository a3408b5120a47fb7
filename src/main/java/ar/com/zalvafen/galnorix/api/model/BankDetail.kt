/*
 * Holds a bank name and code, both nullable, defaulting to empty strings when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankDetail(
    val name: String? = "",
    val code: String? = ""
)
