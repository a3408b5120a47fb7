/*
 * Converts between JSON objects and ModalAction. Only "label" must be present and non-null, while
 * "type" and "redirect" may be null or missing. Each value goes through an adapter obtained once
 * from Moshi at construction. Unrecognized names are skipped, so extra fields in a payload do not
 * break parsing.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type

/**
 * A Moshi Json Adapter for ModalAction.
 *
 * @param moshi configured Moshi object.
 */
class ModalActionJsonAdapter(moshi: Moshi) : JsonAdapter<ModalAction>() {
    private val options = JsonReader.Options.of("type", "label", "redirect")
    private val nullableTypeAdapter: JsonAdapter<Type?> = moshi.adapter(Type::class.java, setOf(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "label")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "redirect")

    /**
     * 33 = 21 prefix characters + 11 for the class name + 1 parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ModalAction").append(')')
    }

    override fun fromJson(reader: JsonReader): ModalAction {
        reader.beginObject()
        var type: Type? = null
        var label: String? = null
        var redirect: String? = null
        while (reader.hasNext()) {
            // selectName gives the index of a name in options, 0 to 2, or -1 when it is not
            // listed; a repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> type = nullableTypeAdapter.fromJson(reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                2 -> redirect = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModalAction(
            type = type,
            label = label ?: throw Util.missingProperty("label", "label", reader),
            redirect = redirect
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModalAction?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("redirect")
        // A null type or redirect goes through a nullable adapter and becomes a JSON null, which
        // the writer's serializeNulls setting may omit together with its name.
        nullableStringAdapter.toJson(writer, value_.redirect)
        writer.endObject()
    }
}
