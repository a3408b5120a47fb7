/*
 * Reads and writes CatitValidateSmsResponse as JSON with Moshi. The code key is mandatory, while
 * catit_operation_number may be missing or null and then stays null. Unknown keys are skipped.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatitValidateSmsResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CatitValidateSmsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code",
            "catit_operation_number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "operationNumber")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CatitValidateSmsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CatitValidateSmsResponse {
        reader.beginObject()
        var code: Int? = null
        var operationNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // code must read as a JSON integer, and a response without it cannot be built.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                // There is no null check here, so a JSON null and a missing key both leave
                // operationNumber null.
                1 -> operationNumber = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only code is checked for absence; operationNumber passes through as read.
        return CatitValidateSmsResponse(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                operationNumber = operationNumber
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatitValidateSmsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("catit_operation_number")
        // A null operation number is handed to the writer as null. Whether its key then appears in
        // the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.operationNumber)
        writer.endObject()
    }
}
