/*
 * Reads and writes DurationPromotion as a JSON object with two keys, amount and unit. fromJson
 * collects both values, skips unknown keys and constructs the object after the closing brace, so a
 * missing or null key throws. toJson writes amount first, then unit.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DurationPromotionJsonAdapter(moshi: Moshi) : JsonAdapter<DurationPromotion>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

    /**
     * The primitive int class selects Moshi's built-in integer adapter, so a value such as 2.5, or
     * one outside Int range, fails instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unit")

    override fun toString(): String {
        // The capacity 39 matches the result: 21 for the prefix, 17 for DurationPromotion and 1
        // for the parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("DurationPromotion")
                .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DurationPromotion {
        reader.beginObject()
        var amount: Int? = null
        var unit: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = intAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("amount", "amount", reader)

                1 -> unit = stringAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("unit", "unit", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only here, after endObject, so an object like {"unit":"month"} fails
        // on amount only once the whole object has been consumed.
        return DurationPromotion(
            amount = amount ?: throw Util.missingProperty(
                "amount",
                "amount",
                reader
            ),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: DurationPromotion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.name("unit")
        stringAdapter.toJson(writer, value.unit)
        writer.endObject()
    }
}
