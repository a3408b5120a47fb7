/*
 * Converts between JSON objects and BannerItem values using Moshi, reading and writing the keys
 * id, title, content, icon, textlink and detail. The constructor takes one delegate adapter per
 * value type from the given Moshi instance. fromJson and toJson then pass each key's value through
 * its delegate, and id, title and textlink share the string delegate. Only content is required;
 * the other fields may be absent or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerItemJsonAdapter(moshi: Moshi) : JsonAdapter<BannerItem>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson depend on
     * this order; a key not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "title", "content", "icon", "textlink", "detail")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val bannerContentAdapter: JsonAdapter<BannerContent> =
            moshi.adapter(BannerContent::class.java, emptySet(), "content")
    private val nullableBannerImageAdapter: JsonAdapter<BannerImage?> =
            moshi.adapter(BannerImage::class.java, emptySet(), "icon")
    private val nullableBannerDetailAdapter: JsonAdapter<BannerDetail?> =
            moshi.adapter(BannerDetail::class.java, emptySet(), "detail")

    /**
     * The capacity 32 is exactly the result's length: 21 characters of prefix, 10 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BannerItem").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerItem {
        reader.beginObject()
        var id: String? = null
        var title: String? = null
        var content: BannerContent? = null
        var icon: BannerImage? = null
        var textLink: String? = null
        var detail: BannerDetail? = null
        // Keys may arrive in any order. If a key repeats, the last value read wins, because each
        // branch just reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unrecognised key, both its name and its whole value, including any
                    // nested object or array, are skipped so the loop stays aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for content is rejected here. A missing content key is
                // caught after the loop instead, so the two cases raise different errors.
                2 -> content = bannerContentAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("content", "content", reader)
                3 -> icon = nullableBannerImageAdapter.fromJson(reader)
                4 -> textLink = nullableStringAdapter.fromJson(reader)
                5 -> detail = nullableBannerDetailAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // content is still null only if its key never appeared, whereas the other fields simply
        // stay null when absent.
        return BannerItem(id,
                title,
                content = content ?: throw Util.missingProperty("content", "content",
                        reader),
                icon,
                textLink,
                detail)
    }

    /**
     * Every key is written, so null fields come out as JSON null instead of being omitted; a null
     * BannerItem itself is refused.
     */
    override fun toJson(writer: JsonWriter, value_: BannerItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        bannerContentAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableBannerImageAdapter.toJson(writer, value_.icon)
        writer.name("textlink")
        nullableStringAdapter.toJson(writer, value_.textlink)
        writer.name("detail")
        nullableBannerDetailAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }
}
