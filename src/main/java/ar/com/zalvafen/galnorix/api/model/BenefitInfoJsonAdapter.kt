/*
 * Converts BenefitInfo to and from a JSON object with two string keys, "amount" and "unit",
 * through one String adapter obtained from Moshi. Reading matches each key by its position in
 * options, rejects an explicit null, skips unknown keys, and fails after the object if either key
 * never appeared. Writing always emits both keys, in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BenefitInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitInfo>() {
    /**
     * The indices 0 and 1 that selectName returns follow this key order, so reordering the keys
     * here must be matched in fromJson.
     */
    private val options = JsonReader.Options.of("amount", "unit")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "amount")

    override fun toString() = "GeneratedJsonAdapter(${"BenefitInfo"})"

    override fun fromJson(reader: JsonReader): BenefitInfo {
        reader.beginObject()
        var amount: String? = null
        var unit: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> amount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("amount", "amount", reader)
                1 -> unit = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unit", "unit", reader)
                else -> {
                    // An unknown key such as "extra": {...} has its name and its whole value
                    // consumed, so the reader stays lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BenefitInfo(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BenefitInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("amount")
        stringAdapter.toJson(writer, value_.amount)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
