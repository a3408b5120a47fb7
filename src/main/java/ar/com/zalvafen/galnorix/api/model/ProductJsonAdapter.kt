/*
 * Converts a Product to and from a JSON object with one required string field, "family". Reading
 * scans the object's names against the options table and keeps the family value it finds. Writing
 * emits only that field. Both directions hand the string itself to a String adapter taken from the
 * Moshi instance given to the constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * The position in this table is what selectName returns, so "family" matches as 0 and any
     * other name returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("family")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "family")

    override fun toString(): String = "GeneratedJsonAdapter(Product)"

    override fun fromJson(reader: JsonReader): Product {
       var family: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for family throws here rather than at the missing check. If family
                // appears twice, the later value overwrites the earlier one.
                0 -> family = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family", "family", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An object that never contained family, such as {"other":1}, throws here instead of
        // building a Product.
        return Product(
            family = family ?: throw Util.missingProperty("family", "family", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("family")
        stringAdapter.toJson(writer, value_.family)
        writer.endObject()
    }

}
