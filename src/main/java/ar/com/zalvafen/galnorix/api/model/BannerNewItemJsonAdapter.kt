/*
 * Converts between JSON objects and BannerNewItem with Moshi. fromJson streams the object's keys,
 * sends each one by its index in options to a delegate adapter, and builds the item once the
 * object closes. toJson writes all five keys in a fixed order. The delegate adapters are resolved
 * once from the constructor's Moshi and shared by every call. Only content is enforced as
 * non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [BannerNewItem]; `content` is required and may not be null.
 */
class BannerNewItemJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNewItem>() {
    /**
     * Indices 0 to 4 here must match the branches in fromJson; reordering one without the other
     * assigns values to the wrong field.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "content", "icon", "action")
    /**
     * Shared by both id and title.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val bannerNewContentAdapter: JsonAdapter<BannerNewContent> =
        moshi.adapter(BannerNewContent::class.java, emptySet(), "content")
    private val nullableBannerNewImageAdapter: JsonAdapter<BannerNewImage?> =
        moshi.adapter(BannerNewImage::class.java, emptySet(), "icon")
    private val nullableBannerNewActionAdapter: JsonAdapter<BannerNewAction?> =
        moshi.adapter(BannerNewAction::class.java, emptySet(), "action")

    override fun fromJson(reader: JsonReader): BannerNewItem? {
        var id: String? = null
        var title: String? = null
        var content: BannerNewContent? = null
        var icon: BannerNewImage? = null
        var action: BannerNewAction? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                // A content key that is present but null fails here immediately, while a missing
                // content key fails only after the whole object has been read.
                2 -> content = bannerNewContentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                3 -> icon = nullableBannerNewImageAdapter.fromJson(reader)
                4 -> action = nullableBannerNewActionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name then value, so extra fields in the payload
                    // don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return BannerNewItem(
            id = id,
            title = title,
            content = content ?: throw Util.missingProperty("content", "content", reader),
            icon = icon,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerNewItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        bannerNewContentAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableBannerNewImageAdapter.toJson(writer, value_.icon)
        writer.name("action")
        nullableBannerNewActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BannerNewItem)"
}
