/*
 * Converts BannerPrepaidAction to and from a JSON object with the keys type, label and redirect.
 * One Moshi adapter handles the type, and a single string adapter is shared by both text fields.
 * fromJson matches keys by their position in options, so the option order and the when branches
 * must stay aligned. A missing or unknown key leaves the property null. toJson always names all
 * three keys and hands each value, even a null one, to its adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BannerPrepaidActionJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPrepaidAction>() {
    /**
     * Positions 0, 1 and 2 in this list are the indexes that the when branches in fromJson test
     * for.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "label", "redirect")

    private val nullableTypeAdapter: JsonAdapter<Type?> = moshi
        .adapter(
            Type::class.java,
            emptySet(), "type"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(
            String::class.java,
            emptySet(), "label"
        )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("BannerPrepaidAction").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerPrepaidAction {
        var type: Type? = null
        var label: String? = null
        var redirect: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched option, or -1 for any other key; a
            // repeated key simply overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> type = nullableTypeAdapter.fromJson(reader)
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> redirect = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BannerPrepaidAction(
            type = type,
            label = label,
            redirect = redirect
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerPrepaidAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("redirect")
        nullableStringAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }
}
