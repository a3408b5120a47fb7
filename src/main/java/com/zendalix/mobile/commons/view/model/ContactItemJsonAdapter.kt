/*
 * Converts ContactItem to and from a JSON object with keys id, name, redirect and icon. Reading
 * collects each field into a nullable local while scanning keys, then builds the item once the
 * object closes, so key order in the input does not matter. An explicit JSON null for any field
 * fails at once, and a key absent by the end fails when the item is built. Writing emits the four
 * keys in a fixed order.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactItemJsonAdapter(moshi: Moshi) : JsonAdapter<ContactItem>() {
    /**
     * Key order here fixes the indexes that selectName returns below: 0 id, 1 name, 2 redirect, 3
     * icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "redirect", "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "id")

    /**
     * One String adapter serves name, redirect and icon alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactItem)"
    }

    override fun fromJson(reader: JsonReader): ContactItem {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var redirect: String? = null
        var icon: String? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> redirect = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("redirect", "redirect", reader)
                3 -> icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run here, after endObject, in argument order, so an object like
        // {"id":1,"name":"a"} fails on redirect.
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
