/*
 * Converts ContactItem to and from JSON with Moshi. fromJson fills four nullable locals in
 * whatever key order the input uses and rejects explicit nulls as soon as they are read. After the
 * object ends, it throws for the first absent field. toJson writes id, name, redirect and icon in
 * that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactItemJsonAdapter(moshi: Moshi) : JsonAdapter<ContactItem>() {
    /**
     * Positions 0 to 3 correspond to the when branches in fromJson, so reordering one requires
     * reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "redirect", "icon")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * This adapter is shared by name, redirect and icon, the three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ContactItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ContactItem {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var redirect: String? = null
        var icon: String? = null
        
        // Example: {"id":4,"name":"x","extra":1,"redirect":"r","icon":"i"} sets id and name, skips
        // extra, then sets redirect and icon, which yields ContactItem(4, "x", "r", "i").
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> redirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirect", "redirect", reader)
                3 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // For input that lacks icon, the first three checks pass and the fourth throws, naming
        // both the Kotlin property and the JSON key.
        return ContactItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("redirect")
        stringAdapter.toJson(writer, value_.redirect)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
