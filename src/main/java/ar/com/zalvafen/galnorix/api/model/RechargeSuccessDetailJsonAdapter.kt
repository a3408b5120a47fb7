/*
 * Converts RechargeSuccessDetail to and from a JSON object with keys id and amount, passing each
 * value to an adapter fetched from the Moshi instance once, at construction. Reading collects both
 * fields into nullable locals as keys arrive in any order, and builds the object only after the
 * closing brace. Writing emits both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RechargeSuccessDetailJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeSuccessDetail>
    () {

    /**
     * Index order matters: selectName returns 0 for id and 1 for amount, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter<Money>(Money::class.java,
            emptySet(), "amount")

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("RechargeSuccessDetail").append(')').toString()

    override fun fromJson(reader: JsonReader): RechargeSuccessDetail {
        var id: String? = null
        var amount: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key not in options yields -1, and its name and value are skipped, so extra
            // fields are tolerated; a repeated key overwrites the earlier value.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for either key throws at once, unlike an absent key, which
                // is only caught after the loop.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> amount = this.moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> { reader.skipName() ; reader.skipValue() }
            }
        }
        reader.endObject()
        // For example, {"id":"a"} with no amount reaches here with amount still null and throws
        // missingProperty.
        return RechargeSuccessDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader), amount = amount ?: throw Util.missingProperty("amount",
                "amount", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RechargeSuccessDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("amount")
        this.moneyAdapter.toJson(writer, value_.amount)
        writer.endObject()
    }
}
