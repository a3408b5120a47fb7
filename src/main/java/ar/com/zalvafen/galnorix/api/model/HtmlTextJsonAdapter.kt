/*
 * Converts HtmlText to and from a JSON object whose only field is "html". fromJson walks the
 * object key by key, matches each key against the options table, and ignores unknown keys. It
 * builds the HtmlText only after the closing brace. toJson writes the same single key back. A null
 * value is rejected in both directions unless the adapter is wrapped with nullSafe.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HtmlTextJsonAdapter(moshi: Moshi) : JsonAdapter<HtmlText>() {

    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "html")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("HtmlText").append(')')
        }

    override fun fromJson(reader: JsonReader): HtmlText {
        var html: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, so 0 means "html", or
            // -1 for any other key.
            when (reader.selectName(options)) {
                0 -> html = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("html",
                        "html", reader)

                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()

        // Input such as {} reaches here with html still null and fails with a missing-property
        // error naming "html".
        return HtmlText(html ?: throw Util.missingProperty("html", "html", reader))

    }

    override fun toJson(writer: JsonWriter, value_: HtmlText?) {
        if (value_ == null) {
            // A null value is refused outright.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }
}
