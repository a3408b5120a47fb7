/*
 * Maps HomeCatitValidateCodeRequest to and from a JSON object with the keys transaction_id,
 * document and verification_code, and the last of these fills the code property. fromJson reads
 * the keys in any order and stores each value in a nullable local, skipping keys it does not
 * recognise. It constructs the request once the object is closed. toJson emits the three keys in a
 * fixed order. A single String adapter from the supplied Moshi serves every field.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeCatitValidateCodeRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCatitValidateCodeRequest>() {
    /**
     * selectName yields 0, 1 or 2 by the key's position in this list, or -1 when the key is not
     * listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transaction_id", "document",
        "verification_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "transactionId")

    override fun fromJson(reader: JsonReader): HomeCatitValidateCodeRequest {
        var transactionId: String? = null
        var document: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> transactionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transaction_id", reader)
                1 -> document = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("document", "document", reader)
                // The error names both the property code and the JSON key verification_code,
                // because the two spellings differ.
                2 -> code = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "verification_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomeCatitValidateCodeRequest(
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            document = document ?: throw Util.missingProperty("document", "document", reader),
            code = code ?: throw Util.missingProperty("code", "verification_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeCatitValidateCodeRequest?) {
        // A null value is rejected, so nullable output needs the nullSafe wrapper that the message
        // mentions.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        this.stringAdapter.toJson(writer, value.transactionId)
        writer.name("document")
        this.stringAdapter.toJson(writer, value.document)
        writer.name("verification_code")
        this.stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    /**
     * The capacity of 50 matches 21 + 28 + 1 characters of the built name.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("HomeCatitValidateCodeRequest").append(')')
    }
}
