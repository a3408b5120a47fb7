/*
 * Converts AvailableCreditData to and from JSON with Moshi. fromJson walks the object once,
 * matching each key against a fixed options table and handing each value to a per-type adapter
 * fetched from Moshi at construction. It then builds the data class after checking the required
 * fields. toJson writes all five keys in table order. amount and can_check_credit are required and
 * non-null, while the other three may be null or absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

class AvailableCreditDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableCreditData>() {
    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 4 depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("amount",
                    "expiration_date",
                    "pill_text",
                    "tooltip_text",
                    "can_check_credit")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
            emptySet(), "amount")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "expirationDate")

    /**
     * Shared by both pill_text and tooltip_text.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "pillText")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "entrypointMyConsumptionEnabled")

    /**
     * The capacity 41 is the exact length: 21 characters for the prefix, 19 for the class name, 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(")
            append("AvailableCreditData")
            append(')')
        }

    override fun fromJson(reader: JsonReader): AvailableCreditData {
        var amount: Money? = null
        var expirationDate: Date? = null
        var pillText: String? = null
        var tooltipText: String? = null
        var entrypointMyConsumptionEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here, before missingProperty is
                // ever reached.
                0 -> amount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                        "amount", reader)
                1 -> expirationDate = nullableDateAdapter.fromJson(reader)
                2 -> pillText = nullableStringAdapter.fromJson(reader)
                3 -> tooltipText = nullableStringAdapter.fromJson(reader)
                4 -> entrypointMyConsumptionEnabled = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("entrypointMyConsumptionEnabled",
                                "can_check_credit", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys throw missingProperty; absent optional keys stay null, so a
        // document with only amount and can_check_credit still parses.
        return AvailableCreditData(
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            expirationDate = expirationDate,
            pillText = pillText,
            tooltipText = tooltipText,
            entrypointMyConsumptionEnabled = entrypointMyConsumptionEnabled ?:
                    throw Util.missingProperty("entrypointMyConsumptionEnabled",
                    "can_check_credit", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AvailableCreditData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including nullable ones; whether null values actually appear in
        // the output is left to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("amount")
        moneyAdapter.toJson(writer, value_.amount)
        writer.name("expiration_date")
        nullableDateAdapter.toJson(writer, value_.expirationDate)
        writer.name("pill_text")
        nullableStringAdapter.toJson(writer, value_.pillText)
        writer.name("tooltip_text")
        nullableStringAdapter.toJson(writer, value_.tooltipText)
        writer.name("can_check_credit")
        booleanAdapter.toJson(writer, value_.entrypointMyConsumptionEnabled)
        writer.endObject()
    }
}
