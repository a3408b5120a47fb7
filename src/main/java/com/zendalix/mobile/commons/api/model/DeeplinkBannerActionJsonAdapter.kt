/*
 * Converts DeeplinkBannerAction to and from a JSON object with the keys text, icon_type and
 * url_redirect. fromJson requires text and url_redirect: it fails with missingProperty when either
 * is absent and with unexpectedNull when either is JSON null. icon_type may be absent or null.
 * Only icon_type is tracked in the mask. If it was present, the constructor is called directly;
 * otherwise the default-arguments constructor, found by reflection and cached, fills in the
 * class's default of 0.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkBannerActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeeplinkBannerAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "icon_type", "url_redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "iconType")

    @Volatile
    private var constructorRef: Constructor<DeeplinkBannerAction>? = null

    override fun toString(): String {
        // 42 is the length of GeneratedJsonAdapter(DeeplinkBannerAction): 21 + 20 + 1 characters.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("DeeplinkBannerAction").append(')') }
    }

    override fun fromJson(reader: JsonReader): DeeplinkBannerAction {
        var title: String? = null
        var iconType: Int? = null
        var urlRedirect: String? = null

        // Only bit 1, for iconType at parameter position 1, is ever cleared, because iconType is
        // the only parameter with a declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "text", reader)
                    }
                }
                1 -> {
                    // An explicit JSON null is kept and still clears bit 1. So icon_type: null
                    // yields a null iconType, while an absent key yields the default 0.
                    iconType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    urlRedirect = stringAdapter.fromJson(reader)
                    if (urlRedirect == null) {
                        throw Util.unexpectedNull("urlRedirect", "url_redirect", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Equality with 0xFFFFFFFD means icon_type was read. title and urlRedirect are checked
        // with missingProperty on both branches, because their keys may never have appeared.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are provided.
            DeeplinkBannerAction(
                    title = title ?: throw Util.missingProperty("title", "text", reader),
                    urlRedirect = urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    iconType = iconType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<DeeplinkBannerAction>? = this.constructorRef
            // The lookup runs only on the first call that lacks icon_type; later calls reuse
            // constructorRef.
            if (localConstructor == null) {
                localConstructor = DeeplinkBannerAction::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The mask keeps bit 1 set, which tells the constructor to use iconType's default
            // instead of the null passed here.
            localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "text", reader),
                    iconType,
                    urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DeeplinkBannerAction?) {
        // Null values are rejected rather than written; wrap this adapter with nullSafe to allow
        // them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.title)

        writer.name("icon_type")
        nullableIntAdapter.toJson(writer, value.iconType)

        writer.name("url_redirect")
        stringAdapter.toJson(writer, value.urlRedirect)

        writer.endObject()
    }
}
