/*
 * Converts ActionButton to and from a JSON object with Moshi, using one nullable Button adapter
 * for both fields. A missing key and an explicit null both leave that button null, so an empty
 * object {} yields ActionButton(null, null) rather than an error. toJson hands both fields, null
 * or not, to the Button adapter, primary first.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ActionButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionButton>() {
    private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary")

    private val nullableButtonAdapter: JsonAdapter<Button?> = moshi.adapter(Button::class.java,
            emptySet(), "primary")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ActionButton").append(')')
    }

    override fun fromJson(reader: JsonReader): ActionButton {
        var primary: Button? = null
        var secondary: Button? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is primary and 1 is secondary, following the Options.of order; any other key is
            // skipped along with its value.
            when (reader.selectName(options)) {
                0 -> primary = nullableButtonAdapter.fromJson(reader)
                1 -> secondary = nullableButtonAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ActionButton(
                primary = primary,
                secondary = secondary        )
    }

    override fun toJson(writer: JsonWriter, value_: ActionButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        nullableButtonAdapter.toJson(writer, value_.primary)
        writer.name("secondary")
        nullableButtonAdapter.toJson(writer, value_.secondary)
        writer.endObject()
    }
}
