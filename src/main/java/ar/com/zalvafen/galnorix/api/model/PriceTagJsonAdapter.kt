/*
 * Reads and writes PriceTag objects under the keys "type", "emphasis", "show_icon" and "text",
 * handing each value to an adapter obtained from the given Moshi. fromJson gathers the fields
 * first. When "show_icon" appeared, it calls the ordinary constructor. Otherwise it calls Kotlin's
 * default-arguments constructor, found by reflection, so the declared default applies. A bit mask
 * records which optional parameters were seen and is passed to that constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ar.com.zalvafen.galnorix.api.model.TagEmphasis as Emphasis
import ar.com.zalvafen.galnorix.api.model.TagType as PriceTagType

class PriceTagJsonAdapter(moshi: Moshi) : JsonAdapter<PriceTag>() {

    private val options = JsonReader.Options.of("type", "emphasis", "show_icon", "text")
    private val tagTypeAdapter: JsonAdapter<PriceTagType> = moshi.adapter(
        PriceTagType::class.java, setOf(), "type",
    )
    private val tagEmphasisAdapter: JsonAdapter<Emphasis> = moshi.adapter(
        Emphasis::class.java, setOf(), "emphasis",
    )
    /**
     * Kept apart from stringAdapter because "show_icon" may be JSON null without failing, unlike
     * "text".
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, setOf(), "showIcon",
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "text",
    )
    /**
     * Cached reflective constructor. Volatile makes a lookup done on one thread visible to the
     * others; concurrent first calls at worst repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PriceTag>? = null

    override fun fromJson(reader: JsonReader): PriceTag {
        var type: PriceTagType? = null
        var emphasis: Emphasis? = null
        var showIcon: String? = null
        var text: String? = null
        // Bit 2 cleared when "show_icon" is present; otherwise the default constructor supplies it
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = tagTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    emphasis = tagEmphasisAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("emphasis", "emphasis", reader)
                }
                2 -> {
                    showIcon = nullableStringAdapter.fromJson(reader)
                    // ANDing with -5 (binary ...11111011) clears only bit 2, so -1 becomes -5, and
                    // a repeated "show_icon" key leaves it at -5. Presence counts even when the
                    // value is null.
                    mask = mask and -5
                }
                3 -> {
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -5 means show_icon was present, so no default is needed and the plain constructor is
        // enough; missing required fields still raise missingProperty.
        if (mask == -5) {
            return PriceTag(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                emphasis = emphasis ?: throw Util.missingProperty("emphasis", "emphasis", reader),
                showIcon = showIcon,
                text = text ?: throw Util.missingProperty("text", "text", reader),
            )
        }

        var ctor = constructorRef
        if (ctor == null) {
            // Signature of the synthetic defaults constructor: the four declared parameters, then
            // the int mask, then the marker type.
            ctor = PriceTag::class.java.getDeclaredConstructor(
                PriceTagType::class.java,
                Emphasis::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            constructorRef = ctor
        }
        // With the mask still -1, showIcon's bit is set, so the constructor uses its default
        // instead of the passed null. The trailing null fills the marker slot.
        return ctor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            emphasis ?: throw Util.missingProperty("emphasis", "emphasis", reader),
            showIcon,
            text ?: throw Util.missingProperty("text", "text", reader),
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PriceTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        tagTypeAdapter.toJson(writer, value.type)
        writer.name("emphasis")
        tagEmphasisAdapter.toJson(writer, value.emphasis)
        // The key is always written. For a null showIcon, whether the pair shows up in the output
        // depends on the writer's serializeNulls setting.
        writer.name("show_icon")
        nullableStringAdapter.toJson(writer, value.showIcon)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PriceTag)"
}
