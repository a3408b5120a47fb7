/*
 * Converts RechargePreferenceResponse to and from a JSON object with three required string keys:
 * id, external_id and preference_id. fromJson gathers each key into a nullable local while it
 * walks the object. It builds the instance only after endObject, so a key that never appeared is
 * reported once the object is fully read. toJson writes the same three names back. Both directions
 * share one string adapter and one name table.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RechargePreferenceResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RechargePreferenceResponse>() {

    /**
     * Index numbers follow this order: "id" is 0, "external_id" is 1 and "preference_id" is 2.
     * selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "external_id", "preference_id")

    /**
     * This one String adapter serves all three fields, despite the "id" label.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RechargePreferenceResponse)"
    }

    override fun fromJson(reader: JsonReader): RechargePreferenceResponse {
        var id: String? = null
        var externalId: String? = null
        var preferenceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, and the error carries both the Kotlin
                // and the JSON name.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> externalId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("externalId", "external_id", reader)
                2 -> preferenceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("preferenceId", "preference_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","external_id":"b"} gets through the loop, then throws here because
        // preferenceId is still null.
        return RechargePreferenceResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            externalId = externalId
                ?: throw Util.missingProperty("externalId", "external_id", reader),
            preferenceId = preferenceId
                ?: throw Util.missingProperty("preferenceId", "preference_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargePreferenceResponse?) {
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
