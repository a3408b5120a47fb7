/*
 * Converts ValidateOtpTokenResponse to and from a JSON object with the keys id, key and hash, all
 * required and non-null. While reading it loops over the object's names, fills one nullable local
 * per known key and discards unknown entries. After endObject it builds the response, throwing for
 * any key that never arrived. Writing rejects a null value and emits the three keys in a fixed
 * order through the same String adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateOtpTokenResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidateOtpTokenResponse>() {
    /**
     * selectName returns 0, 1 or 2 according to this order, and the when in fromJson depends on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "hash")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tokenId")

    /**
     * 46 is the exact length: 21 characters of prefix, 24 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
            .append("ValidateOtpTokenResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ValidateOtpTokenResponse {
        var tokenId: String? = null
        var key: String? = null
        var hash: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Keys may arrive in any order, and a duplicate key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    tokenId = stringAdapter.fromJson(reader)
                    // A JSON null for a required field fails right away and reports the reader's
                    // current path.
                    if (tokenId == null) {
                        throw Util.unexpectedNull("tokenId", "id", reader)
                    }
                }
                1 -> {
                    key = stringAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                2 -> {
                    hash = stringAdapter.fromJson(reader)
                    if (hash == null) {
                        throw Util.unexpectedNull("hash", "hash", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value of an unrecognized key is skipped whole, including any nested
                    // structure.
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Each elvis throw fires only for a key that was absent, because explicit nulls were
        // already rejected in the loop.
        return ValidateOtpTokenResponse(
            tokenId = tokenId ?: throw Util.missingProperty("tokenId", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ValidateOtpTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The output key order is fixed at id, key, hash.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.tokenId)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("hash")
        stringAdapter.toJson(writer, value.hash)
        writer.endObject()
    }
}
