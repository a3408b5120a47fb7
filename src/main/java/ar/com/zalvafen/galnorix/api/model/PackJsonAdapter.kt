/*
 * Converts a Pack to and from a JSON object keyed code, name and type, using adapters fetched once
 * from the given Moshi instance. fromJson gathers fields into locals in any order, then builds the
 * Pack after the object closes, so the required-field checks run at the end. toJson writes the
 * three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackJsonAdapter(moshi: Moshi) : JsonAdapter<Pack>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "name", "type")

    /**
     * One String adapter serves both code and name; the final argument only names the property in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    private val nullablePackTypeAdapter: JsonAdapter<PackType?> =
        moshi.adapter(PackType::class.java, emptySet(), "type")

    override fun toString(): String {
        // 26 is the exact length of GeneratedJsonAdapter(Pack): 21 prefix characters, 4 for Pack
        // and 1 for the closing parenthesis.
        val sb = StringBuilder(26)
        sb.append("GeneratedJsonAdapter(").append("Pack").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Pack? {
        var code: String? = null
        var name: String? = null
        var type: PackType? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code or name fails at once, while an absent key is caught only
                // when the Pack is built below.
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> type = nullablePackTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Pack(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: Pack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        nullablePackTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
