/*
 * Converts TvInfo to and from JSON with the keys "name" and "extras", where "extras" holds a list
 * of ExtraService. fromJson collects both values while it scans the keys in any order and skips
 * unknown ones. It builds TvInfo only after the object ends, so a missing key raises an error that
 * names both the Kotlin property and the JSON key.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TvInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "extras")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The parameterized type keeps the element type, so Moshi picks the adapter for ExtraService
     * elements rather than one for an untyped list.
     */
    private val extraServicesAdapter: JsonAdapter<List<ExtraService>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ExtraService::class.java),
            emptySet(),
            "extraServices"
        )

    /**
     * The 28 is the text length: 21 for the prefix, 6 for "TvInfo" and 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("TvInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TvInfo {
        var name: String? = null
        var extraServices: List<ExtraService>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = nameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null for "extras" throws at once, while an empty array gives an empty
                // list.
                1 -> extraServices = extraServicesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extraServices", "extras", reader)
            }
        }
        reader.endObject()
        return TvInfo(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            extraServices = extraServices ?: throw Util.missingProperty("extraServices", "extras", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TvInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("extras")
        extraServicesAdapter.toJson(writer, value.extraServices)
        writer.endObject()
    }
}
