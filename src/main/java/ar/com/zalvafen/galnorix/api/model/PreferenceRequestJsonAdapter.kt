/*
 * Converts PreferenceRequest to and from a JSON object with the keys "line_number" (a string) and
 * "amount" (a BigDecimal), passing each value to an adapter obtained from Moshi. fromJson collects
 * the fields into nullable locals, in whatever key order they arrive, and builds the request only
 * after endObject. toJson writes both keys in a fixed order and throws on a null request.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PreferenceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("line_number", "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lineNumber")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    /**
     * The capacity is exact: the 21-character prefix, plus 17 characters for the type name, plus
     * the closing parenthesis, makes 39.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PreferenceRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): PreferenceRequest {
        var lineNumber: String? = null
        var amount: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 or 1 by the key's position in options, and -1 for any other
            // key, which is skipped with its value; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lineNumber",
                    "line_number", reader)
                1 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null value has already failed inside the loop, so here only an absent key fails; for
        // example, {"amount":1} reports line_number as missing.
        return PreferenceRequest(lineNumber ?: throw Util.missingProperty("lineNumber",
                "line_number", reader), amount ?: throw Util.missingProperty("amount", "amount",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: PreferenceRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
