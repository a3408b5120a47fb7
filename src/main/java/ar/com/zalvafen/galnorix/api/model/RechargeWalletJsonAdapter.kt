/*
 * Maps RechargeWallet to and from a JSON object with a single credit key, passing the Money value
 * to an adapter fetched from Moshi at construction. fromJson skips every other key and requires a
 * non-null credit, while toJson writes only that key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RechargeWalletJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeWallet>() {

    private val options: JsonReader.Options = JsonReader.Options.of("credit")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter<Money>(Money::class.java,
            emptySet(), "credit")

    override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("RechargeWallet").append(')').toString()

    override fun fromJson(reader: JsonReader): RechargeWallet {
        var credit: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If credit appears twice, the later value overwrites the earlier one; an explicit
                // null throws immediately.
                0 -> credit = this.moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit", reader)
                -1 -> { reader.skipName() ; reader.skipValue() }
            }
        }
        reader.endObject()
        // An object with no credit key, such as {}, throws missingProperty here.
        return RechargeWallet(credit = credit ?: throw Util.missingProperty("credit", "credit", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RechargeWallet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credit")
        this.moneyAdapter.toJson(writer, value_.credit)
        writer.endObject()
    }
}
