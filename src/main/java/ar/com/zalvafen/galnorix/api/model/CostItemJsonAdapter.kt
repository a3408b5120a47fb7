/*
 * Converts a CostItem to and from a JSON object using Moshi. fromJson walks the object's keys and
 * matches each against options by position. It hands each value to the adapter for that field's
 * type and keeps it in a local, and only after the whole object is read does it check the required
 * fields and build the CostItem. toJson writes the same six keys in the same order. The four
 * delegate adapters are fetched once from the Moshi instance in the constructor and are shared by
 * both directions.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class CostItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CostItem>() {

    /**
     * Order matters here: selectName returns the index of the matched key, so the when branches 0
     * to 5 in fromJson must follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("section_title", "description",
            "cost_with_unit", "cost", "cost_with_first_discount", "first_discount")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "description")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
			"cost")

    private val nullableMoneyAdapter: JsonAdapter<Money?> =
			moshi.adapter(Money::class.java, emptySet(), "firstDiscount")

    /**
     * Capacity 30 is the exact length: 21 for "GeneratedJsonAdapter(", 8 for CostItem and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("CostItem")
            .append(')') }

    override fun fromJson(reader: JsonReader): CostItem {
        var title: String? = null
        var description: String? = null
        var costWithUnit: String? = null
        var cost: Money? = null
        var costWithFirstDiscount: String? = null
        var firstDiscount: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key not in options yields -1.
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required field fails here at once with
                // unexpectedNull, while an absent key fails only after endObject, with
                // missingProperty.
                1 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                2 -> costWithUnit = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("costWithUnit", "cost_with_unit",
                                reader)
                3 -> cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost",
                        "cost", reader)
                // Optional fields accept JSON null and simply stay null, as they do when the key
                // is absent.
                4 -> costWithFirstDiscount = nullableStringAdapter.fromJson(reader)
                5 -> firstDiscount = nullableMoneyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CostItem(
                title = title,
                description = description ?: throw Util.missingProperty("description", "description", reader),
                costWithUnit = costWithUnit ?: throw Util.missingProperty("costWithUnit",
                        "cost_with_unit", reader),
                cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                costWithFirstDiscount = costWithFirstDiscount,
                firstDiscount = firstDiscount
        )
    }

    override fun toJson(writer: JsonWriter, value_: CostItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("section_title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("cost_with_unit")
        stringAdapter.toJson(writer, value_.costWithUnit)
        writer.name("cost")
        moneyAdapter.toJson(writer, value_.cost)
        writer.name("cost_with_first_discount")
        // Null optionals are still given a name, and whether that pair reaches the output depends
        // on the writer's null serialization setting.
        nullableStringAdapter.toJson(writer, value_.costWithFirstDiscount)
        writer.name("first_discount")
			nullableMoneyAdapter.toJson(writer, value_.firstDiscount)
        writer.endObject()
    }
}
