/*
 * Converts CreditRechargeOption to and from JSON by hand, matching each snake_case key and
 * delegating every value to an adapter obtained from the Moshi instance. fromJson gathers each
 * field into a nullable local while walking the object and builds the data class only after the
 * object closes, so keys may arrive in any order. toJson writes the six keys in a fixed order. A
 * JSON null for any field, or a null option passed to toJson, throws.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreditRechargeOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreditRechargeOption>() {

    /**
     * selectName returns the index of a matched name in this list, so this order must match the
     * branches in fromJson, where 0 is id and 5 is is_selected.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "credit_amount", "credit_extra",
                "percentage_credit_extra", "has_whatsapp", "is_selected")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val moneyAdapter: JsonAdapter<Money> =
            moshi.adapter(Money::class.java, emptySet(), "creditAmount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "percentageCreditExtra")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasWhatsapp")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CreditRechargeOption").append(')')
    }

    override fun fromJson(reader: JsonReader): CreditRechargeOption {
        var id: String? = null
        var creditAmount: Money? = null
        var creditExtra: Money? = null
        var percentageExtra: Int? = null
        var hasWhatsapp: Boolean? = null
        var isSelected: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys make selectName return -1, and both the name and its whole
                    // value are skipped, so extra server fields don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws at once, naming both the Kotlin property and the
                // JSON key. A repeated key simply overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> creditAmount = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creditAmount", "credit_amount", reader)

                2 -> creditExtra = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("creditExtra", "credit_extra", reader)

                3 -> percentageExtra = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("percentageCreditExtra",
                        "percentage_credit_extra", reader)

                4 -> hasWhatsapp = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasWhatsapp", "has_whatsapp", reader)

                // is_selected is stored in the defaultValue property, so the error names the
                // property and the key separately.
                5 -> isSelected = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("defaultValue", "is_selected", reader)
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null and throws missingProperty here. For
        // example, an object lacking is_selected fails on defaultValue even if every other key is
        // present.
        return CreditRechargeOption(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                creditAmount = creditAmount ?: throw Util.missingProperty("creditAmount",
                        "credit_amount", reader),
                creditExtra = creditExtra ?: throw Util.missingProperty("creditExtra",
                        "credit_extra", reader),
                percentageCreditExtra = percentageExtra ?: throw Util.missingProperty("percentageCreditExtra",
                        "percentage_credit_extra", reader),
                hasWhatsapp = hasWhatsapp ?: throw Util.missingProperty("hasWhatsapp",
                        "has_whatsapp", reader),
                defaultValue = isSelected ?: throw Util.missingProperty("defaultValue",
                        "is_selected", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CreditRechargeOption?) {
        if (value == null) {
            // Writing a null option throws, and wrapping this adapter with nullSafe() makes it
            // emit JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("credit_amount")
        moneyAdapter.toJson(writer, value.creditAmount)

        writer.name("credit_extra")
        moneyAdapter.toJson(writer, value.creditExtra)

        writer.name("percentage_credit_extra")
        intAdapter.toJson(writer, value.percentageCreditExtra)

        writer.name("has_whatsapp")
        booleanAdapter.toJson(writer, value.hasWhatsapp)

        writer.name("is_selected")
        booleanAdapter.toJson(writer, value.defaultValue)
        writer.endObject()
    }
}
