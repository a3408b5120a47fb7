/*
 * Converts between CatitSendCodeRequest and JSON with Moshi's streaming reader and writer.
 * fromJson reads the keys in any order into two local strings and builds the request only after
 * the closing brace. toJson writes both keys in a fixed order through the one shared string
 * adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatitSendCodeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CatitSendCodeRequest>() {

    /**
     * The position of each name is the index that selectName returns, so 0 fills transactionId and
     * 1 fills lineNumber in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("transaction_id", "target_line_number")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): CatitSendCodeRequest {
        var transactionId: String? = null
        var lineNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys return -1, and the name must be skipped before its value. A repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactionId", "transaction_id", reader)
                1 -> lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lineNumber", "target_line_number", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An absent key throws missingProperty here, whereas an explicit JSON null has already
        // thrown unexpectedNull inside the loop.
        return CatitSendCodeRequest(
            transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            lineNumber ?: throw Util.missingProperty("lineNumber", "target_line_number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: CatitSendCodeRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, request.transactionId)
        writer.name("target_line_number")
        stringAdapter.toJson(writer, request.lineNumber)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"CatitSendCodeRequest"})"
}
