/*
 * Reads and writes PackOptions as a JSON object keyed type, title, description and image. Every
 * field is optional, so fromJson starts all locals at null and overwrites each one when its key
 * appears. It skips unknown keys and builds the object with no required-field check. toJson writes
 * all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PackOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<PackOptions>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "title", "description", "image")

    private val nullableOptionPackTypeAdapter: JsonAdapter<OptionPackType?> =
        moshi.adapter(OptionPackType::class.java, emptySet(), "type")

    /**
     * Shared by title, description and image; the title label only affects error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    override fun toString(): String {
        // 33 is the length of GeneratedJsonAdapter(PackOptions): 21 prefix characters, 11 for the
        // class name and 1 for the closing parenthesis.
        val sb = StringBuilder(33)
        sb.append("GeneratedJsonAdapter(").append("PackOptions").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): PackOptions? {
        var type: OptionPackType? = null
        var title: String? = null
        var description: String? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> type = nullableOptionPackTypeAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PackOptions(type, title, description, image)
    }

    override fun toJson(writer: JsonWriter, value_: PackOptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // For a null field, whether the key appears in the output depends on the writer's
        // serializeNulls setting.
        nullableOptionPackTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
