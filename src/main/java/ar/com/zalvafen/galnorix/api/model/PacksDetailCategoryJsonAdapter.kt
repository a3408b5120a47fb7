/*
 * Converts between JSON objects and PacksDetailCategory, reading and writing the keys "id", "name"
 * and "selected". fromJson gathers each value into a local variable while it walks the object, and
 * builds the category only after all three have been found. toJson writes the same three keys in a
 * fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PacksDetailCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PacksDetailCategory>() {

    /**
     * The position of each key in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "selected")

    override fun toString(): String = "GeneratedJsonAdapter(PacksDetailCategory)"

    override fun fromJson(reader: JsonReader): PacksDetailCategory {
        var id: String? = null
        var name: String? = null
        var selected: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, which sends it to the else
            // branch.
            when (reader.selectName(options)) {
                // A key that is present but set to JSON null fails here with unexpectedNull,
                // rather than being left null and reported later as missing.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
                else -> {
                    // Both the unknown name and its value are skipped, so the reader stays on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // These checks throw if a key never appeared; every property is required because none has
        // a default.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (selected == null) throw Util.missingProperty("selected", "selected", reader)

        return PacksDetailCategory(id, name, selected)
    }

    override fun toJson(writer: JsonWriter, value_: PacksDetailCategory?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("selected")
        booleanAdapter.toJson(writer, value_.selected)
        writer.endObject()
    }
}
