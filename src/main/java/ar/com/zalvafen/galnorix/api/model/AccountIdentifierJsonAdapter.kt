/*
 * Converts AccountIdentifier to and from a JSON object with Moshi, using one String adapter for
 * both fields. fromJson collects each known key into a local and builds the object only after the
 * closing brace, so keys may come in any order and unknown keys are ignored. A null value fails at
 * once, while a missing key fails after the object ends. toJson always writes id, then type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccountIdentifierJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountIdentifier>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AccountIdentifier").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountIdentifier {
        var id: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the Options.of order, 0 for id and 1 for type; -1 marks any other
            // key, which is skipped along with its value.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AccountIdentifier(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)        )
    }

    override fun toJson(writer: JsonWriter, value_: AccountIdentifier?) {
        // Null is refused here; wrapping the adapter with nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
