/*
 * Reads and writes BannerDetail JSON objects, mapping the snake_case keys to constructor
 * parameters. fromJson walks the object once, matching each key by its index in options and
 * handing values to the shared child adapters, while unknown keys are skipped. A bitmask records
 * whether image was seen, which chooses between the plain constructor and the reflected
 * default-arguments constructor cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BannerDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerDetail>() {
    /**
     * selectName returns a key's index in this list, or -1 for any other key, so this order must
     * match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "image",
        "additional_content", "button_text", "button_action", "id_terms")

    /**
     * One adapter serves title, button_text, button_action and id_terms; a JSON null and an absent
     * key both leave the property null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val bannerContentAdapter: JsonAdapter<BannerContent> =
            moshi.adapter(BannerContent::class.java, emptySet(), "content")

    private val nullableBannerImageAdapter: JsonAdapter<BannerImage?> =
            moshi.adapter(BannerImage::class.java, emptySet(), "image")

    @Volatile
    private var constructorRef: Constructor<BannerDetail>? = null

    /**
     * Capacity 34 is the exact result length: 21 characters of prefix, 12 for BannerDetail and the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(34)
            .append("GeneratedJsonAdapter(").append("BannerDetail").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): BannerDetail {
        var title: String? = null
        var content: BannerContent? = null
        var image: BannerImage? = null
        var additionalContent: BannerContent? = null
        var buttonText: String? = null
        var buttonAction: String? = null
        var idTerms: String? = null
        // All 32 bits start set; bit 2, value 4, stands for image, the only parameter with a
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for content fails here with unexpectedNull; an absent key
                // is reported after the loop as missingProperty.
                1 -> content = bannerContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                2 -> {
                    image = nullableBannerImageAdapter.fromJson(reader)
                    // Clears bit 2 even if the value read was null: 0xFFFFFFFF and 0xFFFFFFFB
                    // gives 0xFFFFFFFB.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> additionalContent = bannerContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additionalContent", "additional_content", reader)
                4 -> buttonText = nullableStringAdapter.fromJson(reader)
                5 -> buttonAction = nullableStringAdapter.fromJson(reader)
                6 -> idTerms = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The unknown key is consumed with its whole value, nested objects included,
                    // so reading resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask bit for "image" is cleared when the property was present; otherwise its default is applied
        // through the synthetic default-arguments constructor.
        if (mask0 == 0xFFFFFFFB.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return BannerDetail(
                title = title,
                content = content ?: throw Util.missingProperty("content", "content", reader),
                image = image,
                additionalContent = additionalContent ?: throw Util.missingProperty("additionalContent", "additional_content", reader),
                buttonText = buttonText,
                buttonAction = buttonAction,
                idTerms = idTerms
            )
        } else {
            // The seven property types come first, then the Int mask and the marker type that the
            // synthetic constructor takes last.
            val localConstructor: Constructor<BannerDetail> = this.constructorRef ?:
            BannerDetail::class.java.getDeclaredConstructor(String::class.java, BannerContent::class.java, BannerImage::class.java, BannerContent::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Bit 2 is still set here, so the constructor uses null for image instead of the
            // passed argument; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                title,
                content ?: throw Util.missingProperty("content", "content", reader),
                image,
                additionalContent ?: throw Util.missingProperty("additionalContent", "additional_content", reader),
                buttonText,
                buttonAction,
                idTerms,
                mask0,
                null
            )
        }
    }
    /**
     * Writes all seven keys in the order of options, reusing the adapters that fromJson reads
     * with.
     */
    override fun toJson(writer: JsonWriter, value_: BannerDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("content")
        bannerContentAdapter.toJson(writer, value_.content)

        writer.name("image")
        nullableBannerImageAdapter.toJson(writer, value_.image)

        writer.name("additional_content")
        bannerContentAdapter.toJson(writer, value_.additionalContent)

        writer.name("button_text")
        nullableStringAdapter.toJson(writer, value_.buttonText)
        writer.name("button_action")
        nullableStringAdapter.toJson(writer, value_.buttonAction)
        writer.name("id_terms")
        nullableStringAdapter.toJson(writer, value_.idTerms)
        writer.endObject()
    }

}
