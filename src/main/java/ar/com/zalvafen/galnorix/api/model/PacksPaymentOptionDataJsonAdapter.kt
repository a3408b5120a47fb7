/*
 * Converts between JSON objects and PacksPaymentOptionData using the keys "banner",
 * "payment_methods" and "recharge_sos_selected". fromJson reads values into local variables and
 * then calls the constructor with named arguments. Of the three keys, only payment_methods is
 * required. The class declares no defaults, so the adapter needs no presence mask and no
 * reflective constructor, and absent optional keys stay null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner

class PacksPaymentOptionDataJsonAdapter(moshi: Moshi) : JsonAdapter<PacksPaymentOptionData>() {

    /**
     * selectName returns the index of each key in this list, and the index picks the matching when
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("banner", "payment_methods", "recharge_sos_selected")
    private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java, emptySet(), "banner")
    private val listOfPaymentOptionAdapter: JsonAdapter<List<PaymentOption>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PaymentOption::class.java), emptySet(), "paymentOptions")
    private val nullableRechargeDetailAdapter: JsonAdapter<RechargeDetail?> =
        moshi.adapter(RechargeDetail::class.java, emptySet(), "rechargeSOSDetail")

    override fun toString(): String = "GeneratedJsonAdapter(PacksPaymentOptionData)"

    override fun fromJson(reader: JsonReader): PacksPaymentOptionData {
        var banner: Banner? = null
        var paymentOptions: List<PaymentOption>? = null
        var rechargeSOSDetail: RechargeDetail? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null or absent banner is allowed and stays null.
                0 -> banner = nullableBannerAdapter.fromJson(reader)
                // payment_methods set to JSON null throws here, naming both the property and the
                // JSON key.
                1 -> paymentOptions = listOfPaymentOptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentOptions", "payment_methods", reader)
                2 -> rechargeSOSDetail = nullableRechargeDetailAdapter.fromJson(reader)
                else -> {
                    // Unknown keys are skipped with their values, so new server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing payment_methods key throws missingProperty at construction time. A missing
        // recharge_sos_selected key just passes null.
        return PacksPaymentOptionData(
            banner = banner,
            paymentOptions = paymentOptions ?: throw Util.missingProperty("paymentOptions", "payment_methods", reader),
            rechargeSOSDetail = rechargeSOSDetail
        )
    }

    override fun toJson(writer: JsonWriter, value_: PacksPaymentOptionData?) {
        // The top-level value must not be null, although its nullable fields may be written as
        // JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("banner")
        nullableBannerAdapter.toJson(writer, value_.banner)
        writer.name("payment_methods")
        listOfPaymentOptionAdapter.toJson(writer, value_.paymentOptions)
        writer.name("recharge_sos_selected")
        nullableRechargeDetailAdapter.toJson(writer, value_.rechargeSOSDetail)
        writer.endObject()
    }
}
