/*
 * Converts ResponseRegisterDevice to and from a JSON object holding one string key, message. Other
 * keys are skipped, and a null or absent message throws instead of producing an instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseRegisterDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseRegisterDevice>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "message"
    )

    override fun toString(): String {
        // 44 matches the final length: 21 prefix characters, 22 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(44).apply {
            append("GeneratedJsonAdapter(")
            append("ResponseRegisterDevice")
            append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ResponseRegisterDevice {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            // With only one option, 0 means message and -1 means any other key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If message appears twice, the later value is kept.
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull(
                            "message",
                            "message",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // For an empty object {}, the loop never assigns message, so this throws.
        if (message == null) {
            throw Util.missingProperty(
                "message",
                "message",
                reader
            )
        }
        return ResponseRegisterDevice(message)
    }

    override fun toJson(writer: JsonWriter, value_: ResponseRegisterDevice?) {
        // Null input throws rather than writing a JSON null.
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
