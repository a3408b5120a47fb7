/*
 * Maps the JSON keys display_name, region_id and iso_code onto Country's name, regionId and
 * countryCode. fromJson stores each value as it is met and skips any other key. It constructs
 * Country after the object ends and throws if a key was absent. toJson writes the three keys back
 * in that order. One String adapter serves both string fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Country>() {

    private val options: JsonReader.Options = JsonReader.Options.of("display_name", "region_id",
            "iso_code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
			"name")

    /**
     * A JSON null for region_id is rejected at the read, not defaulted to zero.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
			"regionId")

    /**
     * 29 = 21 for "GeneratedJsonAdapter(" + 7 for Country + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) { append("GeneratedJsonAdapter(").append("Country")
            .append(')') }

    override fun fromJson(reader: JsonReader): Country {
        var name: String? = null
        var regionId: Long? = null
        var countryCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "display_name", reader)
                1 -> regionId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regionId",
                        "region_id", reader)
                2 -> countryCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countryCode", "iso_code", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-key checks, so the reader has consumed the whole
        // object by the time missingProperty reports a gap.
        reader.endObject()
        return Country(
                name = name ?: throw Util.missingProperty("name", "display_name", reader),
                regionId = regionId ?: throw Util.missingProperty("regionId", "region_id", reader),
                countryCode = countryCode ?: throw Util.missingProperty("countryCode",
                        "iso_code", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Country?) {
        // A null Country cannot be written directly; wrapping this adapter with nullSafe emits
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("display_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("region_id")
        longAdapter.toJson(writer, value_.regionId)
        writer.name("iso_code")
        stringAdapter.toJson(writer, value_.countryCode)
        writer.endObject()
    }
}
