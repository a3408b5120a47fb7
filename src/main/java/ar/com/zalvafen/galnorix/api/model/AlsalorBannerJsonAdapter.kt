/*
 * Turns a JSON object into an AlsalorBanner and writes one back out, handing each of the four
 * properties to its own Moshi adapter. On reading, fromJson records in a bit mask which of title,
 * content and icon were present. When all three were present it calls the constructor directly.
 * Otherwise it looks up a default-aware constructor by reflection, caches it, and passes the mask
 * so missing properties take their constructor defaults. "variant" is tracked apart from the mask
 * and must be present and non-null on both paths.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Style
import java.lang.reflect.Constructor

/**
 * Moshi adapter for AlsalorBanner; "variant" is required and non-null, the other three
 * properties may be absent or null.
 */
class AlsalorBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorBanner>() {
    /**
     * Key order sets the selectName result: title is 0, content 1, icon 2, variant 3, matching the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "content",
        "icon", "variant")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableAlsalorBannerContentAdapter:
            JsonAdapter<AlsalorBannerContent?> =
        moshi.adapter(AlsalorBannerContent::class.java, emptySet(), "content")

    private val nullableBannerImageAdapter: JsonAdapter<BannerImage?> = moshi.adapter(
        BannerImage::class.java, emptySet(), "icon")

    /**
     * The Style adapter is typed non-null, so a JSON null for "variant" is rejected in fromJson
     * rather than stored.
     */
    private val styleAdapter: JsonAdapter<Style> = moshi.adapter(Style::class.java, emptySet(),
        "variant")

    @Volatile
    private var constructorRef: Constructor<AlsalorBanner>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AlsalorBanner").append(')')
    }

    @Suppress("RemoveExplicitTypeArguments")
    override fun fromJson(reader: JsonReader): AlsalorBanner {
        var title: String? = null
        var content: AlsalorBannerContent? = null
        var icon: BannerImage? = null
        var variant: Style? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    // Only bits 0 to 2 are ever cleared, because "variant" has no default and
                    // takes no mask bit.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    content = this.nullableAlsalorBannerContentAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    icon = this.nullableBannerImageAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    variant = this.styleAdapter.fromJson(reader)
                    // An explicit "variant": null fails here with unexpectedNull, while an absent
                    // key fails later with missingProperty.
                    if (variant == null) {
                        throw Util.unexpectedNull("variant", "variant", reader)
                    }
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0, 1 and 2 are all cleared, so every optional key was seen. For
        // example, JSON holding only title and variant leaves mask0 as 0xfffffffe, which skips
        // this branch and lets content and icon take their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            if (variant == null) {
                throw Util.missingProperty("variant", "variant", reader)
            }
            return AlsalorBanner(title, content, icon, variant)
        }
        // The lookup asks for the four property types plus an Int mask and the marker type, and is
        // done at most once per adapter while the cache holds.
        val constructorRef: Constructor<AlsalorBanner> =
                this.constructorRef ?: AlsalorBanner::class.java.getDeclaredConstructor(
                    String::class.java, AlsalorBannerContent::class.java,
                    BannerImage::class.java, Style::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also {
                    this.constructorRef =
                            it
                }
        if (variant == null) {
            throw Util.missingProperty("variant", "variant", reader)
        }
        // The mask tells the constructor which arguments to replace with defaults; the trailing
        // null fills the marker parameter.
        val result = constructorRef.newInstance(title, content, icon, variant, mask0,
                null)
        return result
    }

    /**
     * All four names are always emitted in a fixed order; null properties are passed to their
     * nullable adapters as null.
     */
    override fun toJson(writer: JsonWriter, value_: AlsalorBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        nullableAlsalorBannerContentAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableBannerImageAdapter.toJson(writer, value_.icon)
        writer.name("variant")
        styleAdapter.toJson(writer, value_.variant)
        writer.endObject()
    }
}
