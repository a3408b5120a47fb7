/*
 * Maps Identifier to and from a JSON object with three required string keys. fromJson collects
 * each recognised key into a local nullable variable, skips every other key, and constructs the
 * Identifier only after the object closes. A key present with a JSON null fails immediately. A key
 * that never appears fails after the loop. toJson writes the three keys in a fixed order:
 * identifier, idType, gender.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentifierJsonAdapter(moshi: Moshi) : JsonAdapter<Identifier>() {

    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "idType",
            "gender")

    /**
     * One non-null string adapter serves all three fields, since they share the same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "identifier")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("Identifier").append(')')
        }

    override fun fromJson(reader: JsonReader): Identifier {
        var identifier: String? = null
        var idType: String? = null
        var gender: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The index matches the order of names in options: 0 identifier, 1 idType, 2 gender.
            when (reader.selectName(options)) {
                0 -> identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier", "identifier", reader)
                1 -> idType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idType", "idType", reader)
                2 -> gender = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gender", "gender", reader)
                -1 -> {
                // Unknown name, skip it.
                    reader.skipName()
                    // skipName consumes the unknown key and skipValue consumes its whole value,
                    // nested objects included, so the loop resumes at the next key.
                    reader.skipValue()
                  }
            }
        }
        reader.endObject()

        // The checks run left to right, so when several keys are absent only the first missing
        // one, in the order identifier, idType, gender, is reported. A repeated key keeps its last
        // value.
        return Identifier(identifier ?: throw Util.missingProperty("identifier", "identifier", reader), idType ?: throw Util.missingProperty("idType", "idType", reader), gender ?: throw Util.missingProperty("gender", "gender", reader))

    }

    override fun toJson(writer: JsonWriter, value_: Identifier?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value_.identifier)
        writer.name("idType")
        stringAdapter.toJson(writer, value_.idType)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.endObject()
    }
}
