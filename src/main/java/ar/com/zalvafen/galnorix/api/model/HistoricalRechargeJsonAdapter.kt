/*
 * Converts JSON objects to HistoricalRecharge and back using Moshi, translating the keys id_month
 * and type_recharge to monthIdentifier and typeRecharge. fromJson collects each known key through
 * an adapter obtained once from the supplied Moshi, then calls the constructor directly because no
 * property has a default. toJson writes the five keys back under their JSON names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal
import java.util.Date

class HistoricalRechargeJsonAdapter(moshi: Moshi) : JsonAdapter<HistoricalRecharge>() {
    /**
     * The index order here must match the when branches in fromJson: amount is 0 and date is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "id_month", "title",
            "type_recharge", "date")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
            "amount")

    /**
     * Shared by monthIdentifier and typeRecharge, which are both BigDecimal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "monthIdentifier")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * Money and Date are decoded with whatever adapters the given Moshi supplies for those types;
     * none is defined here.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
            "date")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HistoricalRecharge").append(')')
    }

    override fun fromJson(reader: JsonReader): HistoricalRecharge {
        var amount: Money? = null
        var monthIdentifier: BigDecimal? = null
        var title: String? = null
        var typeRecharge: BigDecimal? = null
        var date: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = moneyAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                }
                // Error messages name both the Kotlin property and the JSON key, here
                // monthIdentifier and id_month.
                1 -> {
                    monthIdentifier = bigDecimalAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("monthIdentifier", "id_month", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    typeRecharge = bigDecimalAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("typeRecharge", "type_recharge", reader)
                }
                4 -> {
                    date = dateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("date", "date", reader)
                }
            }
        }
        reader.endObject()
        // All five fields are required: any that is still null after the object closes raises
        // missingProperty, for example in a payload without date.
        return HistoricalRecharge(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                monthIdentifier = monthIdentifier ?: throw Util.missingProperty("monthIdentifier", "id_month", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                typeRecharge = typeRecharge ?: throw Util.missingProperty("typeRecharge",
                        "type_recharge", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    /**
     * Keys are written in the same order as options and under their JSON names, so id_month rather
     * than monthIdentifier; a null value is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HistoricalRecharge?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        moneyAdapter.toJson(writer, value_.amount)
        writer.name("id_month")
        bigDecimalAdapter.toJson(writer, value_.monthIdentifier)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type_recharge")
        bigDecimalAdapter.toJson(writer, value_.typeRecharge)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
