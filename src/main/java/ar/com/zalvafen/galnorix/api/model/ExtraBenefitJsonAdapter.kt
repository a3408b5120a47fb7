/*
 * Converts JSON objects to ExtraBenefit values and back with Moshi. Each value goes through a
 * per-type adapter that Moshi supplies when this adapter is built. fromJson matches keys by their
 * position in a fixed name list, checks required fields, and records in a bit mask which defaulted
 * parameters were present. When all of them are present it calls the constructor directly;
 * otherwise it calls a reflective default-argument constructor cached in a volatile field. toJson
 * writes every property under its JSON key, in the same order as the name list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

/**
 * Every nested adapter is resolved in the initializer, so a field type Moshi cannot adapt fails
 * when this adapter is built, not on the first read.
 */
class ExtraBenefitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExtraBenefit>() {
    /**
     * Key order defines the index selectName returns, so entry n must stay paired with branch n in
     * fromJson; for example, "is_available" at index 14 feeds isAvailable. Reordering or inserting
     * a key without renumbering the branches sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
        "additional_information", "icon", "category", "type", "name", "price", "duration", "data",
        "is_rtd", "is_best_deal", "whatsapp_free", "is_available", "status", "pay_method",
        "metric")

    /**
     * One String adapter serves id, category, type, name and status. The trailing name given to
     * moshi.adapter only labels lookup errors, so "id" here does not limit where it is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableActionTextAdapter: JsonAdapter<ActionText?> =
        moshi.adapter(ActionText::class.java, emptySet(), "title")

    /**
     * Used only for icon, the one nullable plain string; required strings go through stringAdapter
     * and are null-checked after each read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
        "price")

    private val durationAdapter: JsonAdapter<Duration> =
        moshi.adapter(Duration::class.java, emptySet(), "duration")

    private val nullableBenefitDataAdapter: JsonAdapter<BenefitData?> =
        moshi.adapter(BenefitData::class.java, emptySet(), "data")

    /**
     * Looked up for the primitive boolean type and shared by is_rtd, is_best_deal, whatsapp_free
     * and is_available.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRtd")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    private val metricAdapter: JsonAdapter<Metric> =
        moshi.adapter(Metric::class.java, emptySet(), "metric")

    @Volatile
    private var constructorRef: Constructor<ExtraBenefit>? = null

    /**
     * The capacity of 34 is exactly the length of the result "GeneratedJsonAdapter(ExtraBenefit)":
     * 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ExtraBenefit").append(')')
    }

    /**
     * Reads one JSON object in a single pass into nullable locals, so keys may arrive in any
     * order, and a repeated key overwrites the earlier value. A required field fails in one of two
     * ways: a JSON null throws unexpectedNull as soon as it is read, while an absent key throws
     * missingProperty only after the object is closed.
     */
    override fun fromJson(reader: JsonReader): ExtraBenefit {
        var id: String? = null
        var title: ActionText? = null
        var description: ActionText? = null
        var additionalInformation: ActionText? = null
        var icon: String? = null
        var category: String? = null
        var type: String? = null
        var name: String? = null
        var price: Money? = null
        var duration: Duration? = null
        var data: BenefitData? = null
        var isRtd: Boolean? = null
        var isBestDeal: Boolean? = null
        var whatsappFree: Boolean? = null
        var isAvailable: Boolean? = null
        var status: String? = null
        var paymentMethod: PaymentMethod? = null
        var metric: Metric? = null

        // Starts with all 32 bits set, where a set bit means "use the parameter default". Reading
        // title, description, additional_information, icon, data or metric clears bit 1, 2, 3, 4,
        // 10 or 17, matching each one's position among the constructor parameters. Required fields
        // never touch the mask.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so extra JSON
                    // properties are ignored instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    title = nullableActionTextAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the constructor default, while an absent key keeps the default.
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    description = nullableActionTextAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    additionalInformation = nullableActionTextAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    category = stringAdapter.fromJson(reader)
                    if (category == null) {
                        throw Util.unexpectedNull("category", "category", reader)
                    }
                }

                6 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }

                7 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                8 -> {
                    price = moneyAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                }

                9 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) {
                        throw Util.unexpectedNull("duration", "duration", reader)
                    }
                }

                10 -> {
                    data = nullableBenefitDataAdapter.fromJson(reader)
                    // 1024 is bit 10, the position of data among the constructor parameters.
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    isRtd = booleanAdapter.fromJson(reader)
                    if (isRtd == null) {
                        throw Util.unexpectedNull("isRtd", "is_rtd", reader)
                    }
                }

                12 -> {
                    isBestDeal = booleanAdapter.fromJson(reader)
                    if (isBestDeal == null) {
                        throw Util.unexpectedNull("isBestDeal", "is_best_deal", reader)
                    }
                }

                13 -> {
                    whatsappFree = booleanAdapter.fromJson(reader)
                    if (whatsappFree == null) {
                        throw Util.unexpectedNull("whatsappFree", "whatsapp_free", reader)
                    }
                }

                14 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                    if (isAvailable == null) {
                        throw Util.unexpectedNull("available", "is_available", reader)
                    }
                }

                15 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                16 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "pay_method", reader)
                    }
                }

                // 0x20000 is bit 17, the metric parameter's position. An absent key leaves that
                // bit set so the default applies, while a JSON null still throws above.
                17 -> {
                    metric = metricAdapter.fromJson(reader)
                    if (metric == null) {
                        throw Util.unexpectedNull("metric", "metric", reader)
                    }
                    // Explicitly mark metric as set (has a default value in model)
                    mask0 = mask0 and 0x20000.inv()
                }
            }
        }
        // Closing the object here means the missing-field errors below are raised only after every
        // key has been read.
        reader.endObject()
        // -132127 is -1 with bits 1, 2, 3, 4, 10 and 17 cleared: 2+4+8+16+1024+131072 = 132126,
        // and -1 - 132126 = -132127. Any absent defaulted key leaves its bit set. For example,
        // without "data" the mask is -131103 and the reflective branch runs.
        if (mask0 == -132127) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return ExtraBenefit(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                description = description,
                additionalInformation = additionalInformation,
                icon = icon,
                category = category ?: throw Util.missingProperty("category", "category", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                data = data,
                isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                isBestDeal = isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
                whatsappFree = whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
                available = isAvailable ?: throw Util.missingProperty("available", "is_available", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
                metric = metric as Metric,
            )
        } else {
            // Reflection path when some defaults are not set
            var localConstructor = constructorRef
            // The signature is the Kotlin synthetic default-argument constructor: the 18 declared
            // parameters, then an Int mask and the marker type. The reflective lookup happens once
            // and is then reused through constructorRef.
            if (localConstructor == null) {
                @Suppress("UNCHECKED_CAST")
                localConstructor = ExtraBenefit::class.java.getDeclaredConstructor(String::class.java,
                    ActionText::class.java, ActionText::class.java, ActionText::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Money::class.java, Duration::class.java, BenefitData::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, PaymentMethod::class.java, Metric::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Arguments must follow the declared parameter order. mask0 tells the constructor
            // which positions to replace with defaults, so the null passed for an absent metric is
            // ignored because bit 17 is still set. The trailing null fills the marker parameter.
            return localConstructor!!.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title,
                description,
                additionalInformation,
                icon,
                category ?: throw Util.missingProperty("category", "category", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                price ?: throw Util.missingProperty("price", "price", reader),
                duration ?: throw Util.missingProperty("duration", "duration", reader),
                data,
                isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader),
                isBestDeal ?: throw Util.missingProperty("isBestDeal", "is_best_deal", reader),
                whatsappFree ?: throw Util.missingProperty("whatsappFree", "whatsapp_free", reader),
                isAvailable ?: throw Util.missingProperty("available", "is_available", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                paymentMethod ?: throw Util.missingProperty("paymentMethod", "pay_method", reader),
                metric, // will use default value if needed
                mask0,
                null,
            )
        }
    }

    /**
     * Writes all 18 keys every time, in the same order as options. Null title, description,
     * additional_information, icon and data values are still passed to their adapters, so whether
     * those keys appear follows the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: ExtraBenefit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableActionTextAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableActionTextAdapter.toJson(writer, value_.description)
        writer.name("additional_information")
        nullableActionTextAdapter.toJson(writer, value_.additionalInformation)
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        moneyAdapter.toJson(writer, value_.price)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("data")
        nullableBenefitDataAdapter.toJson(writer, value_.data)
        writer.name("is_rtd")
        booleanAdapter.toJson(writer, value_.isRtd)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("whatsapp_free")
        booleanAdapter.toJson(writer, value_.whatsappFree)
        writer.name("is_available")
        // The property is named available but is written under "is_available", mirroring the read
        // side, where key 14 fills isAvailable and is passed as available.
        booleanAdapter.toJson(writer, value_.available)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.name("metric")
        metricAdapter.toJson(writer, value_.metric)
        writer.endObject()
    }
}
