/*
 * Holds a parsed list of contracts together with its identifier; its adapter requires both JSON
 * fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContractList(
    @Json(name = "contracts")
    var contracts: List<ContractApiModel>,
    @Json(name = "identifier")
    val identifier: Identifier)
