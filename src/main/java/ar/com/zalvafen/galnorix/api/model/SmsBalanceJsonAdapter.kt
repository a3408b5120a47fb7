/*
 * Converts SmsBalance to and from a JSON object with Moshi. fromJson walks the object's keys once,
 * matches each against options by index, and hands each value to a per-type adapter taken from the
 * Moshi instance at construction. toJson writes the same four keys in a fixed order through those
 * same adapters. The three non-null properties fail parsing when they are present as null and also
 * when they are absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

class SmsBalanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SmsBalance>() {

    /**
     * The order of these keys fixes the indices handled in fromJson: 0 is expiration_date and 3 is
     * has_details.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("expiration_date", "total_amount",
            "unused_amount", "has_details")

    private val nullableDateAdapter: JsonAdapter<Date?> =
            moshi.adapter<Date?>(Date::class.java, emptySet(), "expirationDate")

    /**
     * Serves both total_amount and unused_amount.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
            moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "totalAmount")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "hasDetails")

    override fun toString(): String = "GeneratedJsonAdapter(" + "SmsBalance" + ")"

    override fun fromJson(reader: JsonReader): SmsBalance {
        var expirationDate: Date? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var hasDetails: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value.
            // Example: {"total_amount":10.5,"unused_amount":3,"has_details":false,"x":1} skips x
            // and yields a null expirationDate.
            when (reader.selectName(options)) {
                0 -> expirationDate = nullableDateAdapter.fromJson(reader)
                // An explicit null fails here at once, while a missing key only fails after the
                // whole object has been read.
                1 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
                        "total_amount", reader)
                2 -> unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unusedAmount",
                        "unused_amount", reader)
                3 -> hasDetails = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDetails", "has_details",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value leaves the reader on a name, so the next selectName call
                    // does not read this value as a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SmsBalance(
            expirationDate = expirationDate,
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
            unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
            hasDetails = hasDetails ?: throw Util.missingProperty("hasDetails", "has_details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmsBalance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiration_date")
        nullableDateAdapter.toJson(writer, value_.expirationDate)
        writer.name("total_amount")
        bigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("unused_amount")
        bigDecimalAdapter.toJson(writer, value_.unusedAmount)
        writer.name("has_details")
        booleanAdapter.toJson(writer, value_.hasDetails)
        writer.endObject()
    }
}
