/*
 * Reads and writes DurationQuote JSON objects, handing the amount to Moshi's int adapter and the
 * unit to the DurationQuoteType adapter. Parsing collects both fields in nullable locals, skips
 * unknown keys and constructs the quote only after the object ends. Writing emits amount and then
 * unit.
 */
package ar.com.zalvafen.galnorix.api.model


import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class DurationQuoteJsonAdapter(moshi: Moshi) : JsonAdapter<DurationQuote>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "amount")

    private val durationQuoteTypeAdapter: JsonAdapter<DurationQuoteType> =
            moshi.adapter(DurationQuoteType::class.java, emptySet(), "unit")

    /**
     * 35 matches the length of GeneratedJsonAdapter(DurationQuote): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DurationQuote").append(')')
    }

    override fun fromJson(reader: JsonReader): DurationQuote {
        var amount: Int? = null
        var unit: DurationQuoteType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null amount or unit in the JSON throws at once; if a key repeats, the last
                // value wins.
                0 -> amount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> unit = durationQuoteTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unit", "unit", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"amount": 3} ends the loop with amount set to 3 and unit still null, so
        // construction throws missingProperty for unit.
        return DurationQuote(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    /**
     * A null quote is refused; the thrown message points callers to nullSafe().
     */
    override fun toJson(writer: JsonWriter, durationQuote: DurationQuote?) {
        if (durationQuote == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, durationQuote.amount)
        writer.name("unit")
        durationQuoteTypeAdapter.toJson(writer, durationQuote.unit)
        writer.endObject()
    }
}
