/*
 * Converts Internet values to and from JSON with Moshi, mapping the six snake_case keys to
 * constructor properties. fromJson reads one object, matches each key by its position in options
 * and hands the value to a delegate adapter taken from the Moshi instance at construction. toJson
 * writes all six keys in a fixed order. The date and reset may be null, while the two booleans and
 * the two decimals must be present and non-null, or reading throws.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

class InternetJsonAdapter(moshi: Moshi): JsonAdapter<Internet>() {
    /**
     * Each name's index here is the case number in fromJson's when block, so reordering this list
     * without changing those cases would put values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiration_date",
            "is_per_day_enabled", "total_amount", "unused_amount", "reset", "has_details")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
            "expirationDate")
    /**
     * One adapter serves both boolean properties, isPerDayEnabled and hasDetails, just as
     * bigDecimalAdapter serves both amounts.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isPerDayEnabled")
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(),
            "totalAmount")
    private val nullableResetAdapter: JsonAdapter<Reset?> = moshi.adapter(Reset::class.java, emptySet(),
            "reset")

    override fun toString(): String = StringBuilder(30).apply { append("GeneratedJsonAdapter(").append("Internet").append(')') }.toString()

    override fun fromJson(reader: JsonReader): Internet {
        reader.beginObject()
        // Every local starts as null, so for the required properties a null after the loop means
        // the key never appeared.
        var expirationDate: Date? = null
        var isPerDayEnabled: Boolean? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var reset: Reset? = null
        var hasDetails: Boolean? = null
        // Keys may come in any order, and a repeated key overwrites the value read earlier.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expirationDate = nullableDateAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null is rejected here, separately from an absent key, which
                    // is only caught when the object is built.
                    isPerDayEnabled = booleanAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("isPerDayEnabled", "is_per_day_enabled", reader)
                }
                2 -> {
                    totalAmount = bigDecimalAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("totalAmount", "total_amount", reader)
                }
                3 -> {
                    unusedAmount = bigDecimalAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("unusedAmount", "unused_amount", reader)
                }
                4 -> reset = nullableResetAdapter.fromJson(reader)
                5 -> {
                    hasDetails = booleanAdapter.fromJson(reader) ?: 
                    throw Util.unexpectedNull("hasDetails", "has_details", reader)
                }
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so
                    // both the name and its value are skipped to keep the reader aligned on the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in argument order, so {"total_amount": 5} fails on
        // is_per_day_enabled first, even though unused_amount and has_details are also missing.
        return Internet(
                expirationDate = expirationDate,
                isPerDayEnabled = isPerDayEnabled ?: throw Util.missingProperty("isPerDayEnabled",
                "is_per_day_enabled", reader),
                totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
                unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
                reset = reset,
                hasDetails = hasDetails ?: throw Util.missingProperty("hasDetails", "has_details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Internet?): Unit {
        // A null Internet is refused here; wrapping the adapter with nullSafe() handles null
        // before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiration_date")
        // The key is written even when the date is null, and the writer's null settings decide
        // what appears in the output.
        nullableDateAdapter.toJson(writer, value.expirationDate)
        writer.name("is_per_day_enabled")
        booleanAdapter.toJson(writer, value.isPerDayEnabled)
        writer.name("total_amount")
        bigDecimalAdapter.toJson(writer, value.totalAmount)
        writer.name("unused_amount")
        bigDecimalAdapter.toJson(writer, value.unusedAmount)
        writer.name("reset")
        nullableResetAdapter.toJson(writer, value.reset)
        writer.name("has_details")
        booleanAdapter.toJson(writer, value.hasDetails)
        writer.endObject()
    }
}
