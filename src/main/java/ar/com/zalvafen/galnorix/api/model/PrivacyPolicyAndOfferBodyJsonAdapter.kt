/*
 * Converts PrivacyPolicyAndOfferBody to and from a JSON object with the boolean keys pdp and
 * optin. fromJson walks the object once and matches each key against the options table. It hands
 * each value to one shared Boolean adapter and builds the object only after endObject. toJson
 * writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyPolicyAndOfferBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicyAndOfferBody>() {
    /**
     * Key order here sets the indexes that selectName returns: pdp is 0 and optin is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pdp", "optin")
    
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "privacyPolicyValue")
    
    /**
     * The capacity 47 is the exact length of the result: 21 + 25 + 1 characters.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyAndOfferBody").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PrivacyPolicyAndOfferBody {
        var privacyPolicyValue: Boolean? = null
        var offersPolicyValue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key throws at once instead of being stored, and a
                // repeated key overwrites the earlier value.
                0 -> privacyPolicyValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacyPolicyValue", "pdp", reader)
                1 -> offersPolicyValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offersPolicyValue", "optin", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either flag is still absent after the loop, missingProperty throws, so both keys are
        // required.
        return PrivacyPolicyAndOfferBody(
                privacyPolicyValue = privacyPolicyValue ?: throw Util.missingProperty("privacyPolicyValue", "pdp", reader),
                offersPolicyValue = offersPolicyValue ?: throw Util.missingProperty("offersPolicyValue", "optin", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PrivacyPolicyAndOfferBody?) {
        // Null input throws, so callers that allow null must wrap this adapter with nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("pdp")
        booleanAdapter.toJson(writer, value_.privacyPolicyValue)
        writer.name("optin")
        booleanAdapter.toJson(writer, value_.offersPolicyValue)
        writer.endObject()
    }
}
