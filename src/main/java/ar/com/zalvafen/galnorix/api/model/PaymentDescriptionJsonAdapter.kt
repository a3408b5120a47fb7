/*
 * Maps PaymentDescription to a JSON object with one message key, throwing when that value is null
 * or the key is absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentDescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentDescription>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "message")

    /**
     * Capacity 40 matches the length of GeneratedJsonAdapter(PaymentDescription): 21 + 18 + 1.
     */
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("PaymentDescription").append(')') }

    public override fun fromJson(reader: JsonReader): PaymentDescription {
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null throws here; a missing key gets through the loop and throws
                    // below instead.
                    message = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("message", "message", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // message has no default, so the plain constructor is called and no mask is tracked.
        return PaymentDescription(
                message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PaymentDescription?): Unit {
        // Null input throws; callers that need to write null must wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
