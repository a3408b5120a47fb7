/*
 * Reads and writes PrivacyPolicyContent as a JSON object whose one known key, privacyPolicy, holds
 * a nested object. That nested object is decoded by the PrivacyPolicyHtml adapter obtained from
 * Moshi. Unknown keys are skipped, and the result is built only once the whole object is read.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyPolicyContentJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicyContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("privacyPolicy")
    
    private val privacyPolicyHtmlAdapter: JsonAdapter<PrivacyPolicyHtml> = moshi.adapter(PrivacyPolicyHtml::class.java, emptySet(), "privacyPolicy")
    
    /**
     * The capacity 42 is the exact length of the result: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyContent").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PrivacyPolicyContent {
        var privacyPolicy: PrivacyPolicyHtml? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws immediately, and if the key appears twice, the last value
                // wins.
                0 -> privacyPolicy = privacyPolicyHtmlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyPolicy", "privacyPolicy", reader)
                -1 -> {
                    // Any key other than privacyPolicy is dropped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty, so privacyPolicy is required.
        return PrivacyPolicyContent(
                privacyPolicy = privacyPolicy ?: throw Util.missingProperty("privacyPolicy", "privacyPolicy", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PrivacyPolicyContent?) {
        // Null input throws, so callers that allow null must use nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("privacyPolicy")
        privacyPolicyHtmlAdapter.toJson(writer, value_.privacyPolicy)
        writer.endObject()
    }
}
