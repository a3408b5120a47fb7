/*
 * Reads and writes ExtraService as a JSON object with the keys display_name, icon_type and id, all
 * required and non-null. fromJson matches each key by its index in options and stores it in a
 * nullable local. Keys it does not know are skipped. Once the object is consumed, any field still
 * null raises missingProperty. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExtraServiceJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraService>() {

    /**
     * The list order fixes the indices 0, 1 and 2 handled by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("display_name", "icon_type",
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "displayName")

    /**
     * One primitive int adapter serves both iconType and id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "iconType")

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("ExtraService")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExtraService {
        return reader.run {
            var displayName: String? = null
            var iconType: Int? = null
            var id: Int? = null
            beginObject()
            while (hasNext()) {
                // An unmatched key returns -1, and both its name and value are skipped, so extra
                // keys never fail parsing.
                when (selectName(options)) {
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        displayName = stringAdapter.fromJson(this)
                        // An explicit null fails immediately with the JSON key name, while a
                        // missing key fails only after the loop.
                        if (displayName == null) {
                            throw Util.unexpectedNull("displayName", "display_name", this)
                        }
                    }
                    1 -> {
                        iconType = intAdapter.fromJson(this)
                        if (iconType == null) {
                            throw Util.unexpectedNull("iconType", "icon_type", this)
                        }
                    }
                    2 -> {
                        id = intAdapter.fromJson(this)
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", this)
                        }
                    }
                }
            }
            endObject()
            // The arguments are checked in order, so an object missing both display_name and id
            // reports displayName first.
            ExtraService(
                displayName = displayName ?: throw Util.missingProperty("displayName", "display_name", this),
                iconType = iconType ?: throw Util.missingProperty("iconType", "icon_type", this),
                id = id ?: throw Util.missingProperty("id", "id", this))
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtraService?) {
        // A null value is refused; only a nullSafe wrapper lets nulls through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("display_name")
            stringAdapter.toJson(writer, value_.displayName)
            name("icon_type")
            intAdapter.toJson(writer, value_.iconType)
            name("id")
            intAdapter.toJson(writer, value_.id)
            endObject()
        }
    }
}
