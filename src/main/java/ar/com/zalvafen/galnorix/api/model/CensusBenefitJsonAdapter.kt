/*
 * Reads and writes CensusBenefit as a JSON object, sending both service names to one String
 * adapter and the amount to the Money adapter from the Moshi instance. fromJson collects keys in
 * any order into nullable locals. It builds the value only after the object is closed and fails if
 * any key is absent. toJson emits the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CensusBenefitJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CensusBenefit>() {
    /**
     * The branch numbers in fromJson follow this order: 0 is main_service, 1 is additional_service
     * and 2 is amount.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("main_service",
            "additional_service",
            "amount")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "mainService")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter<Money>(Money::class.java,
            emptySet(), "amount")

    /**
     * 35 is the exact length of the result: 21 characters of prefix, 13 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CensusBenefit").append(')')
    }

    override fun fromJson(reader: JsonReader): CensusBenefit {
        reader.beginObject()
        var mainService: String? = null
        var additionalService: String? = null
        var amount: Money? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mainService = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mainService",
                        "main_service", reader)
                1 -> additionalService =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull("additionalService",
                                "additional_service",
                                reader)
                2 -> amount = moneyAdapter.fromJson(reader) ?: throw unexpectedNull("amount", "amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so the name is skipped
                    // first and then its whole value, nested or not. This keeps the reader lined
                    // up on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected here rather than in the loop, so an object that lacks amount
        // fails only after it has been fully read.
        return CensusBenefit(
                mainService = mainService ?: throw missingProperty("mainService", "main_service", reader),
                additionalService = additionalService ?: throw missingProperty("additionalService",
                        "additional_service",
                        reader),
                amount = amount ?: throw missingProperty("amount", "amount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CensusBenefit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("main_service")
        stringAdapter.toJson(writer, value_.mainService)
        writer.name("additional_service")
        stringAdapter.toJson(writer, value_.additionalService)
        writer.name("amount")
        moneyAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
