/*
 * Reads and writes BillingPreferenceResponse as a JSON object with the two string keys
 * preference_id and preference_url, both handled by one shared String adapter. fromJson matches
 * keys by index, skips any others and builds the response only once both have been seen with
 * non-null values. toJson writes both keys in a fixed order and refuses a null response.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillingPreferenceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillingPreferenceResponse>() {
    /**
     * Index 0 is preference_id and index 1 is preference_url, which is the order the branches in
     * fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("preference_id",
        "preference_url")

    /**
     * A single adapter covers both fields, since both are strings.
     */
    private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(String::class.java, emptySet(), "preferenceId")

    /**
     * 47 equals 21 prefix characters plus 25 for the type name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
		append("GeneratedJsonAdapter(").append("BillingPreferenceResponse").append(')') }

    override fun fromJson(reader: JsonReader): BillingPreferenceResponse {
        var preferenceId: String? = null
        var preferenceUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys other than the two listed come back as -1, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> preferenceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("preferenceId", "preference_id", reader)
                1 -> preferenceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preferenceUrl",
                        "preference_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole unknown value is skipped, including nested objects or arrays, to
                    // keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A reply with no preference_url key fails here with missingProperty even if preference_id
        // was read.
        return BillingPreferenceResponse(
			preferenceId = preferenceId ?: throw Util.missingProperty("preferenceId", "preference_id", reader),
            preferenceUrl = preferenceUrl ?: throw Util.missingProperty("preferenceUrl", "preference_url", reader)
        )
    }

    /**
     * There is no branch that writes JSON null, so a null response throws.
     */
    override fun toJson(writer: JsonWriter, value_: BillingPreferenceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("preference_id")
        stringAdapter.toJson(writer, value_.preferenceId)
        writer.name("preference_url")
        stringAdapter.toJson(writer, value_.preferenceUrl)
        writer.endObject()
    }
}
