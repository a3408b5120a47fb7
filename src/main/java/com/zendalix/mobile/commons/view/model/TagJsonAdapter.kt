/*
 * Converts Tag objects to and from JSON objects with the keys type, emphasis, showIcon and text.
 * Each field goes through its own adapter, taken from the Moshi instance at construction. All four
 * keys are required when reading. An explicit null fails as soon as it is read, while a missing
 * key fails only after the whole object has been consumed.
 */
package com.zendalix.mobile.commons.view.model

import app.model.Emphasis
import app.model.PriceTagType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TagJsonAdapter(moshi: Moshi) : JsonAdapter<Tag>() {
    /**
     * The position of each key in this list is the index selectName returns, matching when
     * branches 0 to 3 in fromJson.
     */
    val options = JsonReader.Options.of("type", "emphasis", "showIcon", "text")
    val typeAdapter = moshi.adapter<PriceTagType>(PriceTagType::class.java, emptySet(), "type")
    val emphasisAdapter = moshi.adapter<Emphasis>(Emphasis::class.java, emptySet(), "emphasis")
    val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "showIcon")
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")

    /**
     * Writes the four keys in a fixed order. Passing a null Tag throws instead of writing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: Tag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("emphasis")
        emphasisAdapter.toJson(writer, value_.emphasis)
        writer.name("showIcon")
        booleanAdapter.toJson(writer, value_.showIcon)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Tag {
        var type: PriceTagType? = null
        var emphasis: Emphasis? = null
        var showIcon: Boolean? = null
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1, and both their name and value are skipped, so extra input
            // fields are ignored. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                1 -> emphasis = emphasisAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emphasis",
                    "emphasis", reader)
                2 -> showIcon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showIcon",
                    "showIcon", reader)
                3 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                    "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so the first missing key is the one reported. For
        // example, an object holding type, emphasis and showIcon but no text passes three checks
        // and then throws naming text.
        return Tag(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            emphasis = emphasis ?: throw Util.missingProperty("emphasis", "emphasis", reader),
            showIcon = showIcon ?: throw Util.missingProperty("showIcon", "showIcon", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(Tag)"
}
