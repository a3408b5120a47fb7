/*
 * Converts HomeLinkProduct to and from a JSON object with the string keys label and url, using one
 * String adapter for both. Neither property has a default, so fromJson needs no mask or reflected
 * constructor. It collects both values and calls the constructor directly.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomeLinkProductJsonAdapter(moshi: Moshi) : JsonAdapter<HomeLinkProduct>() {

    private val options: JsonReader.Options = JsonReader.Options.of("label", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "label")

    /**
     * A capacity of 37 equals the built string's length.
     */
    override fun toString(): String = buildString(37) {
             append("GeneratedJsonAdapter(").append("HomeLinkProduct").append(')') }

    override fun fromJson(reader: JsonReader): HomeLinkProduct {
        var label: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                // If a key repeats, the last value is kept, and a JSON null for either key throws
                // through unexpectedNull.
                1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When both are missing, the label error is reported first, because arguments are
        // evaluated in order.
        return HomeLinkProduct(
            label = label ?: throw Util.missingProperty("label", "label", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeLinkProduct?) {
        // Null values are refused here, so callers that need null output wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
