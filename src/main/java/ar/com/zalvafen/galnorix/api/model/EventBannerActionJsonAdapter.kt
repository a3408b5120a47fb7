/*
 * Converts EventBannerAction to and from a JSON object keyed text, icon_type and url_redirect.
 * fromJson walks the keys by their index in options, skips unknown keys and records in mask0
 * whether icon_type appeared. A seen icon_type leads to the primary constructor. A missing
 * icon_type leads to Kotlin's synthetic default constructor, found by reflection and cached, which
 * fills in 0. toJson emits every key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventBannerActionJsonAdapter(moshi: Moshi) : JsonAdapter<EventBannerAction>() {

    /**
     * The indexes 0 to 2 used in fromJson follow the order of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "icon_type", "url_redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "iconType")

    /**
     * Volatile publishes the cached constructor across threads. A lost race only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<EventBannerAction>? = null

    /**
     * The capacity of 39 matches the length of "GeneratedJsonAdapter(EventBannerAction)", which is
     * 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EventBannerAction").append(')')
    }

    override fun fromJson(reader: JsonReader): EventBannerAction {
        var title: String? = null
        var iconType: Int? = null
        var urlRedirect: String? = null
        // Bit 1 stays set while icon_type is absent, so the default constructor supplies it
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for text fails immediately with unexpectedNull. A missing text key
                // fails with missingProperty when the instance is built.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "text", reader)
                1 -> {
                    iconType = nullableIntAdapter.fromJson(reader)
                    // This clears bit 1 only, so -1 becomes -3. Bit 1 marks the iconType parameter
                    // as "use default", so clearing it keeps an explicit JSON null as null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> urlRedirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlRedirect", "url_redirect", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An equal mask means icon_type was present, so no default is needed and the direct call
        // is used.
        return if (mask0 == 0xfffffffd.toInt()) {
            EventBannerAction(
                    title ?: throw Util.missingProperty("title", "text", reader),
                    iconType,
                    urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader)
            )
        } else {
            // The parameters are the three properties, then the mask int and the marker argument
            // of Kotlin's default-argument constructor. With bit 1 still set, iconType defaults to
            // 0.
            val localConstructor = constructorRef ?: EventBannerAction::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "text", reader),
                    iconType,
                    urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventBannerAction?) {
        if (value_ == null) {
            // Writing a null value is refused. Callers wrap the adapter in nullSafe() for that.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.title)

        writer.name("icon_type")
        nullableIntAdapter.toJson(writer, value_.iconType)

        writer.name("url_redirect")
        stringAdapter.toJson(writer, value_.urlRedirect)

        writer.endObject()
    }
}
