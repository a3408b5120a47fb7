/*
 * Converts BannerContent to and from a JSON object with a single html member, ignoring any other
 * names when reading.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [ar.com.zalvafen.galnorix.api.model.BannerContent].
 */
public class BannerContentJsonAdapter(moshi: Moshi) : JsonAdapter<BannerContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("html")

    /**
     * Nullable because html may be absent or null in JSON; either case leaves the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "html")

    /**
     * 35 = 21 prefix characters + 13 for BannerContent + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("BannerContent").append(')')
        }


    override fun fromJson(reader: JsonReader): BannerContent? {
        var html: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unmatched value, nested structures included, so
                    // reading resumes at the next name.
                    reader.skipValue()
                }
                0 -> {
                    html = this.nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return BannerContent(
            html = html
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // html is always written, so reading the output back gives an equal BannerContent.
        writer.beginObject()
        writer.name("html")
        this.nullableStringAdapter.toJson(writer, value_.html)
        writer.endObject()
    }
}
