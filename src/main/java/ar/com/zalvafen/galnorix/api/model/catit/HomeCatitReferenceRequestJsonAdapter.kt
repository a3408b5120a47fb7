/*
 * Converts HomeCatitReferenceRequest to and from a JSON object with the keys transaction_id,
 * document and payment_reference, all required strings. One String adapter serves all three
 * fields. fromJson fills locals key by key, skips unknown keys and constructs the request only
 * after endObject. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitReferenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitReferenceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "document", "payment_reference")
    /**
     * Shared by all three fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): HomeCatitReferenceRequest {
        var transactionId: String? = null
        var document: String? = null
        var paymentReference: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the options order: 0 is transaction_id, 1 is document, 2 is
            // payment_reference and -1 is anything else.
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> document = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("document", "document", reader)
                // Each required field throws unexpectedNull on JSON null, naming both the Kotlin
                // property and the JSON key.
                2 -> paymentReference = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentReference", "payment_reference", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so an object lacking both document and
        // payment_reference reports document first.
        return HomeCatitReferenceRequest(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            document = document ?: throw Util.missingProperty("document", "document", reader),
            paymentReference = paymentReference ?: throw Util.missingProperty("paymentReference", "payment_reference", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HomeCatitReferenceRequest?) {
        // Refuses a null value; callers needing null output must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("document")
        stringAdapter.toJson(writer, value_.document)
        writer.name("payment_reference")
        stringAdapter.toJson(writer, value_.paymentReference)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("HomeCatitReferenceRequest").append(')')
    }
}
