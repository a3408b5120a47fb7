/*
 * Reads and writes ExtraService as a JSON object with the keys display_name, icon_type and id.
 * fromJson scans keys through a fixed options table. It sends the text value to a String adapter
 * and both numbers to one Int adapter, and builds the object only after every key has been seen. A
 * null value or a missing key for any field throws, naming both the Kotlin property and its JSON
 * key. toJson writes the keys back in the same order.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util

class ExtraServiceJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraService>() {
    /**
     * Positions 0, 1 and 2 must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_name", "icon_type", "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * Built from the primitive int type and reused for both iconType and id.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "iconType")

    override fun fromJson(reader: JsonReader): ExtraService {
        var displayName: String? = null
        var iconType: Int? = null
        var id: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key outside the table; its name and value are skipped, so unknown fields
            // are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    displayName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName", "display_name", reader)
                }
                1 -> {
                    iconType =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconType", "icon_type", reader)
                }
                2 -> {
                    id =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }

        reader.endObject()

        // Example: {"display_name":"A","id":3} leaves iconType null here, so missingProperty is
        // thrown for icon_type.
        return ExtraService(
            displayName = displayName ?: throw Util.missingProperty("displayName", "display_name", reader),
            iconType = iconType ?: throw Util.missingProperty("iconType", "icon_type", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ExtraService?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("display_name")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("icon_type")
        intAdapter.toJson(writer, value.iconType)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("ExtraService").append(')')
        return sb.toString()
    }
}
