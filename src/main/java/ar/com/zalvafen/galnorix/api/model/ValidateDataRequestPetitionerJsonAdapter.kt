/*
 * Converts ValidateDataRequestPetitioner to and from a JSON object. Neither field has a default,
 * so parsing needs no mask. Each key is read into a nullable local, and the object is built
 * directly once the JSON object closes.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidateDataRequestPetitionerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ValidateDataRequestPetitioner>() {

    /**
     * Position in this list is the selectName result matched by the when below: 0 is can_send_data
     * and 1 is subscriber_key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("can_send_data", "subscriber_key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "canSendData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "petitionerSubscriberKey")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ValidateDataRequestPetitioner)"
    }

    override fun fromJson(reader: JsonReader): ValidateDataRequestPetitioner {
        var canSendData: Boolean? = null
        var petitionerSubscriberKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws unexpectedNull right away, before the
                // missing-key check is reached.
                0 -> canSendData = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canSendData",
                    "can_send_data", reader)
                1 -> petitionerSubscriberKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("petitionerSubscriberKey",
                    "subscriber_key", reader)
                -1 -> {
                    // Unknown keys are dropped along with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen throws missingProperty. can_send_data is checked first, so when both
        // keys are absent the error names it.
        return ValidateDataRequestPetitioner(canSendData ?: throw Util.missingProperty("canSendData",
            "can_send_data", reader), petitionerSubscriberKey ?: throw Util.missingProperty("petitionerSubscriberKey",
            "subscriber_key", reader))
    }

    override fun toJson(writer: JsonWriter, value: ValidateDataRequestPetitioner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both keys in the same order as options.
        writer.beginObject()
        writer.name("can_send_data")
        booleanAdapter.toJson(writer, value.canSendData)
        writer.name("subscriber_key")
        stringAdapter.toJson(writer, value.petitionerSubscriberKey)
        writer.endObject()
    }
}
