/*
 * Reads and writes a Line as a JSON object whose single key "line_number" holds the line number
 * string. fromJson walks the object's keys, keeps line_number and skips every other key, then
 * builds the Line once the object closes. toJson writes that one key back. A JSON null for
 * line_number and a missing key each raise an error naming both the property and the JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LineJsonAdapter(moshi: Moshi) : JsonAdapter<Line>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("line_number")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "lineNumber")

    override fun fromJson(reader: JsonReader): Line {
        var lineNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "line_number" and -1 for any other key; if the key repeats,
            // the last value read wins.
            when (reader.selectName(options)) {
                0 -> lineNumber = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("lineNumber", "line_number", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Line(
                lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Line?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("line_number")
        stringAdapter.toJson(writer, value.lineNumber)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Line)"
}
