/*
 * Converts DataSharingPendingRequest to and from a JSON object with the keys "request_id",
 * "requestor_data" and "amount". Each key has its own delegate adapter, fetched once from the
 * Moshi instance when this adapter is built: a String adapter for the id, plus adapters for
 * PendingRequestRequestor and PendingRequestAmount. fromJson collects the three values into
 * nullable locals while walking the object, then builds the model after endObject. toJson writes
 * the same three keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataSharingPendingRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataSharingPendingRequest>() {
    /**
     * A key's position in this list is its selectName index: 0 is request_id, 1 is requestor_data
     * and 2 is amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request_id", "requestor_data",
        "amount")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    private val pendingRequestRequestorAdapter: JsonAdapter<PendingRequestRequestor> =
        moshi.adapter(PendingRequestRequestor::class.java, emptySet(), "requestor")

    private val pendingRequestAmountAdapter: JsonAdapter<PendingRequestAmount> =
        moshi.adapter(PendingRequestAmount::class.java, emptySet(), "amount")

    override fun toString(): String =
        "GeneratedJsonAdapter(${"DataSharingPendingRequest"})"


    override fun fromJson(reader: JsonReader): DataSharingPendingRequest {
        var requestId: String? = null
        var requestor: PendingRequestRequestor? = null
        var amount: PendingRequestAmount? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId =
                    stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("requestId", "request_id", reader)

                1 -> requestor =
                    pendingRequestRequestorAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("requestor", "requestor_data", reader)

                // A JSON null for any of the three keys throws unexpectedNull at once, naming both
                // the Kotlin property and the JSON key. A repeated key replaces the value read
                // earlier.
                2 -> amount =
                    pendingRequestAmountAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("amount", "amount", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object that has "request_id" and "amount" but no "requestor_data" ends
        // the loop with requestor still null. Construction then stops at the requestor check with
        // a missingProperty error.
        return DataSharingPendingRequest(
            requestId =
                requestId ?: throw Util.missingProperty("requestId", "request_id", reader),
            requestor =
                requestor ?: throw Util.missingProperty("requestor", "requestor_data", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataSharingPendingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("request_id")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("requestor_data")
        pendingRequestRequestorAdapter.toJson(writer, value_.requestor)
        writer.name("amount")
        pendingRequestAmountAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
