/*
 * Maps LordeTo to a JSON object holding two arrays of contact items. Both arrays go through one
 * List<ContactItem> adapter taken from the Moshi instance, so each element is read and written by
 * whatever adapter that instance has for ContactItem. Unknown keys are skipped; a null array fails
 * immediately and an absent one fails when the result is built.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes LordeTo; both lists use the JSON keys social_network and contact_numbers,
 * not the Kotlin property names.
 */
class LordeToJsonAdapter(moshi: Moshi) : JsonAdapter<LordeTo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("social_network",
            "contact_numbers")

    /**
     * The parameterized type makes Moshi supply a collection adapter for List<ContactItem> rather
     * than one for a raw List.
     */
    private val listOfContactItemAdapter: JsonAdapter<List<ContactItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ContactItem::class.java),
            emptySet(), "socialNetworks")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LordeTo)"
    }

    override fun fromJson(reader: JsonReader): LordeTo {
        reader.beginObject()
        var socialNetworks: List<ContactItem>? = null
        var contactNumbers: List<ContactItem>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array [] is accepted and yields an empty list; only a JSON null is
                // rejected. Errors name both the Kotlin property and the JSON key.
                0 -> socialNetworks = listOfContactItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("socialNetworks", "social_network", reader)
                1 -> contactNumbers = listOfContactItemAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contactNumbers", "contact_numbers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LordeTo(
            socialNetworks = socialNetworks ?: throw Util.missingProperty("socialNetworks",
                "social_network", reader),
            contactNumbers = contactNumbers ?: throw Util.missingProperty("contactNumbers",
                "contact_numbers", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LordeTo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names written must match the options above so that output read back by fromJson lands in
        // the same properties.
        writer.name("social_network")
        listOfContactItemAdapter.toJson(writer, value_.socialNetworks)
        writer.name("contact_numbers")
        listOfContactItemAdapter.toJson(writer, value_.contactNumbers)
        writer.endObject()
    }
}
