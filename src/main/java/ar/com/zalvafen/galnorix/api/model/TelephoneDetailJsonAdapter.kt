/*
 * Converts TelephoneDetail to and from a JSON object with the keys "name" and "products". fromJson
 * walks the object's keys and matches each one against the options table by index. It hands each
 * value to a string or list adapter that is built once from the Moshi instance. It builds the
 * model only after the object closes, once both values have been gathered. toJson writes the two
 * keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TelephoneDetailJsonAdapter(moshi: Moshi) : JsonAdapter<TelephoneDetail>() {
    /**
     * selectName returns 0 for "name" and 1 for "products", so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "products")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "telephoneNumber")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "products")

    override fun toString(): String = "GeneratedJsonAdapter(TelephoneDetail)"

    override fun fromJson(reader: JsonReader): TelephoneDetail {
        var telephoneNumber: String? = null
        var products: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence in the object
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    val value_ = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at this point, which is separate from an
                    // absent key. An absent key is only reported after the loop.
                    if (value_ == null) {
                        throw Util.unexpectedNull("telephoneNumber", "name", reader)
                    }
                    telephoneNumber = value_
                }
                1 -> {
                    val value_ = listOfStringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                    products = value_
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys throw missingProperty. For example, {"name":"x"} fails on "products".
        return TelephoneDetail(
                telephoneNumber = telephoneNumber ?: throw Util.missingProperty("telephoneNumber", "name", reader),
                products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TelephoneDetail?) {
        // Null is refused rather than written, so callers that need to write null must wrap the
        // adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.telephoneNumber)
        writer.name("products")
        listOfStringAdapter.toJson(writer, value_.products)
        writer.endObject()
    }
}
