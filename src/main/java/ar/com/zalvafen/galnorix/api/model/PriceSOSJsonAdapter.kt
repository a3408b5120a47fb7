/*
 * Converts PriceSOS to and from a JSON object with the keys "symbol" and "value", using a string
 * adapter and an int adapter taken from the given Moshi. fromJson collects both fields in one pass
 * over the object, skipping any other keys, and builds the result only after the closing brace.
 * toJson writes the two keys in a fixed order and refuses a null instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PriceSOSJsonAdapter(moshi: Moshi) : JsonAdapter<PriceSOS>() {

    /**
     * Precomputed name table: selectName returns 0 for "symbol", 1 for "value" and -1 for any
     * other key, which is then skipped with its value.
     */
    private val options = JsonReader.Options.of("symbol", "value")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "symbol",
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "value",
    )

    override fun fromJson(reader: JsonReader): PriceSOS {
        var symbol: String? = null
        var value: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> symbol = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("symbol", "symbol", reader)
                1 -> value = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Both fields are required. An explicit JSON null already failed inside the loop, while an
        // absent key fails here after the whole object has been consumed.
        if (symbol == null) throw Util.missingProperty("symbol", "symbol", reader)
        if (value == null) throw Util.missingProperty("value__", "value", reader)

        return PriceSOS(symbol = symbol, value = value)
    }

    override fun toJson(writer: JsonWriter, value: PriceSOS?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.name("value")
        intAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceSOS)"
}
