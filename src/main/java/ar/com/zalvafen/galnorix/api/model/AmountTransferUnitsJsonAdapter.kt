/*
 * Converts AmountTransferUnits to and from a JSON object, using one shared DataSharingAmount
 * adapter for all three fields. fromJson matches each key against a fixed option list and keeps
 * the values in local nullable variables. It builds the object only after the closing brace, so
 * the order of keys in the input does not matter. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmountTransferUnitsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmountTransferUnits>() {

    /**
     * The positions here are the numbers selectName returns below: 0 for
     * transferable_block_requests, 1 and 2 for the two maximum fields, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transferable_block_requests",
        "maximum_amount_per_transfer", "maximum_amount_per_request")

    /**
     * All three properties share one type, so a single delegate adapter serves every field.
     */
    private val dataSharingAmountAdapter: JsonAdapter<DataSharingAmount> =
        moshi.adapter(DataSharingAmount::class.java, emptySet(), "transferableBlockRequests")

    /**
     * The capacity 41 equals the length of the final text: 21 characters of prefix, 19 for the
     * class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AmountTransferUnits").append(')')
        }

    override fun fromJson(reader: JsonReader): AmountTransferUnits {
        reader.beginObject()
        var transferableBlockRequests: DataSharingAmount? = null
        var maximumAmountPerTransfer: DataSharingAmount? = null
        var maximumAmountPerRequest: DataSharingAmount? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed, name and value together, so the reader stays
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected here, while a key that never appears is
                    // caught only after the loop; a repeated key overwrites the earlier value.
                    transferableBlockRequests = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transferableBlockRequests", "transferable_block_requests",
                            reader)
                }
                1 -> {
                    maximumAmountPerTransfer = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximumAmountPerTransfer", "maximum_amount_per_transfer",
                            reader)
                }
                2 -> {
                    maximumAmountPerRequest = dataSharingAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximumAmountPerRequest", "maximum_amount_per_request",
                            reader)
                }
            }
        }
        reader.endObject()
        // If any of the three keys is absent from the object, a missing-property error names both
        // the Kotlin name and the JSON name.
        return AmountTransferUnits(
            transferableBlockRequests = transferableBlockRequests ?: throw Util.missingProperty("transferableBlockRequests", "transferable_block_requests", reader),
            maximumAmountPerTransfer = maximumAmountPerTransfer ?: throw Util.missingProperty("maximumAmountPerTransfer", "maximum_amount_per_transfer", reader),
            maximumAmountPerRequest = maximumAmountPerRequest ?: throw Util.missingProperty("maximumAmountPerRequest", "maximum_amount_per_request", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmountTransferUnits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transferable_block_requests")
        dataSharingAmountAdapter.toJson(writer, value_.transferableBlockRequests)
        writer.name("maximum_amount_per_transfer")
        dataSharingAmountAdapter.toJson(writer, value_.maximumAmountPerTransfer)
        writer.name("maximum_amount_per_request")
        dataSharingAmountAdapter.toJson(writer, value_.maximumAmountPerRequest)
        writer.endObject()
    }
}
