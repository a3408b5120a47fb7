/*
 * Converts PersonalPayPreferenceResponse to and from a JSON object with the snake_case keys
 * callback_url and payment_id. fromJson matches each key against the options table by index and
 * reads both values through one shared String adapter. It holds the values in nullable locals and
 * skips unknown keys, and only after the object closes does it require both. toJson writes both
 * keys in a fixed order, and neither read nor write accepts a null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [PersonalPayPreferenceResponse].
 */
@Suppress("DEPRECATION", "UnusedImport", "unused")
class PersonalPayPreferenceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PersonalPayPreferenceResponse>() {
    /**
     * The position of each name here is the index selectName returns, so 0 must stay callback_url
     * and 1 payment_id to match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("callback_url",
            "payment_id")

    /**
     * Both fields are Strings, so this one adapter is reused for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "callbackUrl")

    override fun toString(): String = "GeneratedJsonAdapter(PersonalPayPreferenceResponse)"

    override fun fromJson(reader: JsonReader): PersonalPayPreferenceResponse {
        var callbackUrl: String? = null
        var paymentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull, which is kept separate
                // from a key that is absent.
                0 -> callbackUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callbackUrl",
                        "callback_url", reader)
                1 -> paymentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentId",
                        "payment_id", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Skipping the value as well as the name leaves the reader at the next key, so
                  // {"extra":1} is consumed without error.
                  reader.skipValue()
                }
            }
        }
        // Closing the object first means a missing key is reported only after the whole object has
        // been read.
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty throws; for example,
        // {"payment_id":"x"} fails on callbackUrl.
        return PersonalPayPreferenceResponse(
            callbackUrl = callbackUrl ?: throw Util.missingProperty("callbackUrl", "callback_url",
                    reader),
            paymentId = paymentId ?: throw Util.missingProperty("paymentId", "payment_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PersonalPayPreferenceResponse?) {
        // Writing JSON null requires wrapping this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("callback_url")
        stringAdapter.toJson(writer, value_.callbackUrl)
        writer.name("payment_id")
        stringAdapter.toJson(writer, value_.paymentId)
        writer.endObject()
    }
}
