/*
 * Maps QuickAccessIcon to and from a JSON object with string members "enabled" and "disabled",
 * both required. One String adapter from Moshi serves both members. fromJson accepts the members
 * in any order and skips unknown names. It rejects an explicit null at once, but reports a missing
 * member only after the whole object has been read.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuickAccessIconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickAccessIcon>() {
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "disabled")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "enabled"
    )

    override fun fromJson(reader: JsonReader): QuickAccessIcon {
        var enabled: String? = null
        var disabled: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the name in options, or -1. For {"disabled":"b","enabled":"a"}
            // the arms run 1 then 0 and give QuickAccessIcon(enabled = "a", disabled = "b").
            when (reader.selectName(options)) {
                0 -> {
                    enabled = stringAdapter.fromJson(reader)
                    if (enabled == null) {
                        throw Util.unexpectedNull("enabled", "enabled", reader)
                    }
                }

                1 -> {
                    disabled = stringAdapter.fromJson(reader)
                    if (disabled == null) {
                        throw Util.unexpectedNull("disabled", "disabled",
                                reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unknown name must be read too, or the next selectName would
                    // land on a value instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QuickAccessIcon(
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled",
                    reader),
            disabled = disabled ?: throw Util.missingProperty("disabled",
                    "disabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickAccessIcon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enabled")
        stringAdapter.toJson(writer, value.enabled)
        writer.name("disabled")
        stringAdapter.toJson(writer, value.disabled)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(QuickAccessIcon)"
    }
}
