package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * Both fields are required in JSON; there are no defaults, so a payload missing either key fails
 * to parse.
 */
@i_2(generateAdapter = true)
data class ContractList(
    @g_2(name = "contracts")
    var contracts: List<ContractApiModel>,
    @g_2(name = "identifier")
    val identifier: Identifier)
