/*
 * Converts InternetExtra values to and from JSON objects that hold the keys "id" and
 * "display_name". fromJson reads the object one key at a time and sends each known key to the Int
 * or String adapter obtained from Moshi. It skips other keys and builds the value only after the
 * whole object is consumed. toJson writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class InternetExtraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InternetExtra>() {
    /**
     * The index order here matches the branches in fromJson: 0 is "id" and 1 is "display_name".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "display_name")

    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val displayNameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    /**
     * The 35 is the exact text length: 21 for the prefix, 13 for "InternetExtra" and 1 for ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("InternetExtra").append(')')
    }

    override fun fromJson(reader: JsonReader): InternetExtra {
        var id: Int? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value. A repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> displayName = displayNameAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("displayName", "display_name", reader)
            }
        }
        reader.endObject()

        return InternetExtra(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            displayName = displayName ?: throw Util.missingProperty("displayName", "display_name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: InternetExtra?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("display_name")
        displayNameAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }
}
