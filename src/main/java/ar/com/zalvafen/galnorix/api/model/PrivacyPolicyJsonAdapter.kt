/*
 * Reads and writes PrivacyPolicy as a JSON object whose key privacyPoliticsCfList holds a
 * PrivacyPolicyItem. That item in turn nests items, content and HTML through the adapters Moshi
 * supplies. The JSON key differs from the property name privacyPolitics, so both names appear in
 * error messages.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrivacyPolicyJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicy>() {
    /**
     * Only this one key is recognised; every other key is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("privacyPoliticsCfList")
    
    /**
     * The third argument names the privacyPolitics property for Moshi's error reporting; it is not
     * the JSON key.
     */
    private val privacyPolicyItemAdapter: JsonAdapter<PrivacyPolicyItem> = moshi.adapter(PrivacyPolicyItem::class.java, emptySet(), "privacyPolitics")
    
    /**
     * The capacity 35 equals 21 + 13 + 1, the length of the result.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicy").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PrivacyPolicy {
        var item: PrivacyPolicyItem? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value under privacyPoliticsCfList throws, and a repeated key keeps the
                // last value.
                0 -> item = privacyPolicyItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyPolitics", "privacyPoliticsCfList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty, naming both the property and the JSON key.
        return PrivacyPolicy(
                privacyPolitics = item ?: throw Util.missingProperty("privacyPolitics", "privacyPoliticsCfList", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PrivacyPolicy?) {
        // Null input throws; wrap this adapter with nullSafe() for nullable values.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("privacyPoliticsCfList")
        privacyPolicyItemAdapter.toJson(writer, value_.privacyPolitics)
        writer.endObject()
    }
}
