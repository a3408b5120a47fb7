/*
 * Converts QuickAccessFavorite objects to and from JSON objects with integer "id" and "position"
 * members, and one Int adapter from the given Moshi serves both. fromJson reads the members in any
 * order. It matches each name against the options table and keeps values in local nullables, then
 * builds the object only after the closing brace. toJson writes both members in a fixed order.
 */
package ar.com.zalvafen.galnorix.view.main.components.quickAccess

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuickAccessFavoriteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickAccessFavorite>() {
    /**
     * Index order here decides the branches in fromJson: 0 is "id" and 1 is "position". Reordering
     * this list without the when arms would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "position")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): QuickAccessFavorite {
        var id: Int? = null
        var position: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"position":2,"id":7,"x":true} this yields 1, then 0, then -1, so the x pair is
            // skipped and the result is id 7, position 2. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    position = intAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent member throws here, after endObject, so a missing key and an explicit null
        // raise different errors.
        return QuickAccessFavorite(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            position = position ?: throw Util.missingProperty("position",
                    "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QuickAccessFavorite?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("position")
        intAdapter.toJson(writer, value.position)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(QuickAccessFavorite)"
    }
}
