/*
 * Reads and writes BannerPrepaidContent as a JSON object whose only known key is plaintext, mapped
 * to the description property. Other keys are skipped, and a missing key leaves description null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerPrepaidContentJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPrepaidContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("plaintext")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(
            String::class.java,
            emptySet(), "description"
        )

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BannerPrepaidContent").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerPrepaidContent {
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"plaintext":"Hi","x":1} yields description "Hi" after the x entry is
            // discarded by the -1 branch.
            when (reader.selectName(options)) {
                0 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerPrepaidContent(description = description)
    }

    /**
     * Writes the plaintext key even when description is null, passing the null on to the string
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: BannerPrepaidContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plaintext")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
