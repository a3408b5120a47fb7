/*
 * Converts AvailableData to and from a JSON object of seven keys, from id to unlimited, using
 * string, BigDecimal, Date and Boolean adapters taken from the Moshi instance. Reading stores each
 * recognized key in a nullable local and skips unknown keys. After the object closes, it passes
 * all seven values to the constructor, so every key is required and none may be null. Writing
 * always emits the same seven keys in options order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

/**
 * ADVERTENCIA: Este archivo fue generado automáticamente por el plugin Moshi.
 */
class AvailableDataJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableData>() {

    /**
     * Positions 0 to 6 are the values selectName returns and must match the when branches in
     * fromJson; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "total_amount",
            "unused_amount", "expiration_date", "expiration_date_in_time", "description", "unlimited")

    /**
     * Shared by id, expiration_date_in_time and description; the last argument is only the
     * property name used in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    /**
     * BigDecimal keeps total_amount and unused_amount as exact decimal values rather than binary
     * floating point.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
            moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "totalAmount")

    /**
     * Moshi's built-in adapters do not cover java.util.Date, so the Moshi passed in must have one
     * registered, or this initializer throws.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
            "expirationDate")

    /**
     * Requested as the primitive boolean type, which matches the non-null unlimited property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "unlimited")

    /**
     * The capacity 35 is the exact length: 21 characters for GeneratedJsonAdapter(, 13 for
     * AvailableData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("AvailableData").append(')') }

    override fun fromJson(reader: JsonReader): AvailableData {
        var id: String? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var expirationDate: Date? = null
        var expirationDateInTime: String? = null
        var description: String? = null
        var unlimited: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws unexpectedNull immediately, naming both the
                    // property and the JSON key; a repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalAmount",
                            "total_amount", reader)
                }

                2 -> {
                    unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unusedAmount",
                            "unused_amount", reader)
                }

                3 -> {
                    expirationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationDate",
                            "expiration_date", reader)
                }

                // expiration_date_in_time is kept as raw text beside the parsed expiration_date;
                // the two are read independently, and nothing here checks that they agree.
                4 -> {
                    expirationDateInTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationDateInTime",
                            "expiration_date_in_time", reader)
                }

                5 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                }

                6 -> {
                    unlimited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unlimited",
                            "unlimited", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader on the next key,
                    // even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No property has a default, so any key that never appeared throws missingProperty; an
        // object lacking only unlimited fails even though the other six are valid.
        return AvailableData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
                unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
                expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate", "expiration_date",
                        reader),
                expirationDateInTime = expirationDateInTime ?: throw
                        Util.missingProperty("expirationDateInTime", "expiration_date_in_time", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                unlimited = unlimited ?: throw Util.missingProperty("unlimited", "unlimited", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value_: AvailableData?) {
        // Callers holding a possibly null value must wrap this adapter with nullSafe(), which
        // handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("total_amount")
        bigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("unused_amount")
        bigDecimalAdapter.toJson(writer, value_.unusedAmount)
        writer.name("expiration_date")
        dateAdapter.toJson(writer, value_.expirationDate)
        writer.name("expiration_date_in_time")
        stringAdapter.toJson(writer, value_.expirationDateInTime)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("unlimited")
        booleanAdapter.toJson(writer, value_.unlimited)
        writer.endObject()
    }
}
