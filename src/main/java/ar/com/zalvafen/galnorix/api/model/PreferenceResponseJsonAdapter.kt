/*
 * Converts PreferenceResponse to and from a JSON object keyed "id", "external_id" and
 * "preference_id", with one Moshi String adapter shared by all three fields. fromJson fills
 * nullable locals in whatever order the keys arrive and skips unknown keys. It then builds the
 * response after endObject, throwing a Moshi data exception for a null value or an absent key.
 * toJson writes all three keys in that order and rejects a null response.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreferenceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreferenceResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "external_id", "preference_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The capacity is exact: 21 prefix characters, plus 18 for the type name, plus one
     * parenthesis, makes 40.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("PreferenceResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PreferenceResponse {
        var id: String? = null
        var externalId: String? = null
        var preferenceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, from 0 to 2, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> externalId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("externalId", "external_id", reader)
                2 -> preferenceId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("preferenceId", "preference_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys can only be detected here, once the whole object has been read; for example,
        // {"id":"a","external_id":"b"} fails on preference_id.
        return PreferenceResponse(id ?: throw Util.missingProperty("id", "id", reader), externalId ?:
                throw Util.missingProperty("externalId", "external_id", reader), preferenceId ?:
                throw Util.missingProperty("preferenceId", "preference_id", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PreferenceResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("external_id")
        stringAdapter.toJson(writer, value_.externalId)
        writer.name("preference_id")
        stringAdapter.toJson(writer, value_.preferenceId)
        writer.endObject()
    }
}
