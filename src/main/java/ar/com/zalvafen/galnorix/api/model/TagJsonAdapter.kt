/*
 * Reads and writes a Tag as a JSON object with the keys type, emphasis, showIcon and text, passing
 * each value to an adapter taken from the Moshi instance. All four fields are required. fromJson
 * throws on a JSON null as soon as it is read, and on an absent key after the object ends; unknown
 * keys are skipped. showIcon is camelCase on the wire, while the other keys are single lowercase
 * words.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.view.model.Tag

class TagJsonAdapter(moshi: Moshi) : JsonAdapter<Tag>() {
    /**
     * selectName returns each key's index in this list, and the when branches in fromJson match on
     * those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "emphasis", "showIcon", "text")

    private val tagTypeAdapter: JsonAdapter<TagType> = moshi.adapter(TagType::class.java, emptySet(), "type")
    private val tagEmphasisAdapter: JsonAdapter<TagEmphasis> = moshi.adapter(TagEmphasis::class.java, emptySet(), "emphasis")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showIcon")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * Capacity 25 is the exact result length: 21 for "GeneratedJsonAdapter(", 3 for "Tag" and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(25).append("GeneratedJsonAdapter(").append("Tag").append(')').toString()

    override fun fromJson(reader: JsonReader): Tag {
        var type: TagType? = null
        var emphasis: TagEmphasis? = null
        var showIcon: Boolean? = null
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = tagTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                1 -> {
                    emphasis = tagEmphasisAdapter.fromJson(reader)
                    if (emphasis == null) {
                        throw Util.unexpectedNull("emphasis", "emphasis", reader)
                    }
                }

                2 -> {
                    showIcon = booleanAdapter.fromJson(reader)
                    if (showIcon == null) {
                        throw Util.unexpectedNull("showIcon", "showIcon", reader)
                    }
                }

                3 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
            }
        }
        reader.endObject()

        // No defaults constructor is needed because every property must be present. The first
        // absent one, in the order type, emphasis, showIcon, text, is the one reported.
        return Tag(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            emphasis = emphasis ?: throw Util.missingProperty("emphasis", "emphasis", reader),
            showIcon = showIcon ?: throw Util.missingProperty("showIcon", "showIcon", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    /**
     * Throws on a null Tag; all four keys are written in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: Tag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        tagTypeAdapter.toJson(writer, value.type)
        writer.name("emphasis")
        tagEmphasisAdapter.toJson(writer, value.emphasis)
        writer.name("showIcon")
        booleanAdapter.toJson(writer, value.showIcon)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
