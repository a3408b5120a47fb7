/*
 * Converts ExtraDetailGigaBenefit objects to and from JSON objects with Moshi, mapping snake_case
 * keys such as is_best_deal and pay_method to the model's properties. The constructor asks the
 * given Moshi for one delegate adapter per value type, and fromJson and toJson route each field
 * through those delegates. Reading collects each key into a local nullable variable. After the
 * object closes, it checks that every required field arrived before calling the constructor. Only
 * image and ranking may be missing or null.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class ExtraDetailGigaBenefitJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExtraDetailGigaBenefit>() {

    /**
     * Key order matters: selectName returns the index of the matched key, so 0 is "id" and 12 is
     * "pay_method". The when branches in fromJson depend on this exact order, so adding a key
     * means adding it here and a matching branch there.
     */
    private val options = JsonReader.Options.of(
        "id", "image", "type", "name", "price", "duration", "data", "ranking",
        "is_best_deal", "whatsapp_free", "is_available", "status", "pay_method"
    )

    /**
     * The last argument is a field name passed to Moshi when building this delegate. The same
     * String delegate serves id, type, name and status, so the non-null checks happen in fromJson
     * rather than in the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Same String type as stringAdapter but declared nullable, because image is a string allowed
     * to be JSON null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")
    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(), "price")
    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(), "duration")
    private val gigaBenefitDataAdapter: JsonAdapter<GigaBenefitData> =
        moshi.adapter(GigaBenefitData::class.java, emptySet(), "data")
    /**
     * Int::class.javaObjectType requests the boxed Integer adapter so ranking can hold null; the
     * primitive int class would not fit Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "ranking")
    /**
     * Shared by is_best_deal, whatsapp_free and is_available, all three required non-null
     * booleans.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isBestDeal")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = "GeneratedJsonAdapter(ExtraDetailGigaBenefit)"

    @Suppress("unused")
    override fun fromJson(reader: JsonReader): ExtraDetailGigaBenefit {
        reader.beginObject()
        // Every local starts null, so after the loop null means the key never appeared. A key that
        // is present with JSON null for a required field is rejected earlier, inside the loop.
        var id: String? = null
        var image: String? = null
        var type: String? = null
        var name: String? = null
        var price: Money? = null
        var duration: Duration? = null
        var data: GigaBenefitData? = null
        var ranking: Int? = null
        var isBestDeal: Boolean? = null
        var whatsappFree: Boolean? = null
        var available: Boolean? = null
        var status: String? = null
        var paymentMethod: PaymentMethod? = null
        // Keys may arrive in any order. A key repeated in the object is read again, and the later
        // value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull, whose message
                    // names both the Kotlin property and the JSON key, for example isBestDeal and
                    // is_best_deal.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                // image and ranking have no null check, so a JSON null and an absent key both
                // leave them null.
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                4 -> {
                    price = moneyAdapter.fromJson(reader)
                    if (price == null) throw Util.unexpectedNull("price", "price", reader)
                }
                5 -> {
                    duration = durationAdapter.fromJson(reader)
                    if (duration == null) throw Util.unexpectedNull("duration", "duration", reader)
                }
                6 -> {
                    data = gigaBenefitDataAdapter.fromJson(reader)
                    if (data == null) throw Util.unexpectedNull("data_", "data", reader)
                }
                7 -> ranking = nullableIntAdapter.fromJson(reader)
                8 -> {
                    isBestDeal = booleanAdapter.fromJson(reader)
                    if (isBestDeal == null) {
                        throw Util.unexpectedNull("isBestDeal", "is_best_deal", reader)
                    }
                }
                9 -> {
                    whatsappFree = booleanAdapter.fromJson(reader)
                    if (whatsappFree == null) {
                        throw Util.unexpectedNull("whatsappFree", "whatsapp_free", reader)
                    }
                }
                10 -> {
                    available = booleanAdapter.fromJson(reader)
                    if (available == null) {
                        throw Util.unexpectedNull("available", "is_available", reader)
                    }
                }
                11 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) throw Util.unexpectedNull("status", "status", reader)
                }
                12 -> {
                    paymentMethod = paymentMethodAdapter.fromJson(reader)
                    if (paymentMethod == null) {
                        throw Util.unexpectedNull("paymentMethod", "pay_method", reader)
                    }
                }
                -1 -> {
                    // -1 means the key is not in options. Both calls are needed so the reader
                    // moves past the key and its whole value, nested objects or arrays included,
                    // and stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs once hasNext is false. The missing-property checks below run only after the whole
        // object is consumed.
        reader.endObject()
        // A required field still null here was absent from the JSON. For example, {"id":"a"}
        // passes this line but fails at the next one with missingProperty for type.
        if (id == null) throw Util.missingProperty("id", "id", reader)
        if (type == null) throw Util.missingProperty("type", "type", reader)
        if (name == null) throw Util.missingProperty("name", "name", reader)
        if (price == null) throw Util.missingProperty("price", "price", reader)
        if (duration == null) throw Util.missingProperty("duration", "duration", reader)
        if (data == null) throw Util.missingProperty("data_", "data", reader)
        if (isBestDeal == null) throw Util.missingProperty("isBestDeal", "is_best_deal", reader)
        if (whatsappFree == null) {
            throw Util.missingProperty("whatsappFree", "whatsapp_free", reader)
        }
        if (available == null) throw Util.missingProperty("available", "is_available", reader)
        if (status == null) throw Util.missingProperty("status", "status", reader)
        if (paymentMethod == null) {
            throw Util.missingProperty("paymentMethod", "pay_method", reader)
        }
        // Positional arguments must match the ExtraDetailGigaBenefit constructor order. The checks
        // above smart-cast each required local to a non-null type.
        return ExtraDetailGigaBenefit(
            id, image, type, name, price, duration, data, ranking, isBestDeal, whatsappFree,
            available, status, paymentMethod,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExtraDetailGigaBenefit?) {
        // A null value is rejected here; callers needing null support wrap the adapter with
        // nullSafe, as the message says.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes all 13 keys in a fixed order, using the same names that options reads, so toJson
        // output can be read back by fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        // A null image or ranking is written as a JSON null value; whether its key then appears
        // depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        moneyAdapter.toJson(writer, value_.price)
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("data")
        gigaBenefitDataAdapter.toJson(writer, value_.data)
        writer.name("ranking")
        nullableIntAdapter.toJson(writer, value_.ranking)
        writer.name("is_best_deal")
        booleanAdapter.toJson(writer, value_.isBestDeal)
        writer.name("whatsapp_free")
        booleanAdapter.toJson(writer, value_.whatsappFree)
        writer.name("is_available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("pay_method")
        paymentMethodAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
