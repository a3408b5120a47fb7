/*
 * Converts Item to and from JSON with Moshi, mapping infoToolTip to the key info_tooltip and using
 * one tooltip adapter for both tooltip fields. A JSON null for title or value throws, while the
 * tooltips are read without a null check. fromJson tracks present keys in a bit mask and fills
 * missing ones from Item's declared defaults through a reflectively found constructor that is
 * cached after first use.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemJsonAdapter(moshi: Moshi) : JsonAdapter<Item>() {
    /**
     * selectName returns the index in this list, so 0 to 3 match the when branches below and -1
     * means an unknown key, skipped with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "value", "info_tooltip", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Shared by info_tooltip and description; its result is stored as is, so a null result leaves
     * that field null while still clearing its mask bit.
     */
    private val nullableInfoToolTipAdapter: JsonAdapter<InfoToolTip> = moshi.adapter(InfoToolTip::class.java, emptySet(), "infoToolTip")
    @Volatile
    private var constructorRef: Constructor<Item>? = null
    override fun fromJson(reader: JsonReader): Item {
        var title: String? = null
        var value_: String? = null
        var infoToolTip: InfoToolTip? = null
        var description: InfoToolTip? = null
        reader.beginObject()
        // Each key read clears one bit: title bit 0 (-0x2), value bit 1 (-0x3), info_tooltip bit 2
        // (-0x5), description bit 3 (-0x9). All four present leaves -1 with the low four bits
        // cleared, which is -16, or -0x10.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and -0x2
                }

                1 -> {
                    value_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                    mask = mask and -0x3
                }

                2 -> {
                    infoToolTip = nullableInfoToolTipAdapter.fromJson(reader)
                    mask = mask and -0x5
                }

                3 -> {
                    description = nullableInfoToolTipAdapter.fromJson(reader)
                    mask = mask and -0x9
                }
            }
        }
        reader.endObject()
        if (mask == -0x10) {
            return Item(title!!, value_!!, infoToolTip, description)
        } else {
            // Without description the mask is -8, so bit 3 stays set and description takes its
            // default null while the other three use the values read.
            var localConstructor: Constructor<Item>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = Item::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    InfoToolTip::class.java,
                    InfoToolTip::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(title, value_, infoToolTip, description, mask, null)
        }
    }

    /**
     * All four keys are always written, tooltips included even when null, in the same order as the
     * options list.
     */
    override fun toJson(writer: JsonWriter, value_: Item?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("info_tooltip")
        nullableInfoToolTipAdapter.toJson(writer, value_.infoToolTip)
        writer.name("description")
        nullableInfoToolTipAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

    public override fun toString(): String {
        return StringBuilder(26).append("GeneratedJsonAdapter(").append("Item").append(')').toString()
    }
}
