/*
 * Reads and writes ProductsDetails as a JSON object with the keys name, description and status,
 * using one String adapter for the two required keys and a nullable one for status. fromJson
 * collects values into locals and records in bit 2 of mask0 whether status arrived. It then builds
 * the object through the primary constructor or through a bit-mask constructor found by reflection
 * and cached in constructorRef. toJson always names all three keys in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductsDetailsJsonAdapter(moshi: Moshi): JsonAdapter<ProductsDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<ProductsDetails>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProductsDetails)"

    override fun fromJson(reader: JsonReader): ProductsDetails {
        var name: String? = null
        var description: String? = null
        var status: String? = null
        // -1 keeps every bit set; only bit 2, the slot of the status parameter, is ever cleared,
        // so the mask has just two possible final values.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // name and description reject explicit nulls here; if either is absent,
                // missingProperty reports it after the object ends, checking name before
                // description.
                1 -> description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                2 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor directly
        if (mask0 == 0xfffffffb.toInt()) {
            return ProductsDetails(name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                status = status)
        } else {
            // Without a status key, mask0 stays -1, so the constructor found by (String, String,
            // String, Int, marker) is called with bit 2 set and status takes its declared default
            // of null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProductsDetails> = this.constructorRef ?:
            ProductsDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader),
                        description ?: throw Util.missingProperty("description", "description", reader),
                        status, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductsDetails?) {
        // A null ProductsDetails throws instead of being written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
