/*
 * Converts PlanCharge to and from a JSON object with the keys tax_included_charge_amount and
 * tax_included_amount. fromJson reads keys in any order, skips keys it does not know and builds
 * the object only after the closing brace. toJson always writes both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class PlanChargeJsonAdapter(moshi: Moshi) : JsonAdapter<PlanCharge>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("tax_included_charge_amount", "tax_included_amount")

    /**
     * This single Money adapter handles both fields, because both have the same type.
     */
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
        "totalWithTaxAmount")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PlanCharge" + ')'
    }

    override fun fromJson(reader: JsonReader): PlanCharge {
        var totalWithTaxAmount: Money? = null
        var taxAmount: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key. For
            // {"tax_included_amount":…,"x":1}, index 1 fills taxAmount and "x" is skipped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails right away with unexpectedNull, which names both the
                // Kotlin property and the JSON key.
                0 -> totalWithTaxAmount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalWithTaxAmount", "tax_included_charge_amount", reader)
                1 -> taxAmount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxAmount", "tax_included_amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared is still null at this point, so missingProperty is thrown
        // instead of building a partial charge.
        return PlanCharge(
            totalWithTaxAmount = totalWithTaxAmount ?: throw Util.missingProperty("totalWithTaxAmount",
                "tax_included_charge_amount", reader),
            taxAmount = taxAmount ?: throw Util.missingProperty("taxAmount",
                "tax_included_amount", reader)
        )
    }

    /**
     * A null top-level value is refused here, so callers that need nullable output must wrap this
     * adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlanCharge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tax_included_charge_amount")
        moneyAdapter.toJson(writer, value_.totalWithTaxAmount)
        writer.name("tax_included_amount")
        moneyAdapter.toJson(writer, value_.taxAmount)
        writer.endObject()
    }
}
