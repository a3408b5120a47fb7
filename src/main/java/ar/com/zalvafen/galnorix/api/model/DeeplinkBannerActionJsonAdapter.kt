/*
 * Converts DeeplinkBannerAction to and from a JSON object with the keys text, icon_type and
 * url_redirect. fromJson matches each key by its index in options, collects the values in locals
 * and skips unknown keys. It then chooses a constructor. If icon_type was present, it calls the
 * primary constructor. If icon_type was absent, it calls a reflective default-argument
 * constructor, cached in constructorRef, so Kotlin applies the default icon type of 0. toJson
 * writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeeplinkBannerActionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DeeplinkBannerAction>() {
    /**
     * The order of these names fixes the indexes 0, 1 and 2 that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "icon_type",
            "url_redirect")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "iconType")

    /**
     * Volatile makes the cached constructor visible to other threads. If two threads race here,
     * each looks up the constructor once and the results are equal.
     */
    @Volatile
    private var constructorRef: Constructor<DeeplinkBannerAction>? = null

    /**
     * The capacity of 42 equals the length of "GeneratedJsonAdapter(DeeplinkBannerAction)", which
     * is 21 + 20 + 1.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("DeeplinkBannerAction").append(')')
        }

    override fun fromJson(reader: JsonReader): DeeplinkBannerAction {
        var title: String? = null
        var iconType: Int? = null
        var urlRedirect: String? = null
        // Bit 1 stays set while icon_type is absent, so the default constructor supplies it
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for text throws unexpectedNull here. A text key that is
                // absent throws missingProperty only after the whole object has been read.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "text", reader)
                1 -> {
                    iconType = nullableIntAdapter.fromJson(reader)
                    // ANDing with 0xfffffffd clears only bit 1. For example, mask0 goes from -1 to
                    // -3. Bit 1 is the bit for the iconType parameter, so a JSON null stays null
                    // instead of becoming 0.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> urlRedirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlRedirect",
                        "url_redirect", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means icon_type was seen, so the primary constructor can take iconType as
        // it is.
        if (mask0 == 0xfffffffd.toInt()) {
            return DeeplinkBannerAction(title ?: throw Util.missingProperty("title", "text",
                    reader), iconType, urlRedirect ?: throw Util.missingProperty("urlRedirect",
                    "url_redirect", reader))
        } else {
            // The signature is the three properties, followed by the int mask and the marker that
            // Kotlin's synthetic default constructor takes. With mask -1, bit 1 is set, so
            // iconType gets its default of 0.
            val localConstructor = constructorRef ?: DeeplinkBannerAction::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    title ?: throw Util.missingProperty("title", "text", reader),
                    iconType,
                    urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeeplinkBannerAction?) {
        if (value_ == null) {
            // A null value is rejected here. Nullable values must go through nullSafe().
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
