/*
 * Converts a ResetModemResponse to and from a JSON object with one required string field, result.
 * Reading matches each name against the options table, keeps the last result value seen and skips
 * any other name. The response is only built after the object closes, so a missing or null result
 * throws instead of giving a partial object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetModemResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResetModemResponse>() {
    /**
     * selectName returns 0 for result and -1 for any other name, which picks the branch below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    private val stringAdapter: JsonAdapter<String> =
        moshi
            .adapter(
                String::class.java,
                emptySet(),
                "result",
            )

    override fun toString(): kotlin.String =
        "GeneratedJsonAdapter(${"ResetModemResponse"})"

    override fun fromJson(reader: JsonReader): ResetModemResponse {
        var result: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once through unexpectedNull, and a repeated result
                // key overwrites the earlier value.
                0 ->
                    result =
                        stringAdapter
                            .fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "result",
                                "result",
                                reader,
                            )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A result key that never appeared leaves the local null and throws here, so {} fails
        // while {"result":"ok"} gives result "ok".
        return ResetModemResponse(
            result = result ?: throw Util.missingProperty("result", "result", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ResetModemResponse?,
    ) {
        // A null response is rejected rather than written, unless the adapter is wrapped with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("result")
        stringAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
