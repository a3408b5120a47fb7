/*
 * Converts PaymentAmount to and from a JSON object with keys value and unit, and one String
 * adapter handles both. fromJson fills two nullable locals while iterating the keys and constructs
 * the object only after endObject. toJson writes value and then unit. The Parcelable side of
 * PaymentAmount does not go through this adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * class PaymentAmount (
 *   val value: kotlin.String,
 *   val unit: kotlin.String
 * )
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
class PaymentAmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentAmount>() {
    /**
     * Index 0 is value and index 1 is unit, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("value", "unit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "value")

    /**
     * 35 is the length of GeneratedJsonAdapter(PaymentAmount): 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PaymentAmount").append(')') }

    override fun fromJson(reader: JsonReader): PaymentAmount {
        var value__: String? = null
        var unit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws. If value appears twice, the second string wins.
                0 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit",
                        "unit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave the unknown value as the next token when
                    // the loop calls selectName again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"unit":"x"} reaches here with value__ null and throws missingProperty.
        return PaymentAmount(
                value = value__ ?: throw Util.missingProperty("value__", "value", reader),
                unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentAmount?) {
        // A null PaymentAmount is rejected. Wrap this adapter with nullSafe() to allow nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
