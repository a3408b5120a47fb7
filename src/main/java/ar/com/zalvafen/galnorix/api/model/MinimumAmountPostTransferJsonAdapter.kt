/*
 * Moshi adapter for MinimumAmountPostTransfer that requires both unit_of_measure and value_from.
 * fromJson collects them while scanning the object. It rejects an explicit null at once and a
 * missing key only after the object ends. toJson writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MinimumAmountPostTransferJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MinimumAmountPostTransfer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unit_of_measure", "value_from")

    /**
     * One String adapter serves both fields; it yields null only for a JSON null, which the
     * callers turn into errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "unitOfMeasure")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("MinimumAmountPostTransfer").append(')') }

    override fun fromJson(reader: JsonReader): MinimumAmountPostTransfer {
        var unitOfMeasure: String? = null
        var valueFrom: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // When a key repeats, the later value overwrites the earlier one.
                0 -> unitOfMeasure = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitOfMeasure", "unit_of_measure", reader)
                1 -> valueFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valueFrom", "value_from", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after endObject, so an object without value_from fails
        // here with Moshi's missing-property error, which names both the Kotlin and the JSON name.
        return MinimumAmountPostTransfer(
            unitOfMeasure = unitOfMeasure ?: throw Util.missingProperty("unitOfMeasure", "unit_of_measure", reader),
            valueFrom = valueFrom ?: throw Util.missingProperty("valueFrom", "value_from", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MinimumAmountPostTransfer?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("unit_of_measure")
        stringAdapter.toJson(writer, value_.unitOfMeasure)
        writer.name("value_from")
        stringAdapter.toJson(writer, value_.valueFrom)
        writer.endObject()
    }
}
