/*
 * Converts a JSON object with one required string "src" into ModalImage and back, skipping any
 * other names while reading.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A Moshi Json Adapter for ModalImage.
 *
 * @param moshi configured Moshi object.
 */
class ModalImageJsonAdapter(moshi: Moshi) : JsonAdapter<ModalImage>() {
    private val options = JsonReader.Options.of("src")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "src")

    /**
     * 32 = 21 prefix characters + 10 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(").append("ModalImage").append(')') }

    override fun fromJson(reader: JsonReader): ModalImage {
        reader.beginObject()
        var src: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for "src" throws here. An absent "src" throws only at
                // construction, once endObject has consumed the whole object.
                0 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src", "src", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalImage(
            src = src ?: throw Util.missingProperty("src", "src", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModalImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        // src is non-null, so it is written unconditionally and the output always has exactly this
        // one key.
        stringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }
}
