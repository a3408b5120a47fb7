/*
 * Reads and writes BenefitData as a JSON object with required "amount" and "unit" keys. fromJson
 * collects each value into a nullable local while walking the keys, then builds the object only
 * after the closing brace, so both keys must have appeared. toJson emits the two keys in fixed
 * order and rejects a null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenefitDataJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "amount"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "unit"
    )

    override fun toString() = "GeneratedJsonAdapter(BenefitData)"

    override fun fromJson(reader: JsonReader): BenefitData {
        var amount: Int? = null
        var unit: String? = null

        reader.beginObject()

        // Example: {"amount": 5, "unit": "x", "other": 1} gives BenefitData(5, "x"); "other"
        // matches no option, so selectName returns -1 and the key and value are skipped.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws right away through Util.unexpectedNull, which
                // is a different error from the missing-key one raised after the loop.
                0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "amount", "amount", reader
                )
                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "unit", "unit", reader
                )
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        return BenefitData(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader))
    }

    override fun toJson(writer: JsonWriter, value_: BenefitData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)

        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)

        writer.endObject()
    }
}
