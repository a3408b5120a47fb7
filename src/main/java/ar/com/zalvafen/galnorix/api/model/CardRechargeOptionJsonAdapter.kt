/*
 * Converts CardRechargeOption to and from JSON by hand with Moshi's streaming reader and writer.
 * fromJson matches each key against the options table, stores values in local nullables and builds
 * the object after the loop. id, credit_amount and credit_extra are required, and the other seven
 * are optional. The options order, the indexes in the when branches and the key names in toJson
 * must stay aligned with each other and with the @Json names on the model.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class CardRechargeOptionJsonAdapter(moshi: Moshi) : JsonAdapter<CardRechargeOption>() {

    /**
     * selectName returns a key's position in this list, for example "card_type" gives 5 and
     * "debtInfoModal" gives 9, so reordering it silently reassigns fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "credit_amount",
        "credit_extra",
        "card_benefits",
        "card_label",
        "card_type",
        "duration",
        "hasDebtBeforeRecharge",
        "hasDebtAfterRecharge",
        "debtInfoModal"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * A single Money adapter serves both creditAmount and creditExtra.
     */
    private val moneyAdapter = moshi.adapter<Money>(Money::class.java, emptySet(), "creditAmount")

    private val nullableBenefitAdapter = moshi.adapter<Benefit?>(Benefit::class.java, emptySet(), "benefits")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "rechargeMessage")

    private val nullableRechargeTypeAdapter = moshi.adapter<RechargeType?>(RechargeType::class.java, emptySet(), "rechargeType")

    private val nullableDurationAdapter = moshi.adapter<Duration?>(Duration::class.java, emptySet(), "duration")

    /**
     * javaObjectType requests the boxed java.lang.Boolean so that null can be represented. This
     * one adapter is reused for both debt flags.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(), "hasDebtBeforeRecharge"
    )
    private val nullableDebtInfoModalAdapter = moshi.adapter<DebtInfoModal?>(
        DebtInfoModal::class.java, emptySet(), "debtInfoModal"
    )

    /**
     * If a key appears more than once, the later value overwrites the earlier one, because each
     * branch simply reassigns its local.
     */
    override fun fromJson(reader: JsonReader): CardRechargeOption {
        var id: String? = null
        var creditAmount: Money? = null
        var creditExtra: Money? = null
        var benefits: Benefit? = null
        var rechargeMessage: String? = null
        var rechargeType: RechargeType? = null
        var duration: Duration? = null
        var hasDebtBeforeRecharge: Boolean? = null
        var hasDebtAfterRecharge: Boolean? = null
        var debtInfoModal: DebtInfoModal? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Keys not in options yield -1.
            when (reader.selectName(options)) {

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails at once with a
                    // JsonDataException that names both the Kotlin property and the JSON key.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    creditAmount = moneyAdapter.fromJson(reader)
                    if (creditAmount == null) {
                        throw Util.unexpectedNull("creditAmount", "credit_amount", reader)
                    }
                }

                2 -> {
                    creditExtra = moneyAdapter.fromJson(reader)
                    if (creditExtra == null) {
                        throw Util.unexpectedNull("creditExtra", "credit_extra", reader)
                    }
                }

                // For optional fields, a JSON null and a missing key both leave the local as null.
                3 -> benefits = nullableBenefitAdapter.fromJson(reader)

                4 -> rechargeMessage = nullableStringAdapter.fromJson(reader)

                5 -> rechargeType = nullableRechargeTypeAdapter.fromJson(reader)

                6 -> duration = nullableDurationAdapter.fromJson(reader)

                7 -> hasDebtBeforeRecharge = nullableBooleanAdapter.fromJson(reader)

                8 -> hasDebtAfterRecharge = nullableBooleanAdapter.fromJson(reader)

                9 -> debtInfoModal = nullableDebtInfoModalAdapter.fromJson(reader)

                -1 -> {
                    // selectName does not consume an unmatched name, so both calls are needed to
                    // skip the pair and keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A required key that never appeared throws missingProperty. For example, an object with
        // id and credit_amount but no credit_extra fails with creditExtra and credit_extra named.
        return CardRechargeOption(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            creditAmount = creditAmount ?: throw Util.missingProperty("creditAmount", "credit_amount", reader),
            creditExtra = creditExtra ?: throw Util.missingProperty("creditExtra", "credit_extra", reader),
            benefits = benefits,
            rechargeMessage = rechargeMessage,
            rechargeType = rechargeType,
            duration = duration,
            hasDebtBeforeRecharge = hasDebtBeforeRecharge,
            hasDebtAfterRecharge = hasDebtAfterRecharge,
            debtInfoModal = debtInfoModal
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardRechargeOption?) {
        // Null is rejected here; callers that need null support must use the nullSafe() wrapper
        // that the message mentions.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every key is written on each call, including optional ones whose value is null.
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("credit_amount")
        moneyAdapter.toJson(writer, value_.creditAmount)

        writer.name("credit_extra")
        moneyAdapter.toJson(writer, value_.creditExtra)

        writer.name("card_benefits")
        nullableBenefitAdapter.toJson(writer, value_.benefits)

        writer.name("card_label")
        nullableStringAdapter.toJson(writer, value_.rechargeMessage)

        writer.name("card_type")
        nullableRechargeTypeAdapter.toJson(writer, value_.rechargeType)

        writer.name("duration")
        nullableDurationAdapter.toJson(writer, value_.duration)

        writer.name("hasDebtBeforeRecharge")
        // A null value goes to the writer as a JSON null, and whether the key appears in the
        // output then depends on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value_.hasDebtBeforeRecharge)

        writer.name("hasDebtAfterRecharge")
        nullableBooleanAdapter.toJson(writer, value_.hasDebtAfterRecharge)

        writer.name("debtInfoModal")
        nullableDebtInfoModalAdapter.toJson(writer, value_.debtInfoModal)

        writer.endObject()
    }

    /**
     * Returns a fixed label that names the adapter's target type.
     */
    override fun toString() = "GeneratedJsonAdapter(CardRechargeOption)"
}
