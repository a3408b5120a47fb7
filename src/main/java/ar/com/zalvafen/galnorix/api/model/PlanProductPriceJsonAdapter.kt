/*
 * Converts PlanProductPrice to and from a JSON object with Moshi, giving each field to the adapter
 * Moshi supplies for its type. fromJson requires price to be present and non-null, but lets
 * product_price_alteration be absent or null. toJson writes price and passes the discount, null or
 * not, to its adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "unused")
internal class PlanProductPriceJsonAdapter(moshi: Moshi) : JsonAdapter<PlanProductPrice>() {
    /**
     * The positions here are the values selectName returns, so the when branches 0 and 1 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("price",
        "product_price_alteration")
    private val planChargeAdapter: JsonAdapter<PlanCharge> =
        moshi.adapter<PlanCharge>(PlanCharge::class.java, emptySet(), "planCharge")
    private val nullablePlanDiscountAdapter: JsonAdapter<PlanDiscount?> =
        moshi.adapter<PlanDiscount?>(PlanDiscount::class.java, emptySet(), "planDiscount")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PlanProductPrice").append(')')
    }

    override fun fromJson(reader: JsonReader): PlanProductPrice {
        reader.beginObject()
        var planCharge: PlanCharge? = null
        var planDiscount: PlanDiscount? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null for price fails here at once, while an absent price fails only
                // after the object ends.
                0 -> planCharge = planChargeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planCharge", "price", reader)
                1 -> planDiscount = nullablePlanDiscountAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PlanProductPrice(
            planCharge = planCharge ?: throw Util.missingProperty("planCharge", "price", reader),
            planDiscount = planDiscount
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlanProductPrice?) {
        if (value_ == null) {
            // The adapter itself rejects a null root value; wrapping it with nullSafe() makes it
            // emit JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("price")
        planChargeAdapter.toJson(writer, value_.planCharge)
        writer.name("product_price_alteration")
        nullablePlanDiscountAdapter.toJson(writer, value_.planDiscount)
        writer.endObject()
    }
}
