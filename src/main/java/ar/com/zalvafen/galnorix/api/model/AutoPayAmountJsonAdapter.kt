/*
 * Reads and writes AutoPayAmount as a JSON object with the keys value and detail, delegating each
 * string to Moshi's String adapters. fromJson matches key names by their index in options and
 * skips unknown keys. It requires value, while detail may be absent or null. toJson writes both
 * keys in fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPayAmountJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayAmount>() {
    /**
     * Index order here (0 = value, 1 = detail) must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("value", "detail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "detail")


    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AutoPayAmount").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayAmount {
        var value_: String? = null
        var detail: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        // An explicit JSON null for value fails here, before the rest of the
                        // object is read.
                        throw Util.unexpectedNull("value__", "value", reader)
                    }
                }
                1 -> {
                    detail = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Catches a value key that never appeared; a duplicate key just overwrites with the last
        // one read.
        if (value_ == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return AutoPayAmount(
            value = value_,
            detail = detail
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoPayAmount?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("detail")
        // A null detail is written as JSON null, unless the writer has serializeNulls off, in
        // which case Moshi drops the whole detail key.
        nullableStringAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

}
