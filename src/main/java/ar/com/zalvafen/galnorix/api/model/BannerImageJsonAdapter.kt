/*
 * Maps BannerImage to and from a JSON object with a single src key, skipping any other key while
 * reading and rejecting a null value when writing.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("src")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "src")


    /**
     * Capacity 33 is the length of the result: 21 prefix characters, 11 for BannerImage and the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(33)
            .append("GeneratedJsonAdapter(").append("BannerImage").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): BannerImage {
        var src: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> src = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no src key, or src set to null, the result is BannerImage(null), since no key is
        // required.
        return BannerImage(src)
    }

    override fun toJson(writer: JsonWriter, value_: BannerImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        nullableStringAdapter.toJson(writer, value_.src)
        writer.endObject()
    }
}
