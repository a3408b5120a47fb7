/*
 * Reads and writes HomeTelephoneFamilyDetail as a JSON object keyed family_name, products and
 * pending. fromJson accepts the keys in any order and ignores extra ones. It fails when
 * family_name or products is absent or null, and pending falls back to false only when absent.
 * Each product goes through the adapter Moshi resolves for a List of ProductsDetails, so the
 * product format comes from that type.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomeTelephoneFamilyDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeTelephoneFamilyDetail>() {
    /**
     * Index order matters: selectName returns 0, 1 or 2 from this list, and the when branches in
     * fromJson rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("family_name", "products", "pending")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "familyName")
    private val listOfProductsDetailsAdapter: JsonAdapter<List<ProductsDetails>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ProductsDetails::class.java),
        emptySet(), "products")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "pending")

    override fun toString(): String {
        return "GeneratedJsonAdapter(HomeTelephoneFamilyDetail)"
    }

    override fun fromJson(reader: JsonReader): HomeTelephoneFamilyDetail {
        var familyName: String? = null
        var products: List<ProductsDetails>? = null
        // Defaults to false, so a body without pending still parses, but "pending": null throws
        // unexpectedNull below.
        var pending = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> familyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyName", "family_name", reader)
                1 -> products = listOfProductsDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                2 -> pending = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pending", "pending", reader)
                -1 -> {
                    // An unlisted key gives -1, and its name and value are both skipped so the
                    // next key can be read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing required keys raise a missing-property error carrying both names, for example
        // products and products.
        return HomeTelephoneFamilyDetail(
            familyName ?: throw Util.missingProperty("familyName", "family_name", reader),
            products ?: throw Util.missingProperty("products", "products", reader),
            pending
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeTelephoneFamilyDetail?) {
        // Callers holding a possibly null detail must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("family_name")
        stringAdapter.toJson(writer, value.familyName)
        writer.name("products")
        listOfProductsDetailsAdapter.toJson(writer, value.products)
        writer.name("pending")
        booleanAdapter.toJson(writer, value.pending)
        writer.endObject()
    }
}
