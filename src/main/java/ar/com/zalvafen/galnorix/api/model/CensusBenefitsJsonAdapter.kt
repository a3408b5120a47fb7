/*
 * Maps CensusBenefits to and from JSON, linking the benefits key to the censusBenefits property.
 * The list goes through an adapter that Moshi looks up for a parameterized List of CensusBenefit,
 * and the total discount goes through the Money adapter. Both keys are required on read and are
 * written in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CensusBenefitsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CensusBenefits>() {
    private val options: JsonReader.Options = JsonReader.Options.of("total_discount", "benefits")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
            emptySet(), "totalDiscount")
    /**
     * The parameterized List<CensusBenefit> type is needed because List::class.java alone loses
     * the element type under erasure.
     */
    private val listOfCensusBenefitAdapter: JsonAdapter<List<CensusBenefit>> =
            moshi.adapter(
        Types.newParameterizedType(List::class.java, CensusBenefit::class.java),
        emptySet(), "censusBenefits")

    /**
     * 36 is 21 characters of prefix, plus 14 for CensusBenefits, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CensusBenefits").append(')')
    }

    override fun fromJson(reader: JsonReader): CensusBenefits {
        reader.beginObject()
        var totalDiscount: Money? = null
        var censusBenefits: List<CensusBenefit>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totalDiscount = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("totalDiscount",
                        "total_discount", reader)
                // An empty array passes as an empty list, and only a null or absent benefits key
                // fails.
                1 -> censusBenefits =
                        listOfCensusBenefitAdapter.fromJson(reader) ?: throw unexpectedNull("censusBenefits",
                                "benefits",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CensusBenefits(
                totalDiscount = totalDiscount ?: throw missingProperty("totalDiscount", "total_discount", reader),
                censusBenefits = censusBenefits ?: throw missingProperty("censusBenefits",
                        "benefits",
                        reader)
        )
    }

    /**
     * Requires a non-null value, and always writes total_discount before benefits, whatever order
     * they were read in.
     */
    override fun toJson(writer: JsonWriter, value_: CensusBenefits?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_discount")
        moneyAdapter.toJson(writer, value_.totalDiscount)
        writer.name("benefits")
        listOfCensusBenefitAdapter.toJson(writer, value_.censusBenefits)
        writer.endObject()
    }
}
