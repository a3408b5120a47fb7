/*
 * Converts HomeCatitSendCodeRequest to and from a JSON object with the keys transaction_id and
 * document. fromJson reads the keys in any order into nullable locals and skips keys it does not
 * know. It builds the request only after the object closes. toJson always writes both keys in a
 * fixed order. Both directions share one String adapter taken from the Moshi instance passed in.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitSendCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitSendCodeRequest>() {
    /**
     * The order of this list sets the indices selectName returns: 0 for transaction_id and 1 for
     * document.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "document")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")

    override fun fromJson(reader: JsonReader): HomeCatitSendCodeRequest {
        var transactionId: String? = null
        var document: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null fails here. A repeated key overwrites the earlier value.
                0 -> transactionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> document = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("document", "document", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so construction throws a
        // missing-property error.
        return HomeCatitSendCodeRequest(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            document = document ?: throw Util.missingProperty("document", "document", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeCatitSendCodeRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        this.stringAdapter.toJson(writer, value.transactionId)
        writer.name("document")
        this.stringAdapter.toJson(writer, value.document)
        writer.endObject()
    }

    /**
     * The capacity of 46 is exactly 21 + 24 + 1 characters of the resulting text.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("HomeCatitSendCodeRequest").append(')')
    }
}
