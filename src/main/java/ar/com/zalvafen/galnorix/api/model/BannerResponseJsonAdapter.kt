/*
 * Reads and writes a BannerResponse as a JSON object with a single banner key. The nested object
 * goes through the BannerData adapter, which is resolved from Moshi at construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [BannerResponse].
 */
class BannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BannerResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("banner")
    private val nullableBannerDataAdapter: JsonAdapter<BannerData?> =
        moshi.adapter(BannerData::class.java, emptySet(), "banner")

    override fun fromJson(reader: JsonReader): BannerResponse {
        var banner: BannerData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An absent banner and a null banner both give a response whose banner is null, so
                // callers can't tell the two apart.
                0 -> banner = nullableBannerDataAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized keys are skipped, so extra fields in the payload are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BannerResponse(banner = banner)
    }

    override fun toJson(writer: JsonWriter, value_: BannerResponse?) {
        // Null input throws rather than emitting JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("banner")
        nullableBannerDataAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerResponse)"
}
