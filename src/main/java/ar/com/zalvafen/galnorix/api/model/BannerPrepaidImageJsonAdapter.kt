/*
 * Maps BannerPrepaidImage to and from a JSON object with a single src key, handing the value to
 * Moshi's string adapter. fromJson accepts extra keys and a missing src, returning an image whose
 * src is null. toJson requires a non-null image.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerPrepaidImageJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPrepaidImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("src")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(
            String::class.java,
            emptySet(), "src"
        )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BannerPrepaidImage").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerPrepaidImage {
        var src: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A second src key overwrites the first, and an explicit JSON null also gives a
                // null src.
                0 -> src = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerPrepaidImage(src = src)
    }

    override fun toJson(writer: JsonWriter, value_: BannerPrepaidImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // BannerPrepaidItem's toJson nests this output, so it relies on this method writing one
        // complete object between beginObject and endObject.
        writer.beginObject()
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }
}
