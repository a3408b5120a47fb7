/*
 * Reads and writes CensusDiscount as a JSON object with keys total and discount, each passed to
 * its own Moshi child adapter. fromJson collects both values into nullable locals in any key order
 * and skips unknown keys. It then requires both to be set before building the object. toJson
 * always writes total first, then discount.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CensusDiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CensusDiscount>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total", "discount")

    /**
     * The last argument is the property name linesAffected, not the JSON key total.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "linesAffected")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
            setOf(), "discount")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CensusDiscount").append(')') }

    
    override fun fromJson(reader: JsonReader): CensusDiscount {
        // The locals are boxed Int? so that an absent key stays distinguishable from a real 0;
        // {"total":0,...} stores 0.
        var linesAffected: Int? = null
        var discount: Money? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "total": null fails here with unexpectedNull instead of becoming a default
                // value.
                0 -> linesAffected = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("linesAffected", "total", reader)
                1 -> discount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount", "discount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, missingProperty names both the property and its JSON key,
        // for example linesAffected and total.
        return CensusDiscount(
                linesAffected = linesAffected ?: throw Util.missingProperty("linesAffected", "total", reader),
                discount = discount ?: throw Util.missingProperty("discount", "discount", reader)
        )
    }


    
    override fun toJson(writer: JsonWriter, value_: CensusDiscount?) {
        // A null value is rejected; wrapping the adapter with nullSafe() writes JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.linesAffected)
        writer.name("discount")
        moneyAdapter.toJson(writer, value_.discount)
        writer.endObject()
    }
}
