/*
 * Converts BannerNewContent to and from a JSON object whose single key, plaintext, is stored in
 * the description field. A string delegate from the given Moshi instance reads and writes that one
 * value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerNewContentJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNewContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plaintext")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The capacity 38 matches the built string: 21 prefix characters, 16 for the class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BannerNewContent").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerNewContent {
        reader.beginObject()
        var description: String? = null
        while (reader.hasNext()) {
            // Any key other than plaintext is skipped together with its value. A missing plaintext
            // leaves description null, and a repeated one keeps the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> description = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BannerNewContent(description)
    }

    /**
     * The plaintext key is written even when description is null, and a null content object throws
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: BannerNewContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plaintext")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
