/*
 * Converts ExtraCharacteristic to and from a JSON object whose only used key is description.
 * fromJson reads the description, skips any other key and then builds the instance. It fails if
 * the description is null or missing. toJson writes the object back with that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ExtraCharacteristicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraCharacteristic>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "description")

    /**
     * The capacity of 41 equals the length of "GeneratedJsonAdapter(ExtraCharacteristic)", which
     * is 21 + 19 + 1.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ExtraCharacteristic").append(')')
        }

    override fun fromJson(reader: JsonReader): ExtraCharacteristic {
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull at once. If the key appears more
                // than once, the last value wins.
                0 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A description key that never appeared throws missingProperty, after endObject has
        // consumed the whole object.
        return ExtraCharacteristic(description ?: throw Util.missingProperty("description",
                "description", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ExtraCharacteristic?) {
        if (value_ == null) {
            // Null values are rejected. Callers use nullSafe() to allow them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
