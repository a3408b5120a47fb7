/*
 * Converts RegionLDI to and from a JSON object, handing the nested details object to the
 * RegionLDIDetail adapter obtained from Moshi. fromJson records the four keys in any order and
 * skips unknown ones. Once the object closes, it throws for any key that was never seen. toJson
 * writes the four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegionLDIJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RegionLDI>() {
    /**
     * selectName returns indices 0 to 3 for these names in order; for example, 2 is details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("region_id",
            "display_name",
            "details",
            "country_list")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * The adapter comes from Moshi rather than being built directly, so whichever adapter Moshi
     * resolves for RegionLDIDetail is the one used.
     */
    private val regionLDIDetailAdapter: JsonAdapter<RegionLDIDetail> =
            moshi.adapter(RegionLDIDetail::class.java, emptySet(), "details")

    /**
     * 31 is the exact length of GeneratedJsonAdapter(RegionLDI): 21 plus 9 plus 1.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RegionLDI").append(')')
    }


    override fun fromJson(reader: JsonReader): RegionLDI {
        var id: Long? = null
        var title: String? = null
        var details: RegionLDIDetail? = null
        var countries: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Every key is required. A null value throws unexpectedNull at once, while an
                // absent key is caught after endObject.
                0 -> id = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "region_id", reader)

                1 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "display_name", reader)

                2 -> details = regionLDIDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("details", "details", reader)

                3 -> countries = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("countries", "country_list", reader)
                -1 -> {
                    // Unknown names return -1 and are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegionLDI(id ?: throw Util.missingProperty("id", "region_id", reader),
            title ?: throw Util.missingProperty("title", "display_name", reader),
            details ?: throw Util.missingProperty("details", "details", reader),
            countries ?: throw Util.missingProperty("countries", "country_list", reader))
    }

    override fun toJson(writer: JsonWriter, value: RegionLDI?) {
        // A null top-level value is rejected. Callers that want null output must wrap the adapter
        // with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("region_id")
        longAdapter.toJson(writer, value.id)

        writer.name("display_name")
        stringAdapter.toJson(writer, value.title)

        writer.name("details")
        regionLDIDetailAdapter.toJson(writer, value.details)

        writer.name("country_list")
        stringAdapter.toJson(writer, value.countries)

        writer.endObject()
    }
}
