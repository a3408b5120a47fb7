/*
 * Converts PurchaseCardData to and from a JSON object with Moshi. fromJson accepts keys in any
 * order by matching each name against a fixed table by index. It holds values in nullable locals
 * until the object closes, so required-field checks run only after the whole object has been read.
 * toJson writes the six names in one fixed order. The delegate adapters are taken from the Moshi
 * instance once at construction and reused on every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseCardDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseCardData>() {

    /**
     * selectName returns the index into this table, so the order here must match the when branches
     * in fromJson (0 = id_card through 5 = isSaveCard). An unrecognized name returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_card",
        "card_number",
        "card_name",
        "card_expiration",
        "card_verification",
        "isSaveCard")

    /**
     * One String adapter is shared by all four optional card fields. The last argument names the
     * property in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "idCard")

    /**
     * This uses the same String type as above but serves the required field, so fromJson rejects a
     * null result instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cardVerification")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isSaveCard")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PurchaseCardData").append(')')
    }

    override fun fromJson(reader: JsonReader): PurchaseCardData {
        var idCard: String? = null
        var cardNumber: String? = null
        var cardName: String? = null
        var cardExpiration: String? = null
        var cardVerification: String? = null
        // Kept as a boxed Boolean so that null means the key was never seen, which is distinct
        // from false.
        var isSaveCard: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> idCard = nullableStringAdapter.fromJson(reader)
                1 -> cardNumber = nullableStringAdapter.fromJson(reader)
                2 -> cardName = nullableStringAdapter.fromJson(reader)
                3 -> cardExpiration = nullableStringAdapter.fromJson(reader)
                // A card_verification key that is present but null fails here at once with
                // unexpectedNull. An absent key fails later with missingProperty.
                4 -> cardVerification = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cardVerification", "card_verification", reader)
                5 -> isSaveCard = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isSaveCard", "isSaveCard", reader)
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so the loop can
                    // move on, which means extra payload fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional strings stay null when their keys are absent. For example,
        // {"card_verification":"x","isSaveCard":false} builds an object with only those two set.
        return PurchaseCardData(
            idCard = idCard,
            cardNumber = cardNumber,
            cardName = cardName,
            cardExpiration = cardExpiration,
            cardVerification = cardVerification ?: throw Util.missingProperty("cardVerification", "card_verification", reader),
            isSaveCard = isSaveCard ?: throw Util.missingProperty("isSaveCard", "isSaveCard", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseCardData?) {
        // This adapter rejects null itself, so callers that need null support must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Names are written with the same JSON spellings as the options table, so fromJson can
        // read this output back.
        writer.beginObject()
        writer.name("id_card")
        nullableStringAdapter.toJson(writer, value_.idCard)
        writer.name("card_number")
        nullableStringAdapter.toJson(writer, value_.cardNumber)
        writer.name("card_name")
        nullableStringAdapter.toJson(writer, value_.cardName)
        writer.name("card_expiration")
        nullableStringAdapter.toJson(writer, value_.cardExpiration)
        writer.name("card_verification")
        stringAdapter.toJson(writer, value_.cardVerification)
        writer.name("isSaveCard")
        booleanAdapter.toJson(writer, value_.isSaveCard)

        writer.endObject()
    }
}
