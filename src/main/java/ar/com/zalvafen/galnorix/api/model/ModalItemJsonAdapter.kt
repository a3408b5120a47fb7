/*
 * Converts ModalItem to and from JSON objects with Moshi, mapping snake_case keys such as
 * primary_action onto the Kotlin properties. The constructor fetches one delegate adapter per
 * value type from the given Moshi instance, and both fromJson and toJson send each field through
 * them. So one ModalAction adapter serves all three actions, and one HtmlText adapter serves
 * title, content and additional_content_title. Every property is optional: a key absent from the
 * input simply leaves its property null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModalItemJsonAdapter(moshi: Moshi) : JsonAdapter<ModalItem>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson must keep the same numbering; for example, "content_type" is index 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "style",
            "title",
            "content",
            "additional_content_title",
            "content_benefits",
            "content_type",
            "image",
            "primary_action",
            "secondary_action",
            "tertiary_action")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableHtmlTextAdapter: JsonAdapter<HtmlText?> = moshi.adapter(HtmlText::class.java, emptySet(), "title")

    /**
     * Built from a parameterized List<HtmlText> type so that each element of content_benefits goes
     * through the HtmlText adapter.
     */
    private val nullableListOfHtmlTextAdapter: JsonAdapter<List<HtmlText>> = moshi.adapter(Types.newParameterizedType(List::class.java, HtmlText::class.java), emptySet(), "contentBenefits")

    private val nullableModalImageAdapter: JsonAdapter<ModalImage?> = moshi.adapter(ModalImage::class.java, emptySet(), "image")

    private val nullableModalActionAdapter: JsonAdapter<ModalAction?> = moshi.adapter(ModalAction::class.java, emptySet(), "primaryAction")

    /**
     * Each local starts null and is set only when its key is read, so absent keys produce null
     * properties. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ModalItem {
        var id: String? = null
        var style: String? = null
        var title: HtmlText? = null
        var content: HtmlText? = null
        var additionalContentTitle: HtmlText? = null
        var contentBenefits: List<HtmlText>? = null
        var contentType: String? = null
        var image: ModalImage? = null
        var primaryAction: ModalAction? = null
        var secondaryAction: ModalAction? = null
        var tertiaryAction: ModalAction? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> style = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableHtmlTextAdapter.fromJson(reader)
                3 -> content = nullableHtmlTextAdapter.fromJson(reader)
                4 -> additionalContentTitle = nullableHtmlTextAdapter.fromJson(reader)
                5 -> contentBenefits = nullableListOfHtmlTextAdapter.fromJson(reader)
                6 -> contentType = nullableStringAdapter.fromJson(reader)
                7 -> image = nullableModalImageAdapter.fromJson(reader)
                8 -> primaryAction = nullableModalActionAdapter.fromJson(reader)
                9 -> secondaryAction = nullableModalActionAdapter.fromJson(reader)
                10 -> tertiaryAction = nullableModalActionAdapter.fromJson(reader)
                -1 -> {
                    // Keys not in options make selectName return -1; the name and its whole value
                    // are skipped, so extra fields in the object do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return ModalItem(id = id,
                style = style,
                title = title,
                content = content,
                additionalContentTitle = additionalContentTitle,
                contentBenefits = contentBenefits,
                contentType = contentType,
                image = image,
                primaryAction = primaryAction,
                secondaryAction = secondaryAction,
                tertiaryAction = tertiaryAction)
    }

    /**
     * Writes a name for each of the eleven properties in a fixed order and delegates each value to
     * its type's adapter. A null value_ throws, so callers holding a possibly null ModalItem must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModalItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("style")
        nullableStringAdapter.toJson(writer, value_.style)

        writer.name("title")
        nullableHtmlTextAdapter.toJson(writer, value_.title)

        writer.name("content")
        nullableHtmlTextAdapter.toJson(writer, value_.content)

        writer.name("additional_content_title")
        nullableHtmlTextAdapter.toJson(writer, value_.additionalContentTitle)

        writer.name("content_benefits")
        nullableListOfHtmlTextAdapter.toJson(writer, value_.contentBenefits)

        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value_.contentType)

        writer.name("image")
        nullableModalImageAdapter.toJson(writer, value_.image)

        writer.name("primary_action")
        nullableModalActionAdapter.toJson(writer, value_.primaryAction)

        writer.name("secondary_action")
        nullableModalActionAdapter.toJson(writer, value_.secondaryAction)

        writer.name("tertiary_action")
        nullableModalActionAdapter.toJson(writer, value_.tertiaryAction)

        writer.endObject()
    }

    /**
     * Label returned when the adapter itself is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ModalItem)"
    }
}
