/*
 * Converts between JSON objects and DetailAvailable values for Moshi by mapping seven snake_case
 * keys to the model's properties. Construction resolves one adapter per value type up front. The
 * String and BigDecimal adapters are each shared by several fields. fromJson collects values into
 * nullable locals while keys arrive in any order, and builds the object only after the closing
 * brace. toJson writes all seven keys in one fixed order.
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
 * Generated JSON adapter for [DetailAvailable]
 */
internal class DetailAvailableJsonAdapter(moshi: Moshi) : JsonAdapter<DetailAvailable>() {
    /**
     * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 of type name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("DetailAvailable").append(')')
    }

    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson: "id" is 0 and "is_internet_per_day_enabled" is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "total_amount",
      "unused_amount", "expiration_date", "expiration_date_in_time", "description",
      "is_internet_per_day_enabled")

    /**
     * This one String adapter serves id, expiration_date_in_time and description. Adapters are
     * resolved when this class is built, so a Moshi instance that cannot supply BigDecimal or Date
     * fails at construction, not on the first parse.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
        emptySet(), "totalAmount")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
        "expirationDate")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isInternetPerDayEnabled")

    /**
     * Every property is required and non-null. A key that is present with a JSON null throws
     * through unexpectedNull inside the loop. An absent key throws through missingProperty after
     * the object ends. A key repeated in the input overwrites the earlier value, so the last one
     * wins.
     */
    override fun fromJson(reader: JsonReader): DetailAvailable {
        var id: String? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var expirationDate: Date? = null
        var expirationDateInTime: String? = null
        var description: String? = null
        var isInternetPerDayEnabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalAmount", "total_amount", reader)
                2 -> unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("unusedAmount", "unused_amount", reader)
                3 -> expirationDate = dateAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("expirationDate", "expiration_date", reader)
                4 -> expirationDateInTime = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("expirationDateInTime", "expiration_date_in_time", reader)
                5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                6 -> isInternetPerDayEnabled = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isInternetPerDayEnabled", "is_internet_per_day_enabled",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader lands on the next
                    // key. For example, an extra key "promo": {...} is skipped whole, nested
                    // object included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is reached only after endObject, so an object lacking, say, description fails here
        // even if every other key was read.
        return DetailAvailable(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount",
                    reader),
            unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount",
                    "unused_amount", reader),
            expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
                    "expiration_date", reader),
            expirationDateInTime = expirationDateInTime ?: throw
                    Util.missingProperty("expirationDateInTime", "expiration_date_in_time", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            isInternetPerDayEnabled = isInternetPerDayEnabled ?:
                    throw Util.missingProperty("isInternetPerDayEnabled",
                    "is_internet_per_day_enabled", reader)
        )
    }

    /**
     * A null value throws instead of producing JSON null. Every property is non-null, so the
     * output always carries all seven keys in the order below, whatever order the input had.
     */
    override fun toJson(writer: JsonWriter, value_: DetailAvailable?) {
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
        writer.name("is_internet_per_day_enabled")
        booleanAdapter.toJson(writer, value_.isInternetPerDayEnabled)
        writer.endObject()
    }
}
