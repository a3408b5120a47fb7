/*
 * Converts CopperProductDetail to and from a JSON object with the keys family, products and
 * description, and hands each value to a Moshi adapter that is built once in the constructor.
 * fromJson reads the keys in any order into local nullable variables. It then builds the object
 * and throws if family or products is missing or is a JSON null. Description may be absent or
 * null. toJson writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CopperProductDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CopperProductDetail>() {
    /**
     * The position of each name here is the number selectName returns, so the order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("family", "products",
            "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "family")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "products")

    /**
     * Typed as nullable, so a JSON null for description is kept as null and never treated as an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CopperProductDetail").append(')') }

    override fun fromJson(reader: JsonReader): CopperProductDetail {
        reader.beginObject()
        var family: String? = null
        var products: List<String>? = null
        var description: String? = null
        while (reader.hasNext()) {
            // selectName returns the matching index or -1 for any other key; if a key repeats, the
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    family = stringAdapter.fromJson(reader)
                    // A JSON null here fails at once with unexpectedNull, while a key that never
                    // appears fails later with missingProperty.
                    if (family == null) {
                        throw Util.unexpectedNull("family", "family", reader)
                    }
                }

                1 -> {
                    products = listOfStringAdapter.fromJson(reader)
                    if (products == null) {
                        throw Util.unexpectedNull("products", "products", reader)
                    }
                }

                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    // Both the name and its whole value must be skipped so that unknown fields,
                    // even nested objects, do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"products":[]} throws for the missing family, and
        // {"family":"a","products":["b"]} gives description = null.
        return CopperProductDetail(
                family = family ?: throw Util.missingProperty("family", "family", reader),
                products = products ?: throw Util.missingProperty("products", "products",
                        reader),
                description = description
        )
    }

    override fun toJson(writer: JsonWriter, value_: CopperProductDetail?) {
        // Null objects are rejected here; wrapping the adapter with nullSafe() handles them before
        // this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("family")
        stringAdapter.toJson(writer, value_.family)
        writer.name("products")
        listOfStringAdapter.toJson(writer, value_.products)
        // The description key is written even when the value is null, and the nullable adapter
        // decides how that null is emitted.
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
