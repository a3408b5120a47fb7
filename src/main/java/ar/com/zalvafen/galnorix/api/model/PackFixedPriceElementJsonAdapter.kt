/*
 * Converts PackFixedPriceElement to and from a JSON object with six optional keys. fromJson
 * gathers values into locals plus a bitmask of keys seen. If all six appeared it calls the primary
 * constructor; otherwise it calls a default-arguments constructor, found by reflection and cached
 * in constructorRef, so absent properties take their Kotlin defaults. toJson writes all six keys
 * in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.view.model.Tag
import java.lang.reflect.Constructor

class PackFixedPriceElementJsonAdapter(moshi: Moshi) : JsonAdapter<PackFixedPriceElement>() {
    /**
     * Key order sets the index selectName returns, so it must match the branches in fromJson and
     * the mask bits 0x1 to 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "category", "subtype", "tag", "action")
    /**
     * Shared by title, description, category and subtype; the last argument only labels Moshi's
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableTagAdapter: JsonAdapter<Tag?> =
        moshi.adapter(Tag::class.java, emptySet(), "tag")
    private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> = moshi.adapter(ActionLink::class.java, emptySet(), "action")

    /**
     * Set on first use by fromJson; concurrent first calls may each look up the constructor, and
     * either result works.
     */
    @Volatile
    private var constructorRef: Constructor<PackFixedPriceElement>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PackFixedPriceElement"})"
    }

    override fun fromJson(reader: JsonReader): PackFixedPriceElement {
        var title: String? = null
        var description: String? = null
        var category: String? = null
        var subtype: String? = null
        var tag: Tag? = null
        var action: ActionLink? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value; a repeated key keeps
            // its last value, and a JSON null is stored as null while still clearing the bit.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    category = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    subtype = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    tag = nullableTagAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    action = nullableActionLinkAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all six keys present the mask is -1 with 0x3F cleared, which is -64, so no default
        // is needed.
        if (mask == -64) {
            return PackFixedPriceElement(
                title = title,
                description = description,
                category = category,
                subtype = subtype,
                tag = tag,
                action = action,
            )
        }
        // Parameters are the six properties, the int mask and the marker type that sets this
        // constructor apart from the primary one.
        val localConstructor: Constructor<PackFixedPriceElement> = this.constructorRef
            ?: PackFixedPriceElement::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Tag::class.java,
                ActionLink::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With only title and tag read, the mask is -1 with 0x11 cleared, which is -18, so the
        // other four properties take defaults; null fills the marker slot.
        return localConstructor.newInstance(title, description, category, subtype, tag, action, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PackFixedPriceElement?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("subtype")
        nullableStringAdapter.toJson(writer, value_.subtype)
        writer.name("tag")
        nullableTagAdapter.toJson(writer, value_.tag)
        writer.name("action")
        nullableActionLinkAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
