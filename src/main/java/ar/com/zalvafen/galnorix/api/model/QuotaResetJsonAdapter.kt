package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Money

import do_.p0_2

import java.lang.reflect.Constructor

import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2

import vk.c_2

class QuotaResetJsonAdapter(moshi: t_2) : h_2<QuotaReset>() {

    // Cached synthetic constructor used when some defaulted properties are missing
    @Volatile
    private var constructorRef: Constructor<QuotaReset>? = null

    /**
     * Option indexes follow this order, and the `when` branches below depend on it. Reordering
     * these names silently remaps fields.
     */
    private val options: k_2.a_2 = k_2.a_2.a(
        "id", "amount_with_unit", "is_enabled", "expiration_time", "duration",
        "cost_with_unit", "is_best_deal", "isSelected", "pay_method", "is_convergent",
        "pack_name", "subtitle", "is_rtd", "isHighLengthExpirationTime", "metric"
    )
    private val stringAdapter: h_2<String> = moshi.f(
        String::class.java, p0_2.e(),
        "id"
    )
    private val booleanAdapter: h_2<Boolean> = moshi.f(
        Boolean::class.javaPrimitiveType, p0_2.e(),
        "isEnable"
    )
    private val nullableStringAdapter: h_2<String?> = moshi.f(
        String::class.java, p0_2.e(),
        "expirationTime"
    )
    private val durationQuoteAdapter: h_2<DurationQuote> = moshi.f(
        DurationQuote::class.java, p0_2.e(),
        "duration"
    )
    private val moneyAdapter: h_2<Money> = moshi.f(
        Money::class.java, p0_2.e(),
        "costWithUnit"
    )
    private val paymentMethodAdapter: h_2<PaymentMethod> = moshi.f(
        PaymentMethod::class.java, p0_2.e(),
        "paymentMethod"
    )
    private val nullableMetricAdapter: h_2<Metric?> = moshi.f(
        Metric::class.java, p0_2.e(),
        "metric"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("QuotaReset").append(')')
    }

    override fun fromJson(reader: k_2): QuotaReset {
        reader.e()
        var id: String? = null
        var amountWithUnit: String? = null
        var isEnable: Boolean? = null
        var expirationTime: String? = null
        var duration: DurationQuote? = null
        var costWithUnit: Money? = null
        var isBestDeal: Boolean? = null
        // The false starting values for isSelected, isRtd and isHighLengthExpirationTime let the
        // `!!` on the fast path succeed. On the mask path they are passed through anyway, and the
        // constructor decides from the mask bits.
        var isSelected: Boolean? = false
        var paymentMethod: PaymentMethod? = null
        var isConvergent: Boolean? = null
        var packName: String? = null
        var subtitle: String? = null
        var isRtd: Boolean? = false
        var isHighLengthExpirationTime: Boolean? = false
        var metric: Metric? = null
        var mask = -1
        while (reader.z()) {
            when (reader.t0(options)) {
                -1 -> {
                    reader.H0()
                    reader.J0()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A required key that is present with a JSON null fails immediately via c_2.x.
                    // If the key is absent, it fails later via c_2.o.
                    if (id == null) throw c_2.x(
                        "id", "id", reader
                    )
                }

                1 -> {
                    amountWithUnit = stringAdapter.fromJson(reader)
                    if (amountWithUnit == null) throw c_2.x(
                        "amountWithUnit", "amount_with_unit", reader
                    )
                }

                2 -> {
                    isEnable = booleanAdapter.fromJson(reader)
                    if (isEnable == null) throw c_2.x(
                        "isEnable", "is_enabled", reader
                    )
                }

                3 -> {
                    // expiration_time and subtitle accept null and may also be absent. Both cases
                    // leave the property null with no error.
                    expirationTime = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    duration = durationQuoteAdapter.fromJson(reader)
                    if (duration == null) throw c_2.x(
                        "duration", "duration", reader
                    )
                }

                5 -> {
                    costWithUnit = moneyAdapter.fromJson(reader)
                    if (costWithUnit == null) throw c_2.x(
                        "costWithUnit", "cost_with_unit", reader
                    )
                }

                6 -> {
                    isBestDeal = booleanAdapter.fromJson(reader)
                    if (isBestDeal == null) throw c_2.x(
                        "isBestDeal", "is_best_deal", reader
                    )
                }

                7 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    if (isSelected == null) throw c_2.x(
                        "isSelected", "isSelected", reader
                    )
                    // Clears bit 7 so the constructor keeps the value read here instead of
                    // applying the isSelected default. Every property with a default must clear
                    // the bit matching its parameter position, or the mask test above will never
                    // match.
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) throw c_2.x(
                        "paymentMethod", "pay_method", reader
                    )
                }

                9 -> {
                    isConvergent = booleanAdapter.fromJson(reader)
                    if (isConvergent == null) throw c_2.x(
                        "isConvergent", "is_convergent", reader
                    )
                }

                10 -> {
                    packName = stringAdapter.fromJson(reader)
                    if (packName == null) throw c_2.x(
                        "packName", "pack_name", reader
                    )
                }

                11 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }

                12 -> {
                    isRtd = booleanAdapter.fromJson(reader)
                        ?: throw c_2.x("isRtd", "is_rtd", reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    isHighLengthExpirationTime = booleanAdapter.fromJson(reader)
                        ?: throw c_2.x("isHighLengthExpirationTime", "isHighLengthExpirationTime", reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    metric = nullableMetricAdapter.fromJson(reader)
                    // Metric is nullable, so an explicit JSON null is stored as-is. The bit is
                    // still cleared because the key was present.
                    mask = mask and 0x4000.inv()
                }
            }
        }
        reader.o()
        // All properties with default values were present, so the primary constructor can be used
        if (mask == -28801) {
            if (id == null) throw c_2.o(
                "id", "id", reader
            )
            if (amountWithUnit == null) throw c_2.o(
                "amountWithUnit", "amount_with_unit", reader
            )
            if (isEnable == null) throw c_2.o(
                "isEnable", "is_enabled", reader
            )
            // expirationTime needs no check, because null is a valid value for it.
            val localExpirationTime = expirationTime
            if (duration == null) throw c_2.o(
                "duration", "duration", reader
            )
            if (costWithUnit == null) throw c_2.o(
                "costWithUnit", "cost_with_unit", reader
            )
            if (isBestDeal == null) throw c_2.o(
                "isBestDeal", "is_best_deal", reader
            )
            if (paymentMethod == null) throw c_2.o(
                "paymentMethod", "pay_method", reader
            )
            if (isConvergent == null) throw c_2.o(
                "isConvergent", "is_convergent", reader
            )
            if (packName == null) throw c_2.o(
                "packName", "pack_name", reader
            )
            // Arguments are positional and must stay in QuotaReset's declared parameter order.
            return QuotaReset(
                id, amountWithUnit, isEnable,
                localExpirationTime, duration, costWithUnit, isBestDeal,
                isSelected!!, paymentMethod, isConvergent,
                packName, subtitle, isRtd!!, isHighLengthExpirationTime!!, metric
            )
        }

        // This is the defaults-aware constructor: the 15 property types, then the Int mask, then
        // the trailing type from c_2.c. Its parameter list must track QuotaReset's constructor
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
                c_2.c
            ).also { this.constructorRef = it }
        // The trailing null fills the last parameter. Required properties are still checked here,
        // so a missing key fails with c_2.o naming both the property and its JSON name. The four
        // defaulted ones may be passed as their starting values, because their set mask bits make
        // the constructor ignore them.
        return localConstructor.newInstance(
            id ?: throw c_2.o(
                "id", "id", reader
            ), amountWithUnit
                ?: throw c_2.o("amountWithUnit", "amount_with_unit", reader),
            isEnable ?: throw c_2.o(
                "isEnable", "is_enabled", reader
            ),
            expirationTime, duration
                ?: throw c_2.o("duration", "duration", reader),
            costWithUnit
                ?: throw c_2.o("costWithUnit", "cost_with_unit", reader),
            isBestDeal
                ?: throw c_2.o("isBestDeal", "is_best_deal", reader),
            isSelected, paymentMethod
                ?: throw c_2.o("paymentMethod", "pay_method", reader),
            isConvergent
                ?: throw c_2.o("isConvergent", "is_convergent", reader),
            packName
                ?: throw c_2.o("packName", "pack_name", reader),
            subtitle, isRtd, isHighLengthExpirationTime, metric, mask, null
        )
    }

    override fun toJson(writer: q_2, value_: QuotaReset?) {
        // Null cannot be written by this adapter; the caller has to wrap it to allow null values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is always written, including nulls, under the same JSON names the reader
        // accepts.
        writer.i()
        writer.G("id")
        stringAdapter.toJson(writer, value_.id)
        writer.G("amount_with_unit")
        stringAdapter.toJson(writer, value_.amountWithUnit)
        writer.G("is_enabled")
        booleanAdapter.toJson(writer, value_.isEnable)
        writer.G("expiration_time")
        nullableStringAdapter.toJson(writer, value_.expirationTime)
        writer.G("duration")
        durationQuoteAdapter.toJson(writer, value_.duration)
        writer.G("cost_with_unit")
        moneyAdapter.toJson(writer, value_.costWithUnit)
        writer.G("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.G("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.G("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.G("is_convergent")
        booleanAdapter.toJson(writer, value_.isConvergent)
        writer.G("pack_name")
        stringAdapter.toJson(writer, value_.packName)
        writer.G("subtitle")
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.G("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        writer.G("isHighLengthExpirationTime")
        booleanAdapter.toJson(writer, value_.isHighLengthExpirationTime)
        writer.G("metric")
        nullableMetricAdapter.toJson(writer, value_.metric)
        writer.A()
    }
}
