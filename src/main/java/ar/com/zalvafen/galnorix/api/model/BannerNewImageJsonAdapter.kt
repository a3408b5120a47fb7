/*
 * Converts BannerNewImage to and from a JSON object holding one src key, using a string delegate
 * taken from the given Moshi instance. Parsing accepts a src that is missing or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerNewImageJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNewImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("src")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "src")

    /**
     * 36 is the exact output length: 21 prefix characters, 14 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("BannerNewImage").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerNewImage {
        reader.beginObject()
        var src: String? = null
        while (reader.hasNext()) {
            // Keys other than src are skipped along with their values, and a repeated src keeps
            // the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> src = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BannerNewImage(src)
    }

    /**
     * src is written even when it is null, while a null image throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: BannerNewImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }
}
