/*
 * Reads and writes HtmlText as a one-key JSON object, {"html": ...}. Other keys are skipped, while
 * a null or absent html value raises an error: a null at the value itself, an absence only after
 * the object ends.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HtmlTextJsonAdapter(moshi: Moshi) : JsonAdapter<HtmlText>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "html")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HtmlText)"
    }

    override fun fromJson(reader: JsonReader): HtmlText {
        reader.beginObject()
        var html: String? = null
        while (reader.hasNext()) {
            // selectName gives 0 for html and -1 for any other key, whose name and value are both
            // skipped.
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
        return HtmlText(
            html = html ?: throw Util.missingProperty("html", "html", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HtmlText?) {
        // Null input is rejected rather than written; callers needing null output wrap the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }
}
