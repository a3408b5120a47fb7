/*
 * Reads and writes FixedPriceOffer as a JSON object with the keys title and elements. Both
 * constructor parameters have defaults, so fromJson clears one mask bit for each key it reads. It
 * then picks either the plain constructor or a reflectively found one that applies defaults for
 * unread keys, and caches the latter in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FixedPriceOfferJsonAdapter(moshi: Moshi) : JsonAdapter<FixedPriceOffer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "elements")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "title")

    /**
     * Built from a parameterized List<PackFixedPriceDetail> type so that Moshi resolves the
     * adapter for the list's elements.
     */
    private val listOfPackFixedPriceDetailAdapter: JsonAdapter<List<PackFixedPriceDetail>> =
            moshi.adapter<List<PackFixedPriceDetail>>(Types.newParameterizedType(List::class.java,
            PackFixedPriceDetail::class.java), emptySet(), "elements")

    @Volatile
    private var constructorRef: Constructor<FixedPriceOffer>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FixedPriceOffer").append(')')
    }

    override fun fromJson(reader: JsonReader): FixedPriceOffer {
        // Bit 0 stands for title and bit 1 for elements; a cleared bit means that key was read.
        var mask0: Int = 0xffffffff.toInt()
        var title: String? = null
        var elements: List<PackFixedPriceDetail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears bit 0, so the title
                    // is taken as read and not from the default.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    elements = listOfPackFixedPriceDetailAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("elements", "elements", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // A value of 0xfffffffc means both bits were cleared. elements then holds a non-null list,
        // because bit 1 is cleared only after a non-null read.
        if (mask0 == 0xfffffffc.toInt()) {
            return FixedPriceOffer(
                title,
                elements!!
            )
        } else {
            val localConstructor: Constructor<FixedPriceOffer> = this.constructorRef ?:
                    FixedPriceOffer::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Example: {"elements":[]} leaves the mask at 0xfffffffe, and the set bit 0 makes the
            // constructor use title's default of null while elements comes from the JSON. With no
            // keys at all, elements defaults to an empty list.
            return localConstructor.newInstance(
                title,
                elements,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FixedPriceOffer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("elements")
        listOfPackFixedPriceDetailAdapter.toJson(writer, value_.elements)
        writer.endObject()
    }
}
