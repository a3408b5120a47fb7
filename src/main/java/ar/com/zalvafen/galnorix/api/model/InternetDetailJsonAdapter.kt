/*
 * Moshi adapter for InternetDetail that maps total_amount, unused_amount and details to the model
 * and back. The details array goes through a List<DetailAvailable> adapter obtained from Moshi,
 * which hands each element to the DetailAvailable adapter Moshi resolves. fromJson gathers values
 * into nullable locals and builds the object only once the whole JSON object has been consumed.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

/**
 * Generated JSON adapter for [InternetDetail]
 */
internal class InternetDetailJsonAdapter(moshi: Moshi) : JsonAdapter<InternetDetail>() {
    /**
     * 36 is 21 for the prefix, plus 14 for "InternetDetail", plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InternetDetail").append(')')
    }

    /**
     * Positions 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_amount",
      "unused_amount", "details")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "totalAmount")

    /**
     * Types.newParameterizedType builds the runtime type List<DetailAvailable>, which a plain
     * class literal cannot express because generic arguments are erased.
     */
    private val listOfDetailAvailableAdapter: JsonAdapter<List<DetailAvailable>> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java, DetailAvailable::class.java), emptySet(), "details")

    /**
     * All three keys are required. A JSON null throws at once through unexpectedNull, and an
     * absent key throws after endObject through missingProperty. An empty array [] is accepted and
     * produces an empty list.
     */
    override fun fromJson(reader: JsonReader): InternetDetail {
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var details: List<DetailAvailable>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalAmount", "total_amount", reader)
                1 -> unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("unusedAmount", "unused_amount", reader)
                2 -> details = listOfDetailAvailableAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("details", "details", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InternetDetail(
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount",
                    reader),
            unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount",
                    "unused_amount", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    /**
     * Writes the three keys in fixed order. A null value throws instead of emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: InternetDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_amount")
        bigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("unused_amount")
        bigDecimalAdapter.toJson(writer, value_.unusedAmount)
        writer.name("details")
        listOfDetailAvailableAdapter.toJson(writer, value_.details)
        writer.endObject()
    }
}
