/*
 * Converts PrivacyPolicyItem to and from a JSON object whose items key holds an array. Moshi
 * builds a list adapter from List and PrivacyPolicyContent. Each array element goes through that
 * list adapter, so every element is decoded by the PrivacyPolicyContent adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PrivacyPolicyItemJsonAdapter(moshi: Moshi) : JsonAdapter<PrivacyPolicyItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    
    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure.
     */
    private val listOfPrivacyPolicyContentAdapter: JsonAdapter<List<PrivacyPolicyContent>> = moshi.adapter(Types.newParameterizedType(List::class.java, PrivacyPolicyContent::class.java), emptySet(), "items")
    
    /**
     * The capacity 39 is the exact length of the result: 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PrivacyPolicyItem").append(')')
    }
    
    override fun fromJson(reader: JsonReader): PrivacyPolicyItem {
        var items: List<PrivacyPolicyContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null array throws, while an empty array yields an empty list.
                0 -> items = listOfPrivacyPolicyContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    // Unknown keys are consumed name first, then value, so the loop stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without items, the read fails with missingProperty.
        return PrivacyPolicyItem(
                items = items ?: throw Util.missingProperty("items", "items", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PrivacyPolicyItem?) {
        // Null input throws; use nullSafe() where null is allowed.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        listOfPrivacyPolicyContentAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
