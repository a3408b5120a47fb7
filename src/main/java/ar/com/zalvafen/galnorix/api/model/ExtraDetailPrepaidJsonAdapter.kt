/*
 * Maps between JSON objects and ExtraDetailPrepaid using Moshi. fromJson walks the object's keys
 * and hands each value to a delegate adapter, chosen by the key's position in options. It collects
 * the results in local variables before building the object. Keys whose constructor parameters
 * have defaults clear a bit in a mask. That mask decides between a direct constructor call and a
 * reflective call to the defaults-aware constructor, which is looked up once and cached in
 * constructorRef. toJson writes all eighteen properties back under the same JSON names that
 * fromJson reads.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved from moshi once, when this adapter is built, so fromJson and
 * toJson only reach them through these fields.
 */
class ExtraDetailPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraDetailPrepaid>() {

    /**
     * Order matters: selectName returns the index of the matched name, and each when branch and
     * each mask bit in fromJson is tied to that index. Inserting a name shifts every later branch
     * and bit. Note that "details" (index 13) fills extraCharacteristics and "data" (index 14)
     * fills details.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "category", "type", "subtype",
            "name", "price", "price_without_tax", "duration", "is_best_deal", "whatsapp_free", "is_available",
            "pay_method", "is_rtd", "details", "data", "is_monthly_billing_cycle", "info_roaming", "footer")

    /**
     * Shared by the id, category and name fields; each null check after a read reports its own
     * property name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val extraTypeAdapter: JsonAdapter<ExtraType> = moshi.adapter(ExtraType::class.java,
            emptySet(), "type")

    private val extraSubTypeAdapter: JsonAdapter<ExtraSubType> = moshi.adapter(ExtraSubType::class.java,
            emptySet(), "subType")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java,
            emptySet(), "price")

    /**
     * Differs from moneyAdapter only in its nullable type, so priceWithoutTax may hold a JSON null
     * without throwing, while price rejects one.
     */
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
            emptySet(), "priceWithoutTax")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "duration")

    /**
     * One adapter serves all five Boolean properties, both when reading and when writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isBestDeal")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::class.java,
            emptySet(), "paymentMethod")

    private val listOfExtraCharacteristicAdapter: JsonAdapter<List<ExtraCharacteristic>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, ExtraCharacteristic::class.java),
            emptySet(), "extraCharacteristics")

    /**
     * Nullable and without a mask bit in fromJson, so an absent or null "data" key leaves details
     * null rather than taking a constructor default.
     */
    private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> = moshi.adapter(GigaBenefitData::class.java,
            emptySet(), "details")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "infoRoaming")

    private val nullableExtraDetailFooterAdapter: JsonAdapter<ExtraDetailFooter?> = moshi.adapter(ExtraDetailFooter::class.java,
            emptySet(), "footer")

    @Volatile
    private var constructorRef: Constructor<ExtraDetailPrepaid>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ExtraDetailPrepaid" + ")"

    /**
     * Returns a new object or throws. A non-null property set to JSON null fails with
     * unexpectedNull as soon as it is read, while one absent from the object fails with
     * missingProperty only after endObject. Unknown keys are skipped, and a repeated key keeps its
     * last value.
     */
    override fun fromJson(reader: JsonReader): ExtraDetailPrepaid? {
        reader.beginObject()
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        // Each local starts as null so the code after the loop can tell an absent key from one
        // that was read.
        var id: String? = null
        var category: String? = null
        var type: ExtraType? = null
        var subType: ExtraSubType? = null
        var name: String? = null
        var price: Money? = null
        var priceWithoutTax: Money? = null
        var duration: Duration? = null
        var isBestDeal: Boolean? = null
        var whatsappFree: Boolean? = null
        var available: Boolean? = null
        var paymentMethod: PaymentMethod? = null
        var isRtd: Boolean? = null
        var extraCharacteristics: List<ExtraCharacteristic>? = null
        var details: GigaBenefitData? = null
        var isMonthlyBillingCycle: Boolean? = null
        var infoRoaming: String? = null
        var footer: ExtraDetailFooter? = null
        while (reader.hasNext()) {
            // The branches that clear a mask bit are exactly the parameters with defaults: subtype
            // (bit 3), price_without_tax (bit 6), info_roaming (bit 16) and footer (bit 17). Each
            // bit number equals the key's index in options.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                2 -> type = extraTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> {
                    subType = extraSubTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("subType", "subtype", reader)
                    // The bit is cleared only after the null check passes, so a cleared bit 3
                    // guarantees that subType is set.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                5 -> price = moneyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                // No null check here: a JSON null is stored and still clears bit 6. An explicit
                // null therefore overrides the default, while an absent key keeps it.
                6 -> {
                    priceWithoutTax = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> duration = durationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                8 -> isBestDeal = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isBestDeal", "is_best_deal", reader)
                9 -> whatsappFree = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("whatsappFree", "whatsapp_free", reader)
                10 -> available = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("available", "is_available", reader)
                11 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("paymentMethod", "pay_method", reader)
                12 -> isRtd = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRtd", "is_rtd", reader)
                // The "details" key feeds extraCharacteristics, which is why the error names both.
                13 -> extraCharacteristics = listOfExtraCharacteristicAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("extraCharacteristics", "details", reader)
                14 -> details = nullableGigaBenefitDataAdapter.fromJson(reader)
                15 -> isMonthlyBillingCycle = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isMonthlyBillingCycle", "is_monthly_billing_cycle", reader)
                16 -> {
                    infoRoaming = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    footer = nullableExtraDetailFooterAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                -1 -> {
                    // Both calls are needed. skipName consumes the unmatched key and skipValue
                    // consumes its value however deeply nested, so the next hasNext sees the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before any missing-property check, so a missing property is reported only
        // once the whole object has been consumed.
        reader.endObject()
        // All parameters with default values were present: no defaults are needed
        if (mask0 == -196681) {
            // Worked value: -1 with bits 3, 6, 16 and 17 cleared is -1 - (8 + 64 + 65536 + 131072)
            // = -196681. This path is therefore taken only when all four defaulted keys appeared.
            // The cast of subType holds because bit 3 was cleared only after a non-null read.
            return ExtraDetailPrepaid(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    category = category ?: throw Util.missingProperty("category", "category", reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    subType = subType as ExtraSubType,
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    price = price ?: throw Util.missingProperty("price", "price", reader),
                    priceWithoutTax = priceWithoutTax,
                    duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                    isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
                    whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
                    available = available ?: throw Util.missingProperty("available", "is_available", reader),
                    paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
                    isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                    extraCharacteristics = extraCharacteristics ?: throw Util.missingProperty("extraCharacteristics", "details", reader),
                    details = details,
                    isMonthlyBillingCycle = isMonthlyBillingCycle ?: throw Util.missingProperty("isMonthlyBillingCycle", "is_monthly_billing_cycle", reader),
                    infoRoaming = infoRoaming,
                    footer = footer
            )
        }
        // Otherwise the synthetic constructor is used. It takes the eighteen properties, then the
        // mask as an Int and a marker, and supplies its own default for each parameter whose mask
        // bit is still set. The Boolean parameters use primitive types because the reflective
        // lookup must match the JVM signature exactly.
        val localConstructor: Constructor<ExtraDetailPrepaid> = this.constructorRef
                ?: ExtraDetailPrepaid::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        ExtraType::class.java,
                        ExtraSubType::class.java,
                        String::class.java,
                        Money::class.java,
                        Money::class.java,
                        Duration::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        PaymentMethod::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        GigaBenefitData::class.java,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        ExtraDetailFooter::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // An absent subType, priceWithoutTax, infoRoaming or footer is passed as null here. The
        // constructor replaces it because its bit is still set in mask0, and null fills the marker
        // slot. Example: an object lacking only footer gives mask0 = -196681 + (1 shl 17) =
        // -65609, so only footer gets its default.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                category ?: throw Util.missingProperty("category", "category", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                subType,
                name ?: throw Util.missingProperty("name", "name", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                priceWithoutTax,
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
                whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
                available ?: throw Util.missingProperty("available", "is_available", reader),
                paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
                isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                extraCharacteristics ?: throw Util.missingProperty("extraCharacteristics", "details", reader),
                details,
                isMonthlyBillingCycle ?: throw Util.missingProperty("isMonthlyBillingCycle", "is_monthly_billing_cycle", reader),
                infoRoaming,
                footer,
                mask0,
                null
        )
    }

    /**
     * Writes the keys in a fixed order matching options. Nullable properties are handed to their
     * nullable adapters rather than being omitted here.
     */
    override fun toJson(writer: JsonWriter, value_: ExtraDetailPrepaid?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("type")
        extraTypeAdapter.toJson(writer, value_.type)
        writer.name("subtype")
        extraSubTypeAdapter.toJson(writer, value_.subType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        moneyAdapter.toJson(writer, value_.price)
        writer.name("price_without_tax")
        nullableMoneyAdapter.toJson(writer, value_.priceWithoutTax)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("whatsapp_free")
        booleanAdapter.toJson(writer, value_.whatsappFree)
        writer.name("is_available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        // Mirrors fromJson: extraCharacteristics is written under "details" and the details
        // property under "data". The two names must change together in both methods.
        writer.name("details")
        listOfExtraCharacteristicAdapter.toJson(writer, value_.extraCharacteristics)
        writer.name("data")
        nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
        writer.name("is_monthly_billing_cycle")
        booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
        writer.name("info_roaming")
        nullableStringAdapter.toJson(writer, value_.infoRoaming)
        writer.name("footer")
        nullableExtraDetailFooterAdapter.toJson(writer, value_.footer)
        writer.endObject()
    }
}
