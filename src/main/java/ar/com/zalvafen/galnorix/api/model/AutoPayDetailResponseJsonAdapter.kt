/*
 * Reads and writes AutoPayDetailResponse as a JSON object, handing each property to an adapter
 * taken from the Moshi instance at construction. fromJson collects values in nullable locals and
 * throws on a null for any of the five required keys. It also marks in a bit mask whether banner
 * and card_data appeared. After the object ends, a missing required key throws, and the mask
 * chooses between the plain constructor and a cached reflective defaults constructor. toJson
 * writes all seven keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner
import java.lang.reflect.Constructor

class AutoPayDetailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayDetailResponse>() {

    /**
     * Indices 0 to 6 follow this order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recharge_value", "from_recharge",
            "type", "detail", "status", "banner", "card_data")

    private val autoPayRechargeValueAdapter: JsonAdapter<AutoPayRechargeValue> =
            moshi.adapter(AutoPayRechargeValue::class.java, emptySet(), "rechargeValue")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "fromRecharge")

    private val autoPayTypeAdapter: JsonAdapter<AutoPayType> =
            moshi.adapter(AutoPayType::class.java, emptySet(), "type")

    private val autoPayRechargeDateDetailAdapter: JsonAdapter<AutoPayRechargeDateDetail> =
            moshi.adapter(AutoPayRechargeDateDetail::class.java, emptySet(), "detail")

    private val autoPayStatusAdapter: JsonAdapter<AutoPayStatus> =
            moshi.adapter(AutoPayStatus::class.java, emptySet(), "status")

    private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
            emptySet(), "banner")

    private val nullablePayCardDataAdapter: JsonAdapter<PayCardData?> =
            moshi.adapter(PayCardData::class.java, emptySet(), "cardData")

    @Volatile
    private var constructorRef: Constructor<AutoPayDetailResponse>? = null

    /**
     * 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AutoPayDetailResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AutoPayDetailResponse = reader.run {
        beginObject()
        var rechargeValue: AutoPayRechargeValue? = null
        var fromRecharge: Boolean? = null
        var type: AutoPayType? = null
        var detail: AutoPayRechargeDateDetail? = null
        var status: AutoPayStatus? = null
        var banner: Banner? = null
        var cardData: PayCardData? = null
        // Only bit 5 (banner) and bit 6 (card_data) are ever cleared, so bits 0 to 4 stay set
        // whatever the input.
        var mask0 = 0xffffffff.toInt()
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for a required key throws at once via unexpectedNull, which names
                // both the Kotlin property and the JSON key.
                0 -> rechargeValue = autoPayRechargeValueAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("rechargeValue", "recharge_value", this)
                1 -> fromRecharge = booleanAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("fromRecharge", "from_recharge", this)
                2 -> type = autoPayTypeAdapter.fromJson(this) ?: throw Util.unexpectedNull("type",
                        "type", this)
                3 -> detail = autoPayRechargeDateDetailAdapter.fromJson(this)
                        ?: throw Util.unexpectedNull("detail", "detail", this)
                4 -> status = autoPayStatusAdapter.fromJson(this) ?: throw Util.unexpectedNull("status",
                        "status", this)
                5 -> {
                    // An explicit null still clears the bit, so a null banner that is present in
                    // the JSON is passed as null rather than left to the default.
                    banner = nullableBannerAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    cardData = nullablePayCardDataAdapter.fromJson(this)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // 0xffffff9f means both optional keys were read. If only banner is read, the mask is
        // 0xffffffbf, so the defaults path supplies cardData.
        if (mask0 == 0xffffff9f.toInt()) {
             return@run AutoPayDetailResponse(
                rechargeValue = rechargeValue ?: throw Util.missingProperty("rechargeValue",
                        "recharge_value", this),
                fromRecharge = fromRecharge ?: throw Util.missingProperty("fromRecharge",
                        "from_recharge", this),
                type = type ?: throw Util.missingProperty("type", "type", this),
                detail = detail ?: throw Util.missingProperty("detail", "detail", this),
                status = status ?: throw Util.missingProperty("status", "status", this),
                banner = banner,
                cardData = cardData
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list is the seven property types followed by Kotlin's mask Int and
                // the marker type; any change to the data class constructor must be mirrored here.
                localConstructor = AutoPayDetailResponse::class.java.getDeclaredConstructor(AutoPayRechargeValue::class.java, Boolean::class.javaPrimitiveType, AutoPayType::class.java, AutoPayRechargeDateDetail::class.java, AutoPayStatus::class.java, Banner::class.java, PayCardData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this@AutoPayDetailResponseJsonAdapter.constructorRef = localConstructor
            }
            // mask0 tells the defaults constructor which optional parameters were absent, and the
            // trailing null fills the marker parameter.
            return@run localConstructor.newInstance(
                rechargeValue ?: throw Util.missingProperty("rechargeValue", "recharge_value", this),
                fromRecharge ?: throw Util.missingProperty("fromRecharge", "from_recharge", this), 
                type ?: throw Util.missingProperty("type", "type", this), 
                detail ?: throw Util.missingProperty("detail", "detail", this), 
                status ?: throw Util.missingProperty("status", "status", this), 
                banner, 
                cardData, 
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; wrapping the adapter with nullSafe() handles null instead.
     */
    override fun toJson(writer: JsonWriter, value_: AutoPayDetailResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recharge_value")
        autoPayRechargeValueAdapter.toJson(writer, value_.rechargeValue)

        writer.name("from_recharge")
        booleanAdapter.toJson(writer, value_.fromRecharge)

        writer.name("type")
        autoPayTypeAdapter.toJson(writer, value_.type)

        writer.name("detail")
        autoPayRechargeDateDetailAdapter.toJson(writer, value_.detail)

        writer.name("status")
        autoPayStatusAdapter.toJson(writer, value_.status)

        // The banner and card_data names are written even when the value is null; whether null
        // appears in the output depends on the writer's serializeNulls setting.
        writer.name("banner")
        nullableBannerAdapter.toJson(writer, value_.banner)

        writer.name("card_data")
        nullablePayCardDataAdapter.toJson(writer, value_.cardData)

        writer.endObject()
    }
}
