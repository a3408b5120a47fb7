/*
 * Reads and writes Extras as a JSON object with keys best_deal and types, handing each value to a
 * Moshi-supplied adapter for Offer or for a list of Extra. Missing keys are tracked as set bits in
 * mask0. fromJson calls the primary constructor only when both keys arrived; otherwise it passes
 * the mask to a reflective constructor so the constructor's defaults fill the gaps. toJson emits
 * both keys every time, best_deal first.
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
class ExtrasJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Extras>() {
    private val options: JsonReader.Options = JsonReader.Options.of("best_deal", "types")

    private val nullableOfferAdapter: JsonAdapter<Offer?> =
        moshi.adapter(Offer::class.java, emptySet(), "bestDeal")

    private val listOfExtraAdapter: JsonAdapter<List<Extra>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Extra::class.java,
            ),
            emptySet(),
            "types",
        )

    @Volatile
    private var constructorRef: Constructor<Extras>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Extras").append(')') }

    override fun fromJson(reader: JsonReader): Extras {
        var bestDeal: Offer? = null
        var types: List<Extra>? = null
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values, so extra fields in the JSON do
            // not cause an error.
            when (reader.selectName(options)) {
                0 -> {
                    bestDeal = nullableOfferAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    types = listOfExtraAdapter.fromJson(reader)
                    // Rejects types given as JSON null; a missing key instead stays marked in the
                    // mask.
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
        if (mask0 == 0xFFFFFFFC.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Extras(
                bestDeal = bestDeal,
                types = types!!,
            )
        } else {
            val localConstructor: Constructor<Extras> = this@ExtrasJsonAdapter.constructorRef ?:
            Extras::class.java.getDeclaredConstructor(
                Offer::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this@ExtrasJsonAdapter.constructorRef = it }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter. Example: an empty object keeps mask0 at
            // -1, so both fields take defaults.
            return localConstructor.newInstance(
                bestDeal,
                types,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Extras?) {
        // Null input throws; nullable values must go through nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("best_deal")
        nullableOfferAdapter.toJson(writer, value_.bestDeal)
        writer.name("types")
        listOfExtraAdapter.toJson(writer, value_.types)
        writer.endObject()
    }
}
