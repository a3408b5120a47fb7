/*
 * Reads and writes a MainProduct as a JSON object with one "name" key. fromJson keeps that key,
 * skips any other, and builds the product after the object closes; toJson writes the same key
 * back. A JSON null for name and an absent name both stop parsing with an error naming the
 * property and the key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MainProductJsonAdapter(moshi: Moshi) : JsonAdapter<MainProduct>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): MainProduct {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MainProduct(
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * A null MainProduct is rejected outright; wrapping this adapter with nullSafe() lets it write
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: MainProduct?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MainProduct)"
}
