/*
 * Converts ContractList to and from JSON with Moshi. The contracts array and the identifier object
 * go to adapters that are fetched from the Moshi instance when this adapter is built. Reading
 * fills two nullable locals while walking the object's keys, and builds the data class only after
 * the object closes. Writing emits the same two keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

internal class ContractListJsonAdapter(moshi: Moshi) : JsonAdapter<ContractList>() {
    /**
     * The key order fixes the indexes selectName returns: 0 for contracts, 1 for identifier and -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contracts", "identifier")

    private val listOfContractApiModelAdapter: JsonAdapter<List<ContractApiModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ContractApiModel::class.java), emptySet(), "contracts")

    private val identifierAdapter: JsonAdapter<Identifier> = moshi.adapter(Identifier::class.java, emptySet(),
            "identifier")

    /**
     * The capacity of 34 is the exact length of GeneratedJsonAdapter(ContractList): 21 + 12 + 1
     * characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ContractList").append(')')
    }

    override fun fromJson(reader: JsonReader): ContractList {
        var contracts: List<ContractApiModel>? = null
        var identifier: Identifier? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here; a repeated key overwrites the earlier value.
                0 -> contracts = listOfContractApiModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("contracts", "contracts", reader)
                1 -> identifier = identifierAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                -1 -> {
                    // Both the name and the value of an unknown key are consumed, so the next loop
                    // pass starts on a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and throws missingProperty, which is
        // reported after the whole object has been read.
        return ContractList(
                contracts = contracts ?: throw Util.missingProperty("contracts", "contracts", reader),
                identifier = identifier ?: throw Util.missingProperty("identifier", "identifier", reader)
        )
    }

    /**
     * Null input is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, contractList: ContractList?) {
        if (contractList == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("contracts")
        listOfContractApiModelAdapter.toJson(writer, contractList.contracts)
        writer.name("identifier")
        identifierAdapter.toJson(writer, contractList.identifier)
        writer.endObject()
    }
}
