/*
 * Converts CardRecharge to and from JSON, mapping its five keys to the data class properties. The
 * init block resolves one delegate adapter per property from Moshi, including parameterized List
 * adapters. fromJson collects the values in any order, then throws for required keys that are
 * missing, while best_deal may be null. toJson writes the same keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class CardRechargeJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CardRecharge>() {
    private val options: JsonReader.Options
    private val debitWalletAdapter: JsonAdapter<DebitWallet>
    private val creditRechargeParamsAdapter: JsonAdapter<CreditRechargeParams>
    private val listOfStringAdapter: JsonAdapter<List<String>>
    private val listOfCreditRechargeOptionAdapter: JsonAdapter<List<CreditRechargeOption>>
    private val nullableBestRechargeOptionAdapter: JsonAdapter<BestRechargeOption?>

    /**
     * Types.newParameterizedType gives Moshi the element type, so list elements are read and
     * written through that element type's adapter.
     */
    init {
        // Position in this list is the index selectName returns; the branches 0 to 4 in fromJson
        // follow this order.
        options = JsonReader.Options.of("wallet", "params", "recharge_highlight",
                "recharge_options", "best_deal")
        debitWalletAdapter = moshi.adapter(DebitWallet::class.java, emptySet(), "wallet")
        creditRechargeParamsAdapter = moshi.adapter(CreditRechargeParams::class.java, emptySet(),
                "rechargeParams")
        listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java,
                String::class.java), emptySet(), "rechargeHighlights")
        listOfCreditRechargeOptionAdapter = moshi.adapter(
                Types.newParameterizedType(List::class.java,
                        CreditRechargeOption::class.java), emptySet(), "rechargeOptions")
        // best_deal is the only nullable property, so its value is not checked for null.
        nullableBestRechargeOptionAdapter = moshi.adapter(BestRechargeOption::class.java,
                emptySet(), "bestRechargeOption")
    }

    override fun fromJson(reader: JsonReader): CardRecharge {
        // Each local stays null until its key is read; a duplicate key replaces the earlier value.
        var wallet: DebitWallet? = null
        var params: CreditRechargeParams? = null
        var rechargeHighlights: List<String>? = null
        var rechargeOptions: List<CreditRechargeOption>? = null
        var bestRechargeOption: BestRechargeOption? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for wallet, params, recharge_highlight or recharge_options
                // fails at once; an empty list is accepted.
                0 -> wallet = debitWalletAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wallet", "wallet", reader)
                1 -> params = creditRechargeParamsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargeParams", "params", reader)
                2 -> rechargeHighlights = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargeHighlights", "recharge_highlight", reader)
                3 -> rechargeOptions = listOfCreditRechargeOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rechargeOptions", "recharge_options", reader)
                // A null or missing best_deal leaves bestRechargeOption null.
                4 -> bestRechargeOption = nullableBestRechargeOptionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader lined up on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are found here; for example, a body without params throws
        // missingProperty naming rechargeParams and params.
        return CardRecharge(
                wallet = wallet
                        ?: throw Util.missingProperty("wallet", "wallet", reader),
                rechargeParams = params ?: throw Util.missingProperty("rechargeParams", "params", reader),
                rechargeHighlights = rechargeHighlights
                        ?: throw Util.missingProperty("rechargeHighlights", "recharge_highlight", reader),
                rechargeOptions = rechargeOptions
                        ?: throw Util.missingProperty("rechargeOptions", "recharge_options", reader),
                bestRechargeOption = bestRechargeOption
        )
    }

    /**
     * Writes the five keys in options order, passing each value to the adapter used for reading.
     */
    override fun toJson(writer: JsonWriter, recharge: CardRecharge?) {
        if (recharge == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wallet")
        debitWalletAdapter.toJson(writer, recharge.wallet)
        writer.name("params")
        creditRechargeParamsAdapter.toJson(writer, recharge.rechargeParams)
        writer.name("recharge_highlight")
        listOfStringAdapter.toJson(writer, recharge.rechargeHighlights)
        writer.name("recharge_options")
        listOfCreditRechargeOptionAdapter.toJson(writer, recharge.rechargeOptions)
        writer.name("best_deal")
        nullableBestRechargeOptionAdapter.toJson(writer, recharge.bestRechargeOption)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 fits the result exactly: 21 characters for GeneratedJsonAdapter( plus
        // 12 for CardRecharge plus the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("CardRecharge").append(')')
        }
    }
}
