/*
 * Converts BannerPrepaidItem to and from JSON with the keys id, title, content, icon and action,
 * and hands each nested object to the adapter Moshi supplies for its class. content is the only
 * required property: fromJson throws if it is missing or explicitly null. Every other property
 * falls back to null. Unknown keys are skipped, and toJson writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerPrepaidItemJsonAdapter(moshi: Moshi) : JsonAdapter<BannerPrepaidItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title", "content", "icon", "action"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(
            String::class.java,
            emptySet(), "id"
        )

    /**
     * Declared non-null to match the content property, yet fromJson still checks its result
     * because a JSON null value can come back as null.
     */
    private val bannerPrepaidContentAdapter: JsonAdapter<BannerPrepaidContent> =
        moshi.adapter(
            BannerPrepaidContent::class.java,
            emptySet(), "content"
        )

    private val nullableBannerPrepaidImageAdapter: JsonAdapter<BannerPrepaidImage?> =
        moshi.adapter(
            BannerPrepaidImage::class.java,
            emptySet(), "icon"
        )

    private val nullableBannerPrepaidActionAdapter: JsonAdapter<BannerPrepaidAction?> =
        moshi.adapter(
            BannerPrepaidAction::class.java,
            emptySet(), "action"
        )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("BannerPrepaidItem").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerPrepaidItem {
        var id: String? = null
        var title: String? = null
        // Nullable here so that after the loop the code can tell a missing content key apart from
        // one that was present.
        var content: BannerPrepaidContent? = null
        var icon: BannerPrepaidImage? = null
        var action: BannerPrepaidAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                // A JSON null for content throws immediately through unexpectedNull, which names
                // both the property and the JSON key; both are content.
                2 -> content =
                    bannerPrepaidContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader
                    )
                3 -> icon = nullableBannerPrepaidImageAdapter.fromJson(reader)
                4 -> action = nullableBannerPrepaidActionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","icon":null} has no content key, so content is still null here and
        // missingProperty throws instead of an item being built.
        return BannerPrepaidItem(
            id = id,
            title = title,
            content = content ?: throw Util.missingProperty(
                "content",
                "content", reader
            ),
            icon = icon,
            action = action
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerPrepaidItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("content")
        // content is non-null by type, so this nested adapter always receives an object to write.
        bannerPrepaidContentAdapter.toJson(writer, value_.content)
        writer.name("icon")
        nullableBannerPrepaidImageAdapter.toJson(writer, value_.icon)
        writer.name("action")
        nullableBannerPrepaidActionAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
