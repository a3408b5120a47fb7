/*
 * Turns a JSON object with label, redirect and type keys into an ActionLink, and back again. While
 * reading, it records in a bit mask which of the three keys were seen. If all were seen, the
 * normal constructor runs. Otherwise a cached reflective default-argument constructor fills in the
 * class defaults for the missing ones. Writing always emits all three keys.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ActionLinkJsonAdapter(moshi: Moshi) : JsonAdapter<ActionLink>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "redirect", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "label")
    private val typeAdapter: JsonAdapter<Type> = moshi.adapter<Type>(Type::class.java, emptySet(), "type")
    @Volatile
    private var constructorRef: Constructor<ActionLink>? = null
    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("ActionLink").append(')') }

    override fun fromJson(reader: JsonReader): ActionLink {
        var label: String? = null
        var redirect: String? = null
        var type: Type? = null
        // Starts with every bit set: bit 0 is label, bit 1 is redirect and bit 2 is type. A bit
        // that is still set tells the default-argument constructor to use that parameter's
        // default.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null fails here instead of falling back to
                    // the default.
                    label = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    redirect = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("redirect", "redirect", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    type = this.typeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals -8 only after all three bits are cleared, so all three locals are
        // non-null here.
        if (mask0 == 0xfffffff8.toInt()) {
            return ActionLink(label as String, redirect as String, type as Type)
        } else {
            // Example: {"label":"Go","type":...} leaves the mask at 0xfffffffa, so bit 1 stays set
            // and redirect gets its default empty string. The constructor is looked up once and
            // kept in the volatile field for later calls.
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?: ActionLink::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Type::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructorRef.newInstance(label, redirect, type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActionLink?) {
        value_?.let {
            writer.beginObject()
            writer.name("label")
            this.stringAdapter.toJson(writer, it.label)
            writer.name("redirect")
            this.stringAdapter.toJson(writer, it.redirect)
            writer.name("type")
            this.typeAdapter.toJson(writer, it.type)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
