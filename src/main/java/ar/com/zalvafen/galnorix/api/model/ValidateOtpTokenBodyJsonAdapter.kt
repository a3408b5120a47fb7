/*
 * Converts ValidateOtpTokenBody to and from a JSON object with the keys id, token and channel.
 * fromJson collects each key into a nullable local, in whatever order the keys arrive, and skips
 * unknown keys. It fails as soon as any key holds null, and fails again after the object ends if
 * any key never appeared. toJson refuses a null body and writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateOtpTokenBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ValidateOtpTokenBody>() {
    /**
     * The order of the names fixes the selectName results: 0 for id, 1 for token and 2 for
     * channel. These must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "channel")

    /**
     * One String adapter serves all three fields, since each is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenId")

    /**
     * 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ValidateOtpTokenBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidateOtpTokenBody {
        var tokenId: String? = null
        var token: String? = null
        var channel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value replaces the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    tokenId = stringAdapter.fromJson(reader)
                    if (tokenId == null) {
                        throw Util.unexpectedNull("tokenId", "id", reader)
                    }
                }
                1 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                2 -> {
                    channel = stringAdapter.fromJson(reader)
                    if (channel == null) {
                        throw Util.unexpectedNull("channel", "channel", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value keeps the reader aligned on the next name for the
                    // following hasNext check.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null local here means the key was never present, because an explicit null already
        // threw inside the loop.
        return ValidateOtpTokenBody(
            tokenId = tokenId ?: throw Util.missingProperty("tokenId", "id", reader),
            token = token ?: throw Util.missingProperty("token", "token", reader),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateOtpTokenBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written as id, token, channel regardless of the order in which they were
        // read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.tokenId)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("channel")
        stringAdapter.toJson(writer, value.channel)
        writer.endObject()
    }
}
