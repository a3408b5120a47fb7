/*
 * Converts between CatitSmsCodeValidationRequest and JSON with Moshi's streaming API. fromJson
 * collects three strings in one pass over the object, accepting keys in any order and ignoring
 * unknown ones, then constructs the request. toJson emits the keys in a fixed order, so its output
 * always has exactly these three names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatitSmsCodeValidationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CatitSmsCodeValidationRequest>() {

    /**
     * Indices 0, 1 and 2 here match the when branches in fromJson, so adding or reordering a name
     * needs a matching branch change.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("transaction_id", "target_line_number", "code")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "transactionId")

    override fun fromJson(reader: JsonReader): CatitSmsCodeValidationRequest {
        var transactionId: String? = null
        var targetLineNumber: String? = null
        var code: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transactionId", "transaction_id", reader)
                1 -> targetLineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "targetLineNumber", "target_line_number", reader)
                // For the input {"transaction_id":"t","code":null}, this branch throws
                // unexpectedNull before target_line_number is ever checked.
                2 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are reported here in constructor order, so an object lacking both
        // transactionId and code fails on transactionId.
        return CatitSmsCodeValidationRequest(
            transactionId ?: throw Util.missingProperty("transactionId", "transaction_id", reader),
            targetLineNumber ?: throw Util.missingProperty("targetLineNumber", "target_line_number", reader),
            code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    /**
     * A null request is rejected rather than written as JSON null. Wrapping the adapter with
     * nullSafe lets callers write null instead.
     */
    override fun toJson(writer: JsonWriter, request: CatitSmsCodeValidationRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transaction_id")
        stringAdapter.toJson(writer, request.transactionId)
        writer.name("target_line_number")
        stringAdapter.toJson(writer, request.targetLineNumber)
        writer.name("code")
        stringAdapter.toJson(writer, request.code)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"CatitSmsCodeValidationRequest"})"
}
