/*
 * Converts LineStatus to and from a JSON object whose keys are the snake_case names listed in
 * options. fromJson reads the keys in any order into nullable locals, matching each by its index
 * in options, and builds the object only after the whole JSON object is consumed. toJson writes
 * the five keys back in that same fixed order. All string fields share one adapter and both int
 * fields share another, each fetched once from the Moshi instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class LineStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LineStatus>() {
    
    /**
     * Indexes here must match the when branches in fromJson, from 0 for line_number to 4 for
     * status_reason_code. Reordering one without the other would assign values to the wrong
     * fields.
     */
    private val options = JsonReader.Options.of(
        "line_number",
        "status",
        "status_code",
        "status_reason",
        "status_reason_code"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lineNumber")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "statusCode")

    override fun fromJson(reader: JsonReader): LineStatus {
        var lineNumber: String? = null
        var status: String? = null
        var statusCode: Int? = null
        var statusReason: String? = null
        var statusReasonCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, before the object ends. A repeated key
                // simply overwrites the earlier value.
                0 -> lineNumber = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lineNumber", "line_number", reader)
                1 -> status = stringAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                2 -> statusCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("statusCode", "status_code", reader)
                3 -> statusReason = stringAdapter.fromJson(reader) ?: throw unexpectedNull("statusReason", "status_reason", reader)
                4 -> statusReasonCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("statusReasonCode", "status_reason_code", reader)
                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so both the
                    // name and its value must be skipped. An extra "color" key, for example, is
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absent keys are caught here, in argument order. An object holding only status_code
        // therefore reports line_number as missing.
        return LineStatus(
            lineNumber = lineNumber ?: throw missingProperty("lineNumber", "line_number", reader),
            status = status ?: throw missingProperty("status", "status", reader),
            statusCode = statusCode ?: throw missingProperty("statusCode", "status_code", reader),
            statusReason = statusReason ?: throw missingProperty("statusReason", "status_reason", reader),
            statusReasonCode = statusReasonCode ?: throw missingProperty("statusReasonCode", "status_reason_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LineStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line_number").also { stringAdapter.toJson(writer, value.lineNumber) }
        writer.name("status").also { stringAdapter.toJson(writer, value.status) }
        writer.name("status_code").also { intAdapter.toJson(writer, value.statusCode) }
        writer.name("status_reason").also { stringAdapter.toJson(writer, value.statusReason) }
        writer.name("status_reason_code").also { intAdapter.toJson(writer, value.statusReasonCode) }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"LineStatus"})"
}
