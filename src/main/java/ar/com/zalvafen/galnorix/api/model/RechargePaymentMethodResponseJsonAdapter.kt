/*
 * Maps RechargePaymentMethodResponse to and from a JSON object with type and brand keys. fromJson
 * collects each key into a nullable local as it appears, in any order, and skips unknown keys
 * along with their values. It only builds the model after endObject, while toJson writes type and
 * then brand. One string adapter serves both fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargePaymentMethodResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargePaymentMethodResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "brand")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")
    /**
     * Capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("RechargePaymentMethodResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RechargePaymentMethodResponse {
        var type: String? = null
        var brand: String? = null
        reader.beginObject()
        while(reader.hasNext()) {
            // selectName returns 0 for type and 1 for brand, following their order in options, and
            // -1 for any other key.
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run after the object closes, so a missing type is reported before brand is
        // looked at.
        return RechargePaymentMethodResponse(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            brand = brand ?: throw Util.missingProperty("brand", "brand", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargePaymentMethodResponse?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.endObject()
    }
}
