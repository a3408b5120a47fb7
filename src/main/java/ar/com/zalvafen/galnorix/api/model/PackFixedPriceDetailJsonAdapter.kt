/*
 * Converts PackFixedPriceDetail objects to and from JSON objects with Moshi, handing each property
 * to a per-type adapter fetched from the Moshi instance when the adapter is built. fromJson
 * matches each key by its index in the options table and stores the value in a local. It also
 * clears one bit of mask0 for each of the nine defaulted constructor parameters it meets. Once the
 * object ends, it calls the primary constructor if all nine were present, or else a reflected
 * synthetic constructor that fills the missing ones from their Kotlin defaults. toJson writes all
 * 22 keys in one fixed order.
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
 * Built once per Moshi instance. Every delegate adapter is resolved eagerly here, so a type with
 * no adapter fails at construction rather than on first parse.
 */
class PackFixedPriceDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackFixedPriceDetail>() {
    /**
     * selectName returns a name's position in this list, so the order here must stay aligned with
     * the when branches 0 to 21 in fromJson. Note that the key "details" feeds packDescription
     * while "data" feeds the details property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "type", "subtype",
            "category", "name", "price", "price_without_tax", "duration", "is_best_deal",
            "whatsapp_free", "is_available", "payment_methods", "benefits", "is_rtd", "details",
            "data", "is_monthly_billing_cycle", "footer", "description", "info_roaming", "countries")

    /**
     * The trailing string names the property in Moshi's lookup error messages. This adapter serves
     * both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null is kept for image,
     * category, description and infoRoaming instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "image")

    private val optionPackTypeAdapter: JsonAdapter<OptionPackType> =
            moshi.adapter(OptionPackType::class.java, emptySet(), "type")

    private val packFixedPriceSubTypeAdapter: JsonAdapter<PackFixedPriceSubType> =
            moshi.adapter(PackFixedPriceSubType::class.java, emptySet(), "subType")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
            "price")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
            emptySet(), "priceWithOutTaxes")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "duration")

    /**
     * javaObjectType asks for the boxed Boolean adapter, so isBestDeal can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isBestDeal")

    /**
     * Boolean::class.java is the primitive boolean. It is shared by whatsappFree, available, isRtd
     * and isMonthlyBillingCycle.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "whatsappFree")

    /**
     * newParameterizedType builds List<PaymentMethodWrapper> so Moshi picks a collection adapter
     * that parses each element with the element type's adapter.
     */
    private val listOfPaymentMethodWrapperAdapter: JsonAdapter<List<PaymentMethodWrapper>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PaymentMethodWrapper::class.java), emptySet(), "paymentMethods")

    private val nullableListOfBenefitPassAdapter: JsonAdapter<List<BenefitPass>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, BenefitPass::class.java),
            emptySet(), "benefits")

    private val listOfPackDescriptionAdapter: JsonAdapter<List<PackDescription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PackDescription::class.java),
            emptySet(), "packDescription")

    private val nullableGigaBenefitDataAdapter: JsonAdapter<GigaBenefitData?> =
            moshi.adapter(GigaBenefitData::class.java, emptySet(), "details")

    private val nullablePackFixedPriceDetailFooterAdapter:
            JsonAdapter<PackFixedPriceDetailFooter?> = moshi.adapter(
            PackFixedPriceDetailFooter::class.java, emptySet(), "footer")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "countries")

    @Volatile
    private var constructorRef: Constructor<PackFixedPriceDetail>? = null

    /**
     * 42 is only the builder's initial capacity, not a length limit.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PackFixedPriceDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): PackFixedPriceDetail {
        // Starts as primitive false. When the key is absent, bit 17 stays set and the synthetic
        // constructor replaces this false with the property's default.
        var isMonthlyBillingCycle: Boolean = false
        reader.beginObject()
        var subType: PackFixedPriceSubType? = null
        var paymentMethods: List<PaymentMethodWrapper>? = null
        var id: String? = null
        var image: String? = null
        var type: OptionPackType? = null
        var category: String? = null
        var name: String? = null
        var price: Money? = null
        var priceWithOutTaxes: Money? = null
        var duration: Duration? = null
        var isBestDeal: Boolean? = null
        var whatsappFree: Boolean? = null
        var available: Boolean? = null
        var isRtd: Boolean? = null
        var benefits: List<BenefitPass>? = null
        var packDescription: List<PackDescription>? = null
        var details: GigaBenefitData? = null
        var footer: PackFixedPriceDetailFooter? = null
        var description: String? = null
        var infoRoaming: String? = null
        var countries: List<String>? = null
        // A cleared bit marks a parameter with a default value that was present in the JSON
        var mask0 = -1
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        // For defaulted keys its bit is simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be consumed, or the reader would be left
                    // mid-pair for the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here, naming both the
                    // property and the JSON key. An absent key is reported later by
                    // missingProperty.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> {
                    type = optionPackTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    subType = packFixedPriceSubTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subType", "subtype", reader)
                    // (1 shl 3).inv() is -9, so starting from -1 the mask becomes -9, recording
                    // that parameter 3 (subType) was supplied.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> category = nullableStringAdapter.fromJson(reader)
                5 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                }
                6 -> {
                    price = moneyAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("price", "price", reader)
                }
                7 -> {
                    // The bit is cleared even when the value is null, so an explicit null
                    // overrides the constructor default rather than falling back to it.
                    priceWithOutTaxes = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    duration = durationAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("duration", "duration", reader)
                }
                9 -> {
                    isBestDeal = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    whatsappFree = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("whatsappFree", "whatsapp_free", reader)
                }
                11 -> {
                    available = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("available", "is_available", reader)
                }
                // paymentMethods is defaulted but non-null, so a null list throws, while a present
                // list clears bit 12.
                12 -> {
                    paymentMethods = listOfPaymentMethodWrapperAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("paymentMethods", "payment_methods", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> benefits = nullableListOfBenefitPassAdapter.fromJson(reader)
                14 -> {
                    isRtd = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isRtd", "is_rtd", reader)
                }
                15 -> {
                    // The JSON key for packDescription is "details", which is why the error names
                    // "details".
                    packDescription = listOfPackDescriptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("packDescription", "details", reader)
                }
                // Index 16 is the "data" key, which fills the details property.
                16 -> details = nullableGigaBenefitDataAdapter.fromJson(reader)
                17 -> {
                    isMonthlyBillingCycle = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isMonthlyBillingCycle",
                            "is_monthly_billing_cycle", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    footer = nullablePackFixedPriceDetailFooterAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    infoRoaming = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    countries = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
            }
        }
        reader.endObject()
        // -4067977 is -1 with bits 3, 7, 9, 12, 17, 18, 19, 20 and 21 cleared, since those bits
        // sum to 4067976. If only "footer" is missing, bit 18 (262144) stays set, the mask is
        // -3805833, and control falls through to the reflective path.
        if (mask0 == -4067977) {
            // Every defaulted parameter was present, so the primary constructor can be used
            return PackFixedPriceDetail(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                image = image,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                subType = subType as PackFixedPriceSubType,
                category = category,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                priceWithOutTaxes = priceWithOutTaxes,
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                isBestDeal = isBestDeal,
                whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree",
                        "whatsapp_free", reader),
                available = available ?: throw Util.missingProperty("available", "is_available",
                        reader),
                paymentMethods = paymentMethods as List<PaymentMethodWrapper>,
                benefits = benefits,
                isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                packDescription = packDescription ?: throw Util.missingProperty("packDescription",
                        "details", reader),
                details = details,
                isMonthlyBillingCycle = isMonthlyBillingCycle,
                footer = footer,
                description = description,
                infoRoaming = infoRoaming,
                countries = countries
            )
        }
        // The lookup types must match the synthetic constructor exactly: the 22 parameters in
        // declaration order, then an Int mask and Kotlin's default-constructor marker. Non-null
        // booleans use javaPrimitiveType, while the nullable isBestDeal uses the boxed type.
        val localConstructor: Constructor<PackFixedPriceDetail> = this.constructorRef
                ?: PackFixedPriceDetail::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    OptionPackType::class.java,
                    PackFixedPriceSubType::class.java,
                    String::class.java,
                    String::class.java,
                    Money::class.java,
                    Money::class.java,
                    Duration::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    GigaBenefitData::class.java,
                    Boolean::class.javaPrimitiveType,
                    PackFixedPriceDetailFooter::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Missing required properties throw before the call. mask0 tells the constructor which
        // parameters to replace with defaults: a set bit means use the default. The trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            image,
            type ?: throw Util.missingProperty("type", "type", reader),
            subType,
            category,
            name ?: throw Util.missingProperty("name", "name", reader),
            price ?: throw Util.missingProperty("price", "price", reader),
            priceWithOutTaxes,
            duration ?: throw Util.missingProperty("duration", "duration", reader),
            isBestDeal,
            whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
            available ?: throw Util.missingProperty("available", "is_available", reader),
            paymentMethods,
            benefits,
            isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
            packDescription ?: throw Util.missingProperty("packDescription", "details", reader),
            details,
            isMonthlyBillingCycle,
            footer,
            description,
            infoRoaming,
            countries,
            mask0,
            null
        )
    }

    /**
     * Writes every property, taking the same delegate adapters fromJson uses, so a value written
     * here reads back through the same key-to-property mapping.
     */
    override fun toJson(writer: JsonWriter, value_: PackFixedPriceDetail?) {
        if (value_ == null) {
            // This adapter only handles non-null values. Wrapping it with nullSafe() is what lets
            // a null be written.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("type")
        optionPackTypeAdapter.toJson(writer, value_.type)
        // The JSON key is lowercase "subtype" while the property is subType, matching options
        // index 3.
        writer.name("subtype")
        packFixedPriceSubTypeAdapter.toJson(writer, value_.subType)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        moneyAdapter.toJson(writer, value_.price)
        writer.name("price_without_tax")
        nullableMoneyAdapter.toJson(writer, value_.priceWithOutTaxes)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("is_best_deal")
        nullableBooleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("whatsapp_free")
        booleanAdapter.toJson(writer, value_.whatsappFree)
        writer.name("is_available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("payment_methods")
        listOfPaymentMethodWrapperAdapter.toJson(writer, value_.paymentMethods)
        writer.name("benefits")
        nullableListOfBenefitPassAdapter.toJson(writer, value_.benefits)
        writer.name("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        // The packDescription list goes under "details" and the details property under "data",
        // mirroring fromJson indices 15 and 16.
        writer.name("details")
        listOfPackDescriptionAdapter.toJson(writer, value_.packDescription)
        writer.name("data")
        nullableGigaBenefitDataAdapter.toJson(writer, value_.details)
        writer.name("is_monthly_billing_cycle")
        booleanAdapter.toJson(writer, value_.isMonthlyBillingCycle)
        writer.name("footer")
        nullablePackFixedPriceDetailFooterAdapter.toJson(writer, value_.footer)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("info_roaming")
        nullableStringAdapter.toJson(writer, value_.infoRoaming)
        writer.name("countries")
        // For nullable properties holding null, the delegate writes a JSON null. Whether that name
        // and null pair actually appears depends on the writer's serializeNulls setting.
        nullableListOfStringAdapter.toJson(writer, value_.countries)
        writer.endObject()
    }
}
