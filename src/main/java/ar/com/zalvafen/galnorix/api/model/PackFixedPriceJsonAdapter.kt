/*
 * Converts PackFixedPrice to and from a JSON object with keys type, title and elements, passing
 * each value to a Moshi adapter built in the constructor. fromJson tracks only whether elements
 * was read. If it was, fromJson calls the primary constructor; otherwise it uses the cached
 * default-arguments constructor so that elements gets its Kotlin default. toJson writes the three
 * keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PackFixedPriceJsonAdapter(moshi: Moshi) : JsonAdapter<PackFixedPrice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "elements")
    private val nullableOptionPackTypeAdapter: JsonAdapter<OptionPackType?> = moshi.adapter(OptionPackType::class.java, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * Built for the parameterized type List<PackFixedPriceElement>, so each item is read by
     * whatever adapter Moshi holds for PackFixedPriceElement.
     */
    private val listOfPackFixedPriceElementAdapter: JsonAdapter<List<PackFixedPriceElement>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PackFixedPriceElement::class.java), emptySet(), "elements")

    @Volatile
    private var constructorRef: Constructor<PackFixedPrice>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PackFixedPrice"})"
    }

    override fun fromJson(reader: JsonReader): PackFixedPrice {
        var type: OptionPackType? = null
        var title: String? = null
        var elements: List<PackFixedPriceElement>? = null
        // A cleared bit marks that "elements" was read; otherwise the constructor default is used
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // type and title clear no mask bit; an absent or null value leaves them null.
                0 -> type = nullableOptionPackTypeAdapter.fromJson(reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> {
                    // An explicit null for elements is rejected with a JsonDataException naming
                    // both the property and the JSON key, whereas an absent key is allowed.
                    elements =
                        listOfPackFixedPriceElementAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("elements", "elements", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with only 0x4 cleared, which is reached only after a non-null list was stored;
        // that is what lets the cast below hold.
        if (mask == -5) {
            return PackFixedPrice(
                type = type,
                title = title,
                elements = elements as List<PackFixedPriceElement>
            )
        }
        val localConstructor: Constructor<PackFixedPrice> = this.constructorRef
            ?: PackFixedPrice::class.java.getDeclaredConstructor(
                OptionPackType::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Reached when elements is absent: the mask stays -1 and the marker slot gets null.
        return localConstructor.newInstance(type, title, elements, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PackFixedPrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableOptionPackTypeAdapter.toJson(writer, value_.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("elements")
        listOfPackFixedPriceElementAdapter.toJson(writer, value_.elements)
        writer.endObject()
    }
}
