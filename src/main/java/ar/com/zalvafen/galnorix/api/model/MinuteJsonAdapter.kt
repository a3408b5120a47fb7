/*
 * Moshi adapter for Minute, built from three delegate adapters for Date, BigDecimal and Boolean
 * that it looks up on the given Moshi. fromJson scans the object once and stores each known key in
 * a local variable. The nullable fields stay null when their key is absent, while the two booleans
 * throw when null or missing. toJson writes all five keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

class MinuteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Minute>() {
    private val options: JsonReader.Options = JsonReader.Options.of("expiration_date", "total_amount",
        "unused_amount", "is_on_personal", "has_details")

    /**
     * Moshi ships no adapter for Date or BigDecimal, so the Moshi passed in must have them
     * registered, or this lookup fails when the adapter is built.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(), "expirationDate")

    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "totalAmount")

    /**
     * Looked up by primitive type and shared by both flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOnPersonal")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Minute").append(')') }

    override fun fromJson(reader: JsonReader): Minute {
        var expirationDate: Date? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        // Boxed so that null can mean the key has not been seen yet.
        var isOnPersonal: Boolean? = null
        var hasDetails: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the nullable fields, an explicit JSON null and an absent key end up the
                // same.
                0 -> expirationDate = nullableDateAdapter.fromJson(reader)
                1 -> totalAmount = nullableBigDecimalAdapter.fromJson(reader)
                2 -> unusedAmount = nullableBigDecimalAdapter.fromJson(reader)
                // Example: {"is_on_personal":null} fails here with an unexpected-null error before
                // the remaining keys are read.
                3 -> isOnPersonal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnPersonal", "is_on_personal", reader)
                4 -> hasDetails = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDetails", "has_details", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor arguments are named, so reordering the data class parameters does not
        // assign values to the wrong fields.
        return Minute(
            expirationDate = expirationDate,
            totalAmount = totalAmount,
            unusedAmount = unusedAmount,
            isOnPersonal = isOnPersonal ?: throw Util.missingProperty("isOnPersonal", "is_on_personal", reader),
            hasDetails = hasDetails ?: throw Util.missingProperty("hasDetails", "has_details", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Minute?) {
        if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("expiration_date")
        nullableDateAdapter.toJson(writer, value_.expirationDate)
        writer.name("total_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("unused_amount")
        nullableBigDecimalAdapter.toJson(writer, value_.unusedAmount)
        writer.name("is_on_personal")
        booleanAdapter.toJson(writer, value_.isOnPersonal)
        writer.name("has_details")
        booleanAdapter.toJson(writer, value_.hasDetails)
        writer.endObject()
    }
}
