/*
 * Converts ExtraPrepaidElement to and from a JSON object with the keys title, description and
 * action, using Moshi. fromJson walks the keys in any order, hands both strings to one shared
 * String adapter and the action object to the nested redirect adapter, and skips unknown keys. All
 * three fields are required: a JSON null fails at once, and a key that never appears fails only
 * after the object is closed. toJson writes the three keys in a fixed order and rejects a null
 * value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExtraPrepaidElementJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraPrepaidElement>() {
    /**
     * The index of each name here is the number that selectName returns, so the order must match
     * the when branches: 0 title, 1 description, 2 action.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "action")

    /**
     * Used for both title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val extraPrepaidElementRedirectAdapter: JsonAdapter<ExtraPrepaidElementRedirect> =
            moshi.adapter(ExtraPrepaidElementRedirect::class.java, emptySet(), "action")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ExtraPrepaidElement").append(')')
    }

    override fun fromJson(reader: JsonReader): ExtraPrepaidElement {
        var title: String? = null
        var description: String? = null
        var action: ExtraPrepaidElementRedirect? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                1 ->
                    description =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                                    "description", reader)
                2 ->
                    action =
                            extraPrepaidElementRedirectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action",
                                    "action", reader)
                -1 -> {
                    // An index of -1 means the name is not in options, so the name and its whole
                    // value are dropped, including any nested object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A variable that is still null here means its key never appeared, because a JSON null
        // would already have thrown inside the loop.
        return ExtraPrepaidElement(title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader))
    }

    override fun toJson(writer: JsonWriter, value: ExtraPrepaidElement?) {
        if (value == null) {
            // Handles only non-null values; nullSafe() is needed to write a null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this@ExtraPrepaidElementJsonAdapter.stringAdapter.toJson(writer, value.title)
        writer.name("description")
        this@ExtraPrepaidElementJsonAdapter.stringAdapter.toJson(writer, value.description)
        writer.name("action")
        this@ExtraPrepaidElementJsonAdapter.extraPrepaidElementRedirectAdapter.toJson(writer, value.action)
        writer.endObject()
    }
}
