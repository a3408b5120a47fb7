/*
 * Converts a MartechBannerBody to and from a JSON object keyed "country" and "serviceType".
 * fromJson collects both values while skipping unknown keys, then builds the body only after
 * endObject. toJson writes the two keys in that fixed order. One String adapter serves both
 * fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MartechBannerBodyJsonAdapter(moshi: Moshi) : JsonAdapter<MartechBannerBody>() {

    /**
     * The key order sets the indexes that selectName returns: 0 is country and 1 is serviceType.
     */
    private val options = JsonReader.Options.of("country", "serviceType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "country")

    override fun fromJson(reader: JsonReader): MartechBannerBody {
        var country: String? = null
        var serviceType: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> country = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("country", "country", reader)
                1 -> serviceType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serviceType", "serviceType", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both values are required. With {"country":"AR"} alone, serviceType is still null here,
        // so missingProperty raises an error. An explicit JSON null has already failed inside the
        // loop.
        return MartechBannerBody(
            country = country ?: throw Util.missingProperty("country", "country", reader),
            serviceType = serviceType ?: throw Util.missingProperty("serviceType", "serviceType", reader)
        )
    }

    /**
     * A null body throws; wrapping the adapter with nullSafe() is the way to allow it.
     */
    override fun toJson(writer: JsonWriter, value: MartechBannerBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("serviceType")
        stringAdapter.toJson(writer, value.serviceType)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(MartechBannerBody)"
}
