/*
 * Reads and writes LordeTo as a JSON object holding two arrays of contact items. Each array is
 * delegated to a List<ContactItem> adapter obtained from Moshi, so element parsing and its errors
 * come from the adapter Moshi supplies for ContactItem. Both keys must be present and non-null. An
 * empty array is accepted and gives an empty list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LordeToJsonAdapter(moshi: Moshi) : JsonAdapter<LordeTo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("social_network", "contact_numbers")
    /**
     * This adapter is built once from a parameterized List type and reused for both keys, since
     * both hold the same element type.
     */
    private val listOfContactItemAdapter = moshi.adapter<List<ContactItem>>(
        Types.newParameterizedType(List::class.java, ContactItem::class.java),
        emptySet(), "socialNetworks")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LordeTo").append(')')
    }

    override fun fromJson(reader: JsonReader): LordeTo {
        reader.beginObject()
        var socialNetworks: List<ContactItem>? = null
        var contactNumbers: List<ContactItem>? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A bad element aborts the whole read with an exception, so no partial list is
                // kept.
                0 -> socialNetworks = listOfContactItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("socialNetworks", "social_network", reader)
                1 -> contactNumbers = listOfContactItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactNumbers", "contact_numbers", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // With input {"social_network":[]}, socialNetworks becomes an empty list and the missing
        // contact_numbers throws here.
        return LordeTo(
                socialNetworks = socialNetworks ?: throw Util.missingProperty("socialNetworks", "social_network", reader),
                contactNumbers = contactNumbers ?: throw Util.missingProperty("contactNumbers", "contact_numbers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LordeTo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("social_network")
        // The lists are written in the same key order as options, with social networks first.
        listOfContactItemAdapter.toJson(writer, value_.socialNetworks)
        writer.name("contact_numbers")
        listOfContactItemAdapter.toJson(writer, value_.contactNumbers)
        writer.endObject()
    }
}
