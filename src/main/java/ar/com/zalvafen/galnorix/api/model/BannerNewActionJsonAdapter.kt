/*
 * Reads and writes BannerNewAction as a JSON object with the keys id, type, label and redirect
 * through Moshi. One string delegate serves three of the fields and a Type delegate handles type,
 * both taken from the Moshi instance given to the constructor. Every field is optional, so a
 * missing key never makes parsing fail.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.zendalix.mobile.commons.api.model.Type

class BannerNewActionJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNewAction>() {
    /**
     * selectName returns a name's index in this list, which the when in fromJson maps to a field;
     * reordering these names requires reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "type",
            "label",
            "redirect"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val nullableTypeAdapter: JsonAdapter<Type?> = moshi.adapter(Type::class.java,
            emptySet(), "type")

    /**
     * 37 is the exact result length: 21 prefix characters, 15 for the class name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("BannerNewAction").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerNewAction {
        reader.beginObject()
        var id: String? = null
        var type: Type? = null
        var label: String? = null
        var redirect: String? = null
        while (reader.hasNext()) {
            // An unmatched key returns -1 and is skipped together with its value. A repeated key
            // overwrites its earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableTypeAdapter.fromJson(reader)
                2 -> label = nullableStringAdapter.fromJson(reader)
                3 -> redirect = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BannerNewAction(
                id,
                type,
                label,
                redirect
        )
    }

    /**
     * All four keys are always emitted, nulls included, and passing a null action throws.
     */
    override fun toJson(writer: JsonWriter, value_: BannerNewAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("redirect")
        nullableStringAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }
}
