/*
 * Converts PackDetail objects to and from JSON with Moshi, using one delegate adapter for each
 * property type. fromJson reads keys in any order into nullable locals. It rejects a JSON null for
 * a required property as soon as it is read, and rejects an absent required property once the
 * object ends. A bitmask records which of four defaulted properties were seen. If all four were
 * read, the primary constructor is called; otherwise a constructor looked up by reflection and
 * cached lets the class supply defaults for the missing ones. toJson writes every property in a
 * fixed key order.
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
import kotlin.jvm.Volatile

/**
 * JsonAdapter for [PackDetail].
 */
class PackDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PackDetail>() {
    /**
     * The index of each key in this list is the value selectName returns, so the order must match
     * the when arms in fromJson. The key "details" fills packDescription, while "data" fills the
     * details property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "image",
            "type",
            "category",
            "name",
            "price",
            "price_without_tax",
            "duration",
            "is_best_deal",
            "whatsapp_free",
            "is_available",
            "status",
            "pay_method",
            "benefits",
            "is_rtd",
            "details",
            "data",
            "is_monthly_billing_cycle",
            "info_roaming")
    /**
     * Shared by id and name. A JSON null read through it is turned into an unexpectedNull error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by image, category and infoRoaming, whose JSON nulls are kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "image")
    private val optionPackTypeAdapter: JsonAdapter<OptionPackType> = moshi.adapter(OptionPackType::class.java,
            emptySet(), "type")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "price")
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(),
            "priceWithoutTax")
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
            "duration")
    /**
     * One adapter serves all five Boolean properties; a JSON null for any of them is an error,
     * since none is nullable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBestDeal")
    private val nullablePackStatusAdapter: JsonAdapter<PackStatus?> = moshi.adapter(PackStatus::class.java,
            emptySet(), "status")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
            moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")
    private val nullableListOfBenefitPassAdapter: JsonAdapter<List<BenefitPass>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, BenefitPass::class.java), emptySet(), "benefits")
    private val listOfPackDescriptionAdapter: JsonAdapter<List<PackDescription>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, PackDescription::class.java), emptySet(), "packDescription")
    /**
     * Reads and writes the JSON key "data", not "details", even though the property it fills is
     * named details.
     */
    private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> =
            moshi.adapter(GigaBenefitData::class.java, emptySet(), "details")

    /**
     * Looked up only on the first call that needs defaults. Volatile makes a stored reference
     * visible to other threads; concurrent first calls at worst each do their own lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PackDetail>? = null
    override fun toString(): String {
        // 32 is the exact length of the result: 21 characters for the prefix, 10 for the class
        // name and 1 for the parenthesis.
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("PackDetail").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): PackDetail {
        // All bits start set. Bits 6, 11, 17 and 18, matching the positions of the four defaulted
        // parameters, are cleared when their keys are read, so a bit still set means "use the
        // default".
        var mask0: Int = -1
        reader.beginObject()
        var id: String? = null
        var image: String? = null
        var type: OptionPackType? = null
        var category: String? = null
        var name: String? = null
        var price: Money? = null
        var priceWithoutTax: Money? = null
        var duration: Duration? = null
        var isBestDeal: Boolean? = null
        var whatsappFree: Boolean? = null
        var available: Boolean? = null
        var status: PackStatus? = null
        var paymentMethod: PaymentMethod? = null
        var benefits: List<BenefitPass>? = null
        var isRtd: Boolean? = null
        var packDescription: List<PackDescription>? = null
        var details: GigaBenefitData? = null
        // Starts as false only so a value of the right type exists. If the key is absent, its mask
        // bit stays set and the constructor default is used instead.
        var isMonthlyBillingCycle: Boolean? = false
        var infoRoaming: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and the value are skipped so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null id fails here with unexpectedNull; an absent id fails
                    // later with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> {
                    type = optionPackTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                3 -> category = nullableStringAdapter.fromJson(reader)
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                5 -> {
                    price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "price", reader)
                }
                6 -> {
                    priceWithoutTax = nullableMoneyAdapter.fromJson(reader)
                    // Clears bit 6 even when the value is JSON null, so an explicit null is passed
                    // through rather than replaced by the default.
                    mask0 = mask0.and(0x40.inv())
                }
                7 -> {
                    duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                            "duration", reader)
                }
                8 -> {
                    isBestDeal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBestDeal",
                            "is_best_deal", reader)
                }
                9 -> {
                    whatsappFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whatsappFree",
                            "whatsapp_free", reader)
                }
                10 -> {
                    available = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
                            "is_available", reader)
                }
                11 -> {
                    status = nullablePackStatusAdapter.fromJson(reader)
                    // Works like price_without_tax but with bit 11: a null that was read stays
                    // null.
                    mask0 = mask0.and(0x800.inv())
                }
                12 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "paymentMethod", "pay_method", reader)
                }
                // Nullable and without a mask bit, so a missing key and a JSON null both give a
                // null list.
                13 -> benefits = nullableListOfBenefitPassAdapter.fromJson(reader)
                14 -> {
                    isRtd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRtd",
                            "is_rtd", reader)
                }
                15 -> {
                    // Fills packDescription from the JSON key "details", which must be present and
                    // non-null.
                    packDescription = listOfPackDescriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "packDescription", "details", reader)
                }
                16 -> details = nullableGigaBenefitDataAdapter.fromJson(reader)
                17 -> {
                    isMonthlyBillingCycle = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isMonthlyBillingCycle", "is_monthly_billing_cycle", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    infoRoaming = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }

            }
        }
        reader.endObject()
        // 0xfff9f7bf is -1 with exactly 0x40, 0x800, 0x20000 and 0x40000 cleared, so this branch
        // runs only when all four defaulted keys were read. For example, a payload without status
        // leaves 0x800 set, giving 0xfff9ffbf, and takes the reflective path.
        if (mask0 == 0xfff9f7bf.toInt()) {
            // Required properties are checked again here because a key that never appeared leaves
            // its local null.
            return PackDetail(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    image = image,
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    category = category,
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    price = price ?: throw Util.missingProperty("price", "price", reader),
                    priceWithoutTax = priceWithoutTax,
                    duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                    isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal",
                            reader),
                    whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree",
                            "whatsapp_free", reader),
                    available = available ?: throw Util.missingProperty("available", "is_available",
                            reader),
                    status = status,
                    paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
                            "pay_method", reader),
                    benefits = benefits,
                    isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                    packDescription = packDescription ?: throw Util.missingProperty("packDescription",
                            "details", reader),
                    details = details,
                    isMonthlyBillingCycle = isMonthlyBillingCycle as Boolean,
                    infoRoaming = infoRoaming)
        } else {
            // The parameter types follow PackDetail's properties in order, with primitive boolean
            // for the Boolean ones, then an Int mask and the marker type. If they do not match,
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            constructorRef = this.constructorRef ?: PackDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java, OptionPackType::class.java, String::class.java, String::class.java, Money::class.java, Money::class.java, Duration::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, PackStatus::class.java, PaymentMethod::class.java, List::class.java, Boolean::class.javaPrimitiveType, List::class.java, GigaBenefitData::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Passes mask0, so for each bit still set the constructor ignores the value given and
            // uses that property's default. The trailing null fills the marker parameter.
            return constructorRef!!.newInstance(
                    id ?: throw  Util.missingProperty("id", "id", reader),
                    image,
                    type ?: throw  Util.missingProperty("type", "type", reader),
                    category,
                    name ?: throw  Util.missingProperty("name", "name", reader),
                    price ?: throw  Util.missingProperty("price", "price", reader),
                    priceWithoutTax,
                    duration ?: throw  Util.missingProperty("duration", "duration", reader),
                    isBestDeal ?: throw  Util.missingProperty("isBestDeal", "is_best_deal", reader),
                    whatsappFree ?: throw  Util.missingProperty("whatsappFree", "whatsapp_free", reader),
                    available ?: throw  Util.missingProperty("available", "is_available", reader),
                    status,
                    paymentMethod ?: throw  Util.missingProperty("paymentMethod", "pay_method", reader),
                    benefits,
                    isRtd ?: throw  Util.missingProperty("isRtd", "is_rtd", reader),
                    packDescription ?: throw  Util.missingProperty("packDescription", "details", reader),
                    details,
                    isMonthlyBillingCycle,
                    infoRoaming,
                    mask0,
                    /*DefaultConstructorMarker*/ null)
        }
    }

    /**
     * Writes keys in the same order as options. Whether null values of nullable properties are
     * emitted depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PackDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("type")
        optionPackTypeAdapter.toJson(writer, value_.type)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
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
        writer.name("status")
        nullablePackStatusAdapter.toJson(writer, value_.status)
        writer.name("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("benefits")
        nullableListOfBenefitPassAdapter.toJson(writer, value_.benefits)
        writer.name("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        writer.name("details")
        listOfPackDescriptionAdapter.toJson(writer, value_.packDescription)
        writer.name("data")
        // The details property is written under "data", matching fromJson, so a round trip keeps
        // the same key mapping.
        nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
        writer.name("is_monthly_billing_cycle")
        booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
        writer.name("info_roaming")
        nullableStringAdapter.toJson(writer, value_.infoRoaming)
        writer.endObject()
    }
}
