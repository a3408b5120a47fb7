/*
 * Reads and writes CardRechargeData with no defaults: every field must appear with a non-null
 * value, so there is no mask or reflective constructor. Values are collected in local nullables
 * while scanning keys and checked only after endObject. This lets keys arrive in any order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardRechargeDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardRechargeData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("wallet", "recharge_options",
            "recharge_best_options")

    private val debitWalletAdapter: JsonAdapter<DebitWallet> = moshi.adapter<DebitWallet>(DebitWallet::class.java,
            emptySet(), "wallet")

    /**
     * One List<CardRechargeOption> adapter, built from a parameterized type, serves both list
     * fields in reading and writing.
     */
    private val listOfCardRechargeOptionAdapter: JsonAdapter<List<CardRechargeOption>> =
            moshi.adapter<List<CardRechargeOption>>(Types.newParameterizedType(List::class.java,
            CardRechargeOption::class.java), emptySet(), "rechargeOptions")

    /**
     * 38 = 21 for GeneratedJsonAdapter( + 16 for CardRechargeData + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CardRechargeData").append(')')
    }

    override fun fromJson(reader: JsonReader): CardRechargeData {
        var wallet: DebitWallet? = null
        var rechargeOptions: List<CardRechargeOption>? = null
        var bestRechargeOptions: List<CardRechargeOption>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for any of the three keys throws unexpectedNull at once; a
                // repeated key keeps its last value.
                0 -> wallet = debitWalletAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wallet", "wallet", reader)
                1 -> rechargeOptions = listOfCardRechargeOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargeOptions", "recharge_options", reader)
                2 -> bestRechargeOptions = listOfCardRechargeOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bestRechargeOptions", "recharge_best_options", reader)
                else -> {
                    // Unknown keys are skipped name first, then value, since selectName leaves the
                    // unmatched name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each missing key throws missingProperty naming both the Kotlin property and its JSON
        // key, checked in order wallet, options, best options.
        return CardRechargeData(wallet ?: throw Util.missingProperty("wallet", "wallet", reader),
                rechargeOptions ?: throw Util.missingProperty("rechargeOptions",
                "recharge_options", reader),
                bestRechargeOptions ?: throw Util.missingProperty("bestRechargeOptions",
                "recharge_best_options", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: CardRechargeData?) {
        if (value == null) {
            // Writing needs a non-null value; callers that may hold null wrap this adapter in
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("wallet")
        debitWalletAdapter.toJson(writer, value.wallet)
        writer.name("recharge_options")
        listOfCardRechargeOptionAdapter.toJson(writer, value.rechargeOptions)
        writer.name("recharge_best_options")
        listOfCardRechargeOptionAdapter.toJson(writer, value.bestRechargeOptions)
        writer.endObject()
    }
}
