/*
 * Converts ItemDetail to and from JSON with Moshi, handing the title to a String adapter and the
 * items array to a List<Item> adapter. fromJson records in a bit mask which keys were present;
 * with both present it calls the primary constructor, otherwise it calls Kotlin's default-argument
 * constructor through reflection so missing keys take their declared defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ItemDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ItemDetail>() {
    /**
     * selectName returns each key's index in this list, so 0 is title and 1 is items; any other
     * key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfItemAdapter: JsonAdapter<List<Item>> = moshi.adapter<List<Item>>(
        Types.newParameterizedType(MutableList::class.java, Item::class.java), emptySet(), "items"
    )

    @Volatile
    private var constructorRef: Constructor<ItemDetail>? = null
    override fun fromJson(reader: JsonReader): ItemDetail {
        var title: String? = null
        var items: List<Item>? = null
        reader.beginObject()
        // Starts with every bit set; title clears bit 0 (-0x2) and items clears bit 1 (-0x3), so
        // both present gives -1 and -2 and -3 = -4.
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
                    items = listOfItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and -0x3
                }
            }
        }
        reader.endObject()
        if (mask == -0x4) {
            return ItemDetail(title!!, items!!)
        } else {
            // Bits still set mark parameters to default: with only title read the mask is -2, so
            // items becomes emptyList() and the null passed for it is ignored.
            var localConstructor: Constructor<ItemDetail>? = this.constructorRef
            if (localConstructor == null) {
                localConstructor = ItemDetail::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(title, items, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ItemDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("items")
        listOfItemAdapter.toJson(writer, value_.items)
        writer.endObject()
    }

    public override fun toString(): String {
        return StringBuilder(32).append("GeneratedJsonAdapter(").append("ItemDetail").append(')').toString()
    }
}
