/*
 * Converts ExtraPrepaid to and from JSON with the keys title and elements through Moshi. title is
 * nullable and is passed through as read. elements may not be null, but it may be absent, and then
 * the Kotlin default must apply. A bit mask records whether elements was read and decides how the
 * object is built. If it was read, the primary constructor is called. If not, the synthetic
 * defaults constructor is found by reflection, cached, and called with the mask.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ExtraPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraPrepaid>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "elements")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfExtraPrepaidElementAdapter: JsonAdapter<List<ExtraPrepaidElement>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ExtraPrepaidElement::class.java), emptySet(), "elements")

    /**
     * Caches the reflective defaults constructor. Concurrent first calls may each look it up and
     * store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<ExtraPrepaid>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ExtraPrepaid").append(')')
    }

    override fun fromJson(reader: JsonReader): ExtraPrepaid {
        var title: String? = null
        var elements: List<ExtraPrepaidElement>? = null
        // All bits start set, meaning every parameter that has a default should use it. Bit value
        // 2 stands for elements, the second parameter.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = this@ExtraPrepaidJsonAdapter.nullableStringAdapter.fromJson(reader)
                1 -> {
                    elements =
                            this@ExtraPrepaidJsonAdapter.listOfExtraPrepaidElementAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "elements", "elements", reader)
                    // Clears bit value 2 to mark elements as supplied: -1 and -3 gives -3.
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means elements was read, so every argument is known and no defaults are needed.
        if (mask0 == -3) {
            @Suppress("UNCHECKED_CAST")
            return ExtraPrepaid(title = title, elements = elements as List<ExtraPrepaidElement>)
        } else {
            // Here the mask is still -1, so the set bit for elements tells the synthetic
            // constructor to use its default. The trailing null fills the marker parameter.
            val localConstructorRef = constructorRef
            return (localConstructorRef ?: ExtraPrepaid::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(title, elements, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ExtraPrepaid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this@ExtraPrepaidJsonAdapter.nullableStringAdapter.toJson(writer, value.title)
        writer.name("elements")
        this@ExtraPrepaidJsonAdapter.listOfExtraPrepaidElementAdapter.toJson(writer, value.elements)
        writer.endObject()
    }
}
