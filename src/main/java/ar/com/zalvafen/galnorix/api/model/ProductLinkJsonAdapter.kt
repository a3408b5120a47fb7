/*
 * Converts ProductLink objects to and from JSON objects keyed name, redirection_link,
 * has_frozen_price, additional_information, pending and status, through per-type adapters taken
 * from the Moshi passed in. fromJson reads keys in any order into locals and clears one mask0 bit
 * for each optional key it sees. It then builds the object through the primary constructor when
 * all five optional keys arrived. Otherwise it uses a cached bit-mask constructor, found by
 * reflection, that fills in defaults for the missing keys. toJson writes the same six keys back in
 * a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductLinkJsonAdapter(moshi: Moshi): JsonAdapter<ProductLink>() {
    /**
     * The order of these names fixes the indexes selectName returns, which the when branches in
     * fromJson match by position, so reordering them means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "redirection_link", "has_frozen_price", "additional_information", "pending", "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableHomeLinkProductAdapter: JsonAdapter<HomeLinkProduct?> = moshi.adapter(HomeLinkProduct::class.java, emptySet(), "redirectionLink")

    /**
     * One Boolean adapter serves both has_frozen_price and pending; it is looked up with the
     * primitive type, and fromJson rejects a JSON null for either key.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasFrozenPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "additionalInformation")

    /**
     * Holds the bit-mask constructor after its first reflective lookup; two threads that reach it
     * first may both look it up, and whichever result is written last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ProductLink>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProductLink)"

    override fun fromJson(reader: JsonReader): ProductLink {
        var name: String? = null
        var redirectionLink: HomeLinkProduct? = null
        var hasFrozenPrice: Boolean = false
        var additionalInformation: String? = null
        var pending: Boolean = false
        var status: String? = null
        // Starts with every bit set; bits 1 to 5 (values 2, 4, 8, 16, 32) stand for the parameters
        // redirectionLink through status and are cleared as those keys are read, while bit 0 for
        // name is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped together with their whole value, so extra
                    // fields don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for name throws here; an absent name is only caught after
                // endObject, by missingProperty.
                0 -> name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> {
                    redirectionLink = this.nullableHomeLinkProductAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    hasFrozenPrice = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasFrozenPrice", "has_frozen_price", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    additionalInformation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    pending = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pending", "pending", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // All optional properties present: call the primary constructor directly
        if (mask0 == 0xffffffc1.toInt()) {
            return ProductLink(name = name ?: throw Util.missingProperty("name", "name", reader),
                redirectionLink = redirectionLink,
                hasFrozenPrice = hasFrozenPrice,
                additionalInformation = additionalInformation,
                pending = pending,
                status = status)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProductLink> = this.constructorRef ?: ProductLink::class.java.getDeclaredConstructor(String::class.java, HomeLinkProduct::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name", reader), redirectionLink, hasFrozenPrice, additionalInformation, pending, status, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProductLink?) {
        // Null values are refused rather than written as JSON null; wrapping this adapter with
        // nullSafe allows them.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is named even when its value is null; whether a null then appears in the
        // output is left to the nullable adapters and the writer.
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("redirection_link")
        this.nullableHomeLinkProductAdapter.toJson(writer, value_.redirectionLink)
        writer.name("has_frozen_price")
        this.booleanAdapter.toJson(writer, value_.hasFrozenPrice)
        writer.name("additional_information")
        this.nullableStringAdapter.toJson(writer, value_.additionalInformation)
        writer.name("pending")
        this.booleanAdapter.toJson(writer, value_.pending)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
