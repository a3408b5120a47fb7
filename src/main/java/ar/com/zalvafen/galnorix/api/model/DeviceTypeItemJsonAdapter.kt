/*
 * Converts DeviceTypeItem to and from a JSON object with the keys icon and label, using one String
 * adapter from the given Moshi for both values. fromJson accepts the keys in any order, skips
 * unknown ones, and throws if either value is JSON null or never appears. toJson writes icon and
 * then label.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTypeItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceTypeItem>() {
    /**
     * selectName gives 0 for icon, 1 for label and -1 for anything else, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "label")

    /**
     * Serves both fields. Its result can still be null for a JSON null, so each read below checks
     * it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "icon",
        )

    override fun toString(): String = buildString(capacity = 36) { append("GeneratedJsonAdapter(").append("DeviceTypeItem").append(')') }

    override fun fromJson(reader: JsonReader): DeviceTypeItem {
        // Example: {"label":"Phone","extra":1,"icon":"p"} sets label, skips extra, then sets icon,
        // giving DeviceTypeItem("p", "Phone").
        var icon: String? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "icon",
                            "icon",
                            reader
                        )
                }

                1 -> {
                    label =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "label",
                            "label",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the checks, so a missing-field error is raised only after
        // the whole object has been consumed.
        reader.endObject()
        return DeviceTypeItem(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceTypeItem?,
    ) {
        // Throws for null input; a null item can be written only through a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
