/*
 * Converts AuthToken to and from JSON through Moshi, mapping the token_check key to tokenCheck.
 * Reading walks the object's keys, fills tokenCheck from the matching key and skips all others,
 * then builds the object. Writing emits exactly that one key.
 */
package ar.com.zalvafen.login.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthTokenJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AuthToken>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token_check")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tokenCheck")

    override fun fromJson(reader: JsonReader): AuthToken {
        var tokenCheck: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 for token_check) or -1 for any
            // other key. An explicit JSON null for token_check throws rather than being kept.
            when (reader.selectName(options)) {
                0 -> tokenCheck = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tokenCheck", "token_check", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appears, tokenCheck is still null here, and a missing-property error is
        // thrown.
        return AuthToken(
                tokenCheck = tokenCheck ?: throw Util.missingProperty("tokenCheck", "token_check",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token_check")
        stringAdapter.toJson(writer, value_.tokenCheck)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthToken)"
}
