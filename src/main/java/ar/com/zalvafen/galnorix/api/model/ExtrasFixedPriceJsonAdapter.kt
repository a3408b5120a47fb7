/*
 * Converts ExtrasFixedPrice to and from a JSON object keyed best_deal and types, delegating each
 * value to an adapter obtained from the Moshi instance. fromJson tracks which keys it saw in a bit
 * mask. It then builds the object through the plain constructor when both keys appeared. Otherwise
 * it uses a cached reflective constructor that takes the mask, so absent fields get their declared
 * defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ExtrasFixedPriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExtrasFixedPrice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("best_deal", "types")

    private val nullableOfferFixedPriceAdapter: JsonAdapter<OfferFixedPrice?> =
        moshi.adapter(OfferFixedPrice::class.java, emptySet(), "bestDeal")

    private val listOfExtraFixedPriceAdapter: JsonAdapter<List<ExtraFixedPrice>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ExtraFixedPrice::class.java,
            ),
            emptySet(),
            "types",
        )

    /**
     * Reflective constructor looked up on first need and reused; Volatile publishes it to other
     * threads, and a race merely repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ExtrasFixedPrice>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ExtrasFixedPrice").append(')') }

    override fun fromJson(reader: JsonReader): ExtrasFixedPrice {
        var bestDeal: OfferFixedPrice? = null
        var types: List<ExtraFixedPrice>? = null
        // A set bit marks a field not yet read: bit 0 is bestDeal and bit 1 is types. A repeated
        // key overwrites the earlier value.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bestDeal = nullableOfferFixedPriceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    types = listOfExtraFixedPriceAdapter.fromJson(reader)
                    // An explicit null for types fails here, while an absent types key leaves bit
                    // 1 set for the constructor default.
                    if (types == null) {
                        throw Util.unexpectedNull("types_", "types", reader)
                    }
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to 0xFFFFFFFC only when bits 0 and 1 were both cleared. Example: a body with only
        // types yields 0xFFFFFFFD, so bestDeal is left to its default via the else branch.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return ExtrasFixedPrice(
                bestDeal = bestDeal,
                types = types!!,
            )
        } else {
            val localConstructor: Constructor<ExtrasFixedPrice> = this@ExtrasFixedPriceJsonAdapter.constructorRef ?:
            ExtrasFixedPrice::class.java.getDeclaredConstructor(
                OfferFixedPrice::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this@ExtrasFixedPriceJsonAdapter.constructorRef = it }
            return localConstructor.newInstance(
                bestDeal,
                types,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExtrasFixedPrice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("best_deal")
        nullableOfferFixedPriceAdapter.toJson(writer, value_.bestDeal)
        writer.name("types")
        listOfExtraFixedPriceAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
