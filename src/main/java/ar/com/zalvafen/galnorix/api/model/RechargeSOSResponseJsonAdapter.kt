/*
 * Converts RechargeSOSResponse to and from JSON. new_credit and old_credit are required Money
 * objects, and recharge is optional. fromJson fills nullable locals while walking the object, then
 * checks presence only for the two credits. It builds the instance after endObject. toJson writes
 * all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RechargeSOSResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RechargeSOSResponse>() {

    /**
     * Indices follow this order: new_credit is 0, old_credit is 1 and recharge is 2.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("new_credit", "old_credit", "recharge")

    private val moneyAdapter: JsonAdapter<Money> =
        moshi.adapter(Money::class.java, emptySet(), "newCredit")

    /**
     * Declared with a nullable type so that a null result can be stored for recharge without a
     * check.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "recharge")

    override fun toString(): String {
        return "GeneratedJsonAdapter(RechargeSOSResponse)"
    }

    override fun fromJson(reader: JsonReader): RechargeSOSResponse {
        var newCredit: Money? = null
        var oldCredit: Money? = null
        var recharge: Money? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> newCredit = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newCredit", "new_credit", reader)
                1 -> oldCredit = moneyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("oldCredit", "old_credit", reader)
                // Whatever the adapter returns, null included, is kept as is.
                2 -> recharge = nullableMoneyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"new_credit":{…},"old_credit":{…}} builds an instance with recharge null.
        // Dropping old_credit instead throws a missing-property error.
        return RechargeSOSResponse(
            newCredit = newCredit
                ?: throw Util.missingProperty("newCredit", "new_credit", reader),
            oldCredit = oldCredit
                ?: throw Util.missingProperty("oldCredit", "old_credit", reader),
            recharge = recharge
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeSOSResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("new_credit")
        moneyAdapter.toJson(writer, value_.newCredit)
        writer.name("old_credit")
        moneyAdapter.toJson(writer, value_.oldCredit)
        writer.name("recharge")
        // The value goes to the nullable adapter unchanged, so how a null recharge appears is left
        // to that adapter and the writer.
        nullableMoneyAdapter.toJson(writer, value_.recharge)
        writer.endObject()
    }
}
