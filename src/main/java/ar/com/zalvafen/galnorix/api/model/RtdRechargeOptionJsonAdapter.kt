/*
 * Converts RtdRechargeOption to and from a JSON object whose snake_case keys map onto its
 * properties, and all eight keys are required. fromJson walks the object once, sending each known
 * key through its delegate adapter into a local nullable slot, and builds the result only after
 * the whole object is read. toJson writes the same eight keys in a fixed order. The delegate
 * adapters come from the Moshi instance once, at construction, and both directions share them; one
 * String adapter and one Money adapter each serve two properties.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class RtdRechargeOptionJsonAdapter(moshi: Moshi) :
    JsonAdapter<RtdRechargeOption>() {

    /**
     * The index order here must match the when branches in fromJson: "id" is 0 and "benefits" is
     * 7, so adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "credit_amount",
            "credit_extra",
            "percentage_credit_extra",
            "duration",
            "has_whatsapp",
            "benefits",
        )

    /**
     * Serves both id and title, in the same way that moneyAdapter serves both creditAmount and
     * creditExtra.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java,
        emptySet(),
        "creditAmount",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "percentageCreditExtra",
    )

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "duration",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "hasWhatsApp",
    )

    /**
     * Built from a parameterized List<RechargeBenefit> type, so each element goes through whatever
     * adapter Moshi resolves for RechargeBenefit.
     */
    private val listOfRechargeBenefitAdapter: JsonAdapter<List<RechargeBenefit>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RechargeBenefit::class.java),
        emptySet(),
        "rechargeBenefits",
    )

    /**
     * The capacity 39 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("RtdRechargeOption").append(')')
    }

    /**
     * Each slot starts as null, meaning the key has not been seen yet. A JSON null for a known key
     * throws at once, while a key that never appears throws only after endObject, so the two cases
     * give different errors. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): RtdRechargeOption {
        var id: String? = null
        var title: String? = null
        var creditAmount: Money? = null
        var creditExtra: Money? = null
        var percentageCreditExtra: Int? = null
        var duration: Duration? = null
        var hasWhatsApp: Boolean? = null
        var rechargeBenefits: List<RechargeBenefit>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index for a known key, or -1 without consuming an
            // unknown name; for example "credit_amount" yields 2 and lands in creditAmount.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                2 -> {
                    creditAmount = moneyAdapter.fromJson(reader)
                    if (creditAmount == null) {
                        throw Util.unexpectedNull("creditAmount", "credit_amount", reader)
                    }
                }

                3 -> {
                    creditExtra = moneyAdapter.fromJson(reader)
                    if (creditExtra == null) {
                        throw Util.unexpectedNull("creditExtra", "credit_extra", reader)
                    }
                }

                4 -> {
                    percentageCreditExtra = intAdapter.fromJson(reader)
                    if (percentageCreditExtra == null) {
                        throw Util.unexpectedNull(
                            "percentageCreditExtra",
                            "percentage_credit_extra",
                            reader,
                        )
                    }
                }

                5 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }

                6 -> {
                    hasWhatsApp = booleanAdapter.fromJson(reader)
                    if (hasWhatsApp == null) {
                        throw Util.unexpectedNull("hasWhatsApp", "has_whatsapp", reader)
                    }
                }

                7 -> {
                    rechargeBenefits = listOfRechargeBenefitAdapter.fromJson(reader)
                    if (rechargeBenefits == null) {
                        throw Util.unexpectedNull("rechargeBenefits", "benefits", reader)
                    }
                }

                -1 -> {
                    // Because -1 leaves the name unconsumed, the name is skipped before its value,
                    // so unknown keys are ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The reader must be past the closing brace before construction. Each ?: throw reports the
        // first missing key in declaration order, so an object that lacks only "duration" fails
        // naming duration.
        reader.endObject()
        return RtdRechargeOption(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            creditAmount = creditAmount ?: throw Util.missingProperty(
                "creditAmount",
                "credit_amount",
                reader,
            ),
            creditExtra = creditExtra ?: throw Util.missingProperty(
                "creditExtra",
                "credit_extra",
                reader,
            ),
            percentageCreditExtra = percentageCreditExtra ?: throw Util.missingProperty(
                "percentageCreditExtra",
                "percentage_credit_extra",
                reader,
            ),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            hasWhatsApp = hasWhatsApp ?: throw Util.missingProperty(
                "hasWhatsApp",
                "has_whatsapp",
                reader,
            ),
            rechargeBenefits = rechargeBenefits ?: throw Util.missingProperty(
                "rechargeBenefits",
                "benefits",
                reader,
            ),
        )
    }

    /**
     * All eight keys are written every time, in the same order as options; a null value is
     * rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RtdRechargeOption?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("credit_amount")
        moneyAdapter.toJson(writer, value_.creditAmount)
        writer.name("credit_extra")
        moneyAdapter.toJson(writer, value_.creditExtra)
        writer.name("percentage_credit_extra")
        intAdapter.toJson(writer, value_.percentageCreditExtra)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("has_whatsapp")
        booleanAdapter.toJson(writer, value_.hasWhatsApp)
        writer.name("benefits")
        listOfRechargeBenefitAdapter.toJson(writer, value_.rechargeBenefits)
        writer.endObject()
    }
}
