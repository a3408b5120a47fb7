/*
 * Converts EventBannerAction to and from a JSON object with the keys text, icon_type and
 * url_redirect. fromJson throws missingProperty if text or url_redirect is absent, and
 * unexpectedNull if either holds JSON null. icon_type is optional and nullable. The mask records
 * only whether icon_type was read: if it was, the plain constructor runs. Otherwise a cached,
 * reflectively found default-arguments constructor supplies the class's default icon type of 0.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventBannerActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<EventBannerAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "icon_type", "url_redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "iconType")

    @Volatile
    private var constructorRef: Constructor<EventBannerAction>? = null

    override fun toString(): String {
        // 39 is the exact length of GeneratedJsonAdapter(EventBannerAction): 21 + 17 + 1
        // characters.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("EventBannerAction").append(')') }
    }

    override fun fromJson(reader: JsonReader): EventBannerAction {
        var title: String? = null
        var iconType: Int? = null
        var urlRedirect: String? = null

        // Bit 1 corresponds to iconType, the second constructor parameter and the only one with a
        // declared default; no other branch changes the mask.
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
                    // JSON null is accepted and clears bit 1 just like a number would, so an
                    // explicit null is kept rather than replaced by 0.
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
        // 0xFFFFFFFD is -1 with bit 1 cleared, meaning icon_type was present. The required fields
        // are null-checked on both branches because selectName may never have matched their keys.
        return if (mask0 == 0xFFFFFFFD.toInt()) {
            // All parameters with defaults are provided.
            EventBannerAction(
                    title = title ?: throw Util.missingProperty("title", "text", reader),
                    urlRedirect = urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    iconType = iconType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<EventBannerAction>? = this.constructorRef
            // The constructor is resolved only when icon_type is missing, then stored for reuse by
            // later calls.
            if (localConstructor == null) {
                localConstructor = EventBannerAction::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Because bit 1 is still set, the constructor ignores the null iconType passed here
            // and applies its default of 0.
            localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "text", reader),
                    iconType,
                    urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    mask0,
                    /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EventBannerAction?) {
        // Null values are rejected rather than written; callers must use nullSafe to write JSON
        // null.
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
