/*
 * Converts between JSON objects and BenefitDetail values for Moshi, mapping the snake_case keys
 * such as total_amount to camelCase properties. fromJson collects each key into a nullable local
 * and skips unknown keys. After the object closes, it checks that every required property arrived
 * and then calls the constructor directly. No default-argument path is needed, because all seven
 * values are passed. toJson emits the same seven keys in declaration order through the same
 * delegate adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class BenefitDetailJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitDetail>() {


    /**
     * The position of each name is the index selectName returns, matched by the when branches
     * below. Renaming a JSON key means editing both this list and toJson.
     */
    private final val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description", "total_amount", "unused_amount", "unlimited_unit", "unit_amount")

    private final val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * The last argument is the property name Moshi uses in its messages; it does not affect
     * parsing.
     */
    private final val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "totalAmount")

    private final val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "unlimitedUnit")

    /**
     * GeneratedJsonAdapter(BenefitDetail) is 21 + 13 + 1 = 35 characters, so the builder never
     * grows.
     */
    override fun toString(): String {
        val stringBuilder = StringBuilder(35)
        stringBuilder.append("GeneratedJsonAdapter(").append("BenefitDetail").append(')')
        return stringBuilder.toString()
    }

    /**
     * beginObject returns Unit, so run serves only to make the block's last expression, the
     * BenefitDetail, the function's result.
     */
    override fun fromJson(reader: JsonReader) = reader.beginObject().run {
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var totalAmount: BigDecimal? = null
        var unusedAmount: BigDecimal? = null
        var unlimitedUnit: String? = null
        var unitAmount: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                3 -> {
                    totalAmount = bigDecimalAdapter.fromJson(reader)
                    // Errors name both the Kotlin property and the JSON key, e.g. totalAmount and
                    // total_amount, so the message points at the wire name.
                    if (totalAmount == null) {
                        throw Util.unexpectedNull("totalAmount", "total_amount", reader)
                    }
                }
                4 -> {
                    unusedAmount = bigDecimalAdapter.fromJson(reader)
                    if (unusedAmount == null) {
                        throw Util.unexpectedNull("unusedAmount", "unused_amount", reader)
                    }
                }
                // unlimited_unit may be null or absent, and it stays null in both cases.
                5 -> unlimitedUnit = nullableStringAdapter.fromJson(reader)
                6 -> {
                    unitAmount = stringAdapter.fromJson(reader)
                    if (unitAmount == null) {
                        throw Util.unexpectedNull("unitAmount", "unit_amount", reader)
                    }
                }
            }
        }
        reader.endObject()


        // Required keys that are absent fail here. When several are missing, this order decides
        // which one is reported, starting with id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }
        if (totalAmount == null) {
            throw Util.missingProperty("totalAmount", "total_amount", reader)
        }
        if (unusedAmount == null) {
            throw Util.missingProperty("unusedAmount", "unused_amount", reader)
        }
        if (unitAmount == null) {
            throw Util.missingProperty("unitAmount", "unit_amount", reader)
        }

        BenefitDetail(id, title, description, totalAmount, unusedAmount, unlimitedUnit, unitAmount)
    }

    /**
     * A null value is refused rather than written; nullSafe supplies null handling.
     */
    override fun toJson(writer: JsonWriter, value_: BenefitDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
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
