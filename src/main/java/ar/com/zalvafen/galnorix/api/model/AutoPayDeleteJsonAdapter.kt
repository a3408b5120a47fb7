/*
 * Reads and writes AutoPayDelete as a JSON object with a single status key, and skips any other
 * key while reading. status is required and non-null: a JSON null fails at once, and a missing key
 * fails after the object ends.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPayDeleteJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayDelete>() {

    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "status")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AutoPayDelete").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayDelete = reader.run {
        beginObject()
        var status: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // When status repeats in the object, each value is read in turn and the last one
                // wins.
                0 -> status = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("status",
                        "status", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // endObject runs first, so the missing-key error comes only after the whole object has
        // been consumed.
        return@run AutoPayDelete(
            status = status ?: throw Util.missingProperty("status", "status", this)
        )
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe() lets
     * it accept null.
     */
    override fun toJson(writer: JsonWriter, value_: AutoPayDelete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
