/*
 * Reads and writes AppLinkBannerAction using the JSON names text, icon_type and url_redirect. Only
 * iconType has a default, so the mask tracks just that one bit. title and urlRedirect are
 * required, and if either is absent a missing-property error is raised after the object is read.
 * When icon_type was present the plain constructor runs; otherwise the reflective default-argument
 * constructor supplies iconType's default.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AppLinkBannerActionJsonAdapter(moshi: Moshi) : JsonAdapter<AppLinkBannerAction>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "icon_type",
            "url_redirect")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")
    /**
     * Uses the boxed Integer type so that an explicit JSON null is accepted and kept as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "iconType")
    @Volatile
    private var constructorRef: Constructor<AppLinkBannerAction>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AppLinkBannerAction").append(')') }

    override fun fromJson(reader: JsonReader): AppLinkBannerAction {
        var title: String? = null
        var iconType: Int? = null
        var urlRedirect: String? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A title that is present but null fails at once; an absent title is caught only
                // after endObject below.
                0 -> title = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "text", reader)
                1 -> {
                    iconType = this.nullableIntAdapter.fromJson(reader)
                    // iconType has a default value; clear its mask bit
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> urlRedirect = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("urlRedirect", "url_redirect", reader)
            }
        }
        reader.endObject()
        // Example: seeing icon_type clears bit 1, giving 0xfffffffd and the plain constructor. If
        // icon_type is absent, the mask stays -1 and iconType becomes 0, whereas "icon_type": null
        // yields null.
        if (mask0 == 0xfffffffd.toInt()) {
            return AppLinkBannerAction(title ?: throw Util.missingProperty("title", "text",
                    reader), iconType, urlRedirect ?: throw
                    Util.missingProperty("urlRedirect", "url_redirect", reader))
        } else {
            // The parameter list matches the synthetic constructor: the three properties, the mask
            // int and the marker, which newInstance below passes as null.
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef ?: AppLinkBannerAction::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructorRef.newInstance(title ?: throw Util.missingProperty("title", "text",
                    reader), iconType, urlRedirect ?: throw
                    Util.missingProperty("urlRedirect", "url_redirect", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AppLinkBannerAction?) {
        value_?.let {
            writer.beginObject()
            writer.name("text")
            this.stringAdapter.toJson(writer, it.title)
            writer.name("icon_type")
            this.nullableIntAdapter.toJson(writer, it.iconType)
            writer.name("url_redirect")
            this.stringAdapter.toJson(writer, it.urlRedirect)
            writer.endObject()
        } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
}
