/*
 * Reads and writes CreditRechargeParams as a JSON object with the keys percentage_credit_extra and
 * benefits, which are written in that order. Parsing gathers both values into nullable locals and
 * skips unknown keys. It builds the object only after the whole JSON object is consumed, so either
 * key may come first.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreditRechargeParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CreditRechargeParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "percentage_credit_extra", "benefits")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "percentageExtra")

    /**
     * Built with Types.newParameterizedType because List::class alone carries no element type,
     * which lets Moshi resolve an adapter for List<RechargeBenefit>.
     */
    private val listOfRechargeBenefitAdapter: JsonAdapter<List<RechargeBenefit>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RechargeBenefit::class.java),
        emptySet(), "benefits")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CreditRechargeParams").append(')')
    }

    override fun fromJson(reader: JsonReader): CreditRechargeParams {
        var percentageExtra: Int? = null
        var benefits: List<RechargeBenefit>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Only a JSON null throws here, and a later duplicate key overwrites the earlier
                // value.
                0 -> percentageExtra = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("percentageExtra", "percentage_credit_extra",
                                reader)

                // An empty array gives an empty list and passes, and only a JSON null throws.
                1 -> benefits = listOfRechargeBenefitAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("benefits", "benefits", reader)
            }
        }
        reader.endObject()
        // Both keys are required. For example, {"benefits": []} throws missingProperty for
        // percentageExtra because that local is still null.
        return CreditRechargeParams(
                percentageExtra = percentageExtra ?: throw Util.missingProperty("percentageExtra",
                        "percentage_credit_extra", reader),
                benefits = benefits ?: throw Util.missingProperty("benefits", "benefits", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreditRechargeParams?) {
        // Writing a null value throws, and nullSafe() is the way to allow nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentage_credit_extra")
        intAdapter.toJson(writer, value.percentageExtra)

        writer.name("benefits")
        listOfRechargeBenefitAdapter.toJson(writer, value.benefits)
        writer.endObject()
    }
}
