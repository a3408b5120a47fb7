/*
 * Converts PhoneInfo to and from a JSON object with a single "number" key. fromJson scans the
 * keys, keeps the number and skips unknown keys. It fails when the number is missing or is JSON
 * null. toJson writes the one key back.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PhoneInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhoneInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("number")

    private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * The 31 is the text length: 21 for the prefix, 9 for "PhoneInfo" and 1 for ")".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("PhoneInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PhoneInfo {
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> number = numberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("number", "number", reader)
            }
        }
        reader.endObject()
        return PhoneInfo(
            number = number ?: throw Util.missingProperty("number", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PhoneInfo?) {
        // A null value is rejected here. Callers that need nulls wrap the adapter with nullSafe(),
        // which handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        numberAdapter.toJson(writer, value.number)
        writer.endObject()
    }
}
