/*
 * Converts QuotaReset objects to and from JSON with Moshi, mapping fifteen JSON keys to
 * constructor arguments. fromJson looks up each key's index in a fixed Options table and reads the
 * value with one of the per-type adapters built from the Moshi instance. When it sees one of the
 * four defaulted properties, it clears that property's bit in an Int mask. If all four were seen
 * it calls the primary constructor; otherwise it looks up the synthetic defaults constructor once,
 * caches it, and passes the mask so that missing properties take their declared defaults. toJson
 * writes every key back in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money


import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * The only state that changes after construction is the cached constructor, so one instance can
 * serve many reads and writes; every delegate adapter is resolved once, when the instance is
 * built.
 */
class QuotaResetJsonAdapter(moshi: Moshi) : JsonAdapter<QuotaReset>() {

    // Cached synthetic constructor used when some defaulted properties are missing
    @Volatile
    private var constructorRef: Constructor<QuotaReset>? = null

    /**
     * The order of these names sets the indexes that selectName returns, so the when branches in
     * fromJson depend on it. The mask bits depend on it too: each defaulted property uses bit 1
     * shl its index, so inserting a name would shift every later index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "amount_with_unit", "is_enabled", "expiration_time", "duration",
        "cost_with_unit", "is_best_deal", "isSelected", "pay_method", "is_convergent",
        "pack_name", "subtitle", "is_rtd", "isHighLengthExpirationTime", "metric"
    )
    /**
     * Shared by the three required strings id, amountWithUnit and packName; each caller
     * null-checks the result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )
    /**
     * Shared by all six Boolean properties, which are read and written as primitive booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(),
        "isEnable"
    )
    /**
     * Used for expirationTime and subtitle, whose results are stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "expirationTime"
    )
    /**
     * The DurationQuote, Money and PaymentMethod properties are required, so their branches in
     * fromJson throw on a null result.
     */
    private val durationQuoteAdapter: JsonAdapter<DurationQuote> = moshi.adapter(
        DurationQuote::class.java, emptySet(),
        "duration"
    )
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(
        Money::class.java, emptySet(),
        "costWithUnit"
    )
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(
        PaymentMethod::class.java, emptySet(),
        "paymentMethod"
    )
    private val nullableMetricAdapter: JsonAdapter<Metric?> = moshi.adapter(
        Metric::class.java, emptySet(),
        "metric"
    )

    /**
     * Names the target type so the adapter can be told apart in messages; 32 is only the builder's
     * starting capacity.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("QuotaReset").append(')')
    }

    /**
     * The four defaulted locals start at false or null. On the primary-constructor path these
     * starting values have already been overwritten, and on the reflective path the mask makes the
     * constructor ignore them.
     */
    override fun fromJson(reader: JsonReader): QuotaReset {
        reader.beginObject()
        var id: String? = null
        var amountWithUnit: String? = null
        var isEnable: Boolean? = null
        var expirationTime: String? = null
        var duration: DurationQuote? = null
        var costWithUnit: Money? = null
        var isBestDeal: Boolean? = null
        var isSelected: Boolean? = false
        var paymentMethod: PaymentMethod? = null
        var isConvergent: Boolean? = null
        var packName: String? = null
        var subtitle: String? = null
        var isRtd: Boolean? = false
        var isHighLengthExpirationTime: Boolean? = false
        var metric: Metric? = null
        // Starts with every bit set. For example, isSelected sits at index 7 and clears 0x80 when
        // its key is present; a bit still set at the end marks a property the constructor must
        // default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name outside options without consuming it, so
                    // the name is skipped and then the value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required key that is present with a JSON null fails immediately via Util.unexpectedNull.
                    // If the key is absent, it fails later via Util.missingProperty.
                    if (id == null) throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }

                1 -> {
                    amountWithUnit = stringAdapter.fromJson(reader)
                    if (amountWithUnit == null) throw Util.unexpectedNull(
                        "amountWithUnit", "amount_with_unit", reader
                    )
                }

                2 -> {
                    isEnable = booleanAdapter.fromJson(reader)
                    if (isEnable == null) throw Util.unexpectedNull(
                        "isEnable", "is_enabled", reader
                    )
                }

                3 -> {
                    // A JSON null and an absent key both leave expirationTime null, so the two
                    // cases are not told apart.
                    expirationTime = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    duration = durationQuoteAdapter.fromJson(reader)
                    if (duration == null) throw Util.unexpectedNull(
                        "duration", "duration", reader
                    )
                }

                5 -> {
                    costWithUnit = moneyAdapter.fromJson(reader)
                    if (costWithUnit == null) throw Util.unexpectedNull(
                        "costWithUnit", "cost_with_unit", reader
                    )
                }

                6 -> {
                    isBestDeal = booleanAdapter.fromJson(reader)
                    if (isBestDeal == null) throw Util.unexpectedNull(
                        "isBestDeal", "is_best_deal", reader
                    )
                }

                7 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    if (isSelected == null) throw Util.unexpectedNull(
                        "isSelected", "isSelected", reader
                    )
                    // The bit is cleared only after the null check passes. A repeated key
                    // overwrites the earlier value and clears the same bit again.
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) throw Util.unexpectedNull(
                        "paymentMethod", "pay_method", reader
                    )
                }

                9 -> {
                    isConvergent = booleanAdapter.fromJson(reader)
                    if (isConvergent == null) throw Util.unexpectedNull(
                        "isConvergent", "is_convergent", reader
                    )
                }

                10 -> {
                    packName = stringAdapter.fromJson(reader)
                    if (packName == null) throw Util.unexpectedNull(
                        "packName", "pack_name", reader
                    )
                }

                11 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    // The same null check as the earlier branches, written with the elvis
                    // operator; is_rtd is at index 12, hence bit 0x1000.
                    isRtd = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRtd", "is_rtd", reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    isHighLengthExpirationTime = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isHighLengthExpirationTime", "isHighLengthExpirationTime", reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    metric = nullableMetricAdapter.fromJson(reader)
                    // Metric has no null check, yet the key's presence still clears bit 0x4000, so
                    // an explicit JSON null replaces the constructor default.
                    mask = mask and 0x4000.inv()
                }
            }
        }
        // Required keys are checked only after the closing brace is consumed, so a missing key is
        // reported at the end of the object.
        reader.endObject()
        // All properties with default values were present, so the primary constructor can be used
        if (mask == -28801) {
            if (id == null) throw Util.missingProperty(
                "id", "id", reader
            )
            if (amountWithUnit == null) throw Util.missingProperty(
                "amountWithUnit", "amount_with_unit", reader
            )
            if (isEnable == null) throw Util.missingProperty(
                "isEnable", "is_enabled", reader
            )
            val localExpirationTime = expirationTime
            if (duration == null) throw Util.missingProperty(
                "duration", "duration", reader
            )
            if (costWithUnit == null) throw Util.missingProperty(
                "costWithUnit", "cost_with_unit", reader
            )
            if (isBestDeal == null) throw Util.missingProperty(
                "isBestDeal", "is_best_deal", reader
            )
            if (paymentMethod == null) throw Util.missingProperty(
                "paymentMethod", "pay_method", reader
            )
            if (isConvergent == null) throw Util.missingProperty(
                "isConvergent", "is_convergent", reader
            )
            if (packName == null) throw Util.missingProperty(
                "packName", "pack_name", reader
            )
            // The !! on the three defaulted Booleans cannot fail: they start non-null and their
            // branches throw instead of storing null.
            return QuotaReset(
                id, amountWithUnit, isEnable,
                localExpirationTime, duration, costWithUnit, isBestDeal,
                isSelected!!, paymentMethod, isConvergent,
                packName, subtitle, isRtd!!, isHighLengthExpirationTime!!, metric
            )
        }

        // This is the defaults-aware constructor: the 15 property types, then the Int mask, then
        // the trailing type from Util.DEFAULT_CONSTRUCTOR_MARKER. Its parameter list must track QuotaReset's constructor
        // exactly, or getDeclaredConstructor throws. It is looked up once and cached; two threads
        // racing here only repeat the same lookup.
        val localConstructor: Constructor<QuotaReset> = this.constructorRef
            ?: QuotaReset::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                DurationQuote::class.java, Money::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, PaymentMethod::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Metric::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the last parameter. Required properties are still checked here,
        // so a missing key fails with Util.missingProperty naming both the property and its JSON name. The four
        // defaulted ones may be passed as their starting values, because their set mask bits make
        // the constructor ignore them.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty(
                "id", "id", reader
            ), amountWithUnit
                ?: throw Util.missingProperty("amountWithUnit", "amount_with_unit", reader),
            isEnable ?: throw Util.missingProperty(
                "isEnable", "is_enabled", reader
            ),
            expirationTime, duration
                ?: throw Util.missingProperty("duration", "duration", reader),
            costWithUnit
                ?: throw Util.missingProperty("costWithUnit", "cost_with_unit", reader),
            isBestDeal
                ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
            isSelected, paymentMethod
                ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
            isConvergent
                ?: throw Util.missingProperty("isConvergent", "is_convergent", reader),
            packName
                ?: throw Util.missingProperty("packName", "pack_name", reader),
            subtitle, isRtd, isHighLengthExpirationTime, metric, mask, null
        )
    }

    /**
     * Writes every key in Options order with the same adapter its fromJson branch uses, including
     * the four defaulted properties; a null root value is rejected.
     */
    override fun toJson(writer: JsonWriter, value_: QuotaReset?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("amount_with_unit")
        stringAdapter.toJson(writer, value_.amountWithUnit)
        writer.name("is_enabled")
        booleanAdapter.toJson(writer, value_.isEnable)
        writer.name("expiration_time")
        nullableStringAdapter.toJson(writer, value_.expirationTime)
        writer.name("duration")
        durationQuoteAdapter.toJson(writer, value_.duration)
        writer.name("cost_with_unit")
        moneyAdapter.toJson(writer, value_.costWithUnit)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("is_convergent")
        booleanAdapter.toJson(writer, value_.isConvergent)
        writer.name("pack_name")
        stringAdapter.toJson(writer, value_.packName)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        writer.name("isHighLengthExpirationTime")
        booleanAdapter.toJson(writer, value_.isHighLengthExpirationTime)
        writer.name("metric")
        nullableMetricAdapter.toJson(writer, value_.metric)
        writer.endObject()
    }
}
