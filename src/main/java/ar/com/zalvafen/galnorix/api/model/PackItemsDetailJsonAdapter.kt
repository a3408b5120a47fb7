/*
 * Converts PackItemsDetail to and from a JSON object with six snake_case keys. fromJson reads each
 * key into a nullable local and rejects an explicit null for any key but unlimited_unit. After the
 * object ends, it rejects any required key that never appeared. No property has a default, so no
 * mask or reflective constructor is needed, and toJson writes the same six keys in order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PackItemsDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackItemsDetail>() {
    /**
     * Index order here matches branches 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "description", "total_amount", "unused_amount", "unlimited_unit", "unit_amount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "id"
    )
    /**
     * The third argument of each lookup only labels Moshi's error messages; stringAdapter serves
     * both description and unitAmount.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "description")

    /**
     * Moshi has no built-in BigDecimal adapter, so one must be registered on the Moshi instance or
     * this lookup fails; it serves both amounts.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi
        .adapter(BigDecimal::class.java, emptySet(), "totalAmount")

    private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "unlimitedUnit")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"PackItemsDetail"})"
    }

    override fun fromJson(reader: JsonReader): PackItemsDetail {
        // Each local stays null until its key is read, which is how absent keys are told apart
        // after the loop.
        var id: Long? = null
        var description: String? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var unlimitedUnit: String? = null
        var unitAmount: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; for a repeated key the last value wins.
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> totalAmount = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalAmount", "total_amount", reader)
                3 -> unusedAmount = bigDecimalAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unusedAmount", "unused_amount", reader)
                // unlimited_unit is the only key where JSON null is accepted; absent and null both
                // yield null.
                4 -> unlimitedUnit = nullableStringAdapter.fromJson(reader)
                5 -> unitAmount = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("unitAmount", "unit_amount", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key missing from the object raises a JsonDataException via missingProperty,
        // naming both the Kotlin property and the JSON key.
        return PackItemsDetail(
            id = id
                ?: throw Util.missingProperty("id", "id", reader),
            description = description
                ?: throw Util.missingProperty("description", "description", reader),
            totalAmount = totalAmount
                ?: throw Util.missingProperty("totalAmount", "total_amount", reader),
            unusedAmount = unusedAmount
                ?: throw Util.missingProperty("unusedAmount", "unused_amount", reader),
            unlimitedUnit = unlimitedUnit,
            unitAmount = unitAmount
                ?: throw Util.missingProperty("unitAmount", "unit_amount", reader)
        )
    }

    /**
     * All six keys are written; a null unlimitedUnit appears only if the writer's serializeNulls
     * setting allows it.
     */
    override fun toJson(writer: JsonWriter, value_: PackItemsDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("total_amount")
        bigDecimalAdapter.toJson(writer, value_.totalAmount)
        writer.name("unused_amount")
        bigDecimalAdapter.toJson(writer, value_.unusedAmount)
        writer.name("unlimited_unit")
        nullableStringAdapter.toJson(writer, value_.unlimitedUnit)
        writer.name("unit_amount")
        stringAdapter.toJson(writer, value_.unitAmount)
        writer.endObject()
    }
}
