/*
 * Converts RecaptchaRequestModel to and from a JSON object with three required string keys.
 * fromJson collects each key into a nullable local and builds the model only after the object
 * ends. An explicit null throws unexpectedNull, and a missing key throws missingProperty. Unknown
 * keys are skipped, a repeated key keeps its last value, and toJson writes the keys in a fixed
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecaptchaRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecaptchaRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "siteKey", "action")

    /**
     * A single String adapter serves all three fields, even though only "token" is passed as the
     * field name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): RecaptchaRequestModel {
        reader.beginObject()
        var token: String? = null
        var siteKey: String? = null
        var action: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "token", "token", reader
                )

                1 -> siteKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "siteKey", "siteKey", reader
                )

                2 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "action", "action", reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so when several keys are missing, the error names
        // token first, then siteKey, then action.
        return RecaptchaRequestModel(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            siteKey = siteKey ?: throw Util.missingProperty("siteKey", "siteKey", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RecaptchaRequestModel?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("siteKey")
        stringAdapter.toJson(writer, value.siteKey)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RecaptchaRequestModel)"
}
