/*
 * Converts PaymentEntity to and from a JSON object with name and code keys. A single String
 * adapter serves both keys. fromJson collects the keys in any order, skips unknown ones, and
 * throws if either is null or missing. toJson always writes name before code.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentEntity>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

    /**
     * Reused for code as well as name, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * 35 is the length of GeneratedJsonAdapter(PaymentEntity): 21 + 13 + 1.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("PaymentEntity").append(')') }

    public override fun fromJson(reader: JsonReader): PaymentEntity {
        var name: String? = null
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    // Duplicate keys are not rejected; a later code value overwrites an earlier
                    // one.
                    code = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("code", "code", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject in argument order, so an object lacking name throws
        // before code is checked.
        return PaymentEntity(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PaymentEntity?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
