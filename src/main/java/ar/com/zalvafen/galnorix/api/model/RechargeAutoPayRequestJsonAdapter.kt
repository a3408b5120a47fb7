/*
 * Reads and writes RechargeAutoPayRequest as a JSON object. The nested recharge_detail object goes
 * to Moshi's adapter for RechargeAutoPayDetail, and payment_method goes to a String adapter whose
 * results are checked for null. Unknown keys are skipped in fromJson. toJson writes both keys,
 * recharge_detail first.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class RechargeAutoPayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeAutoPayRequest>() {
    /**
     * Indices 0 and 1 line up with the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recharge_detail", "payment_method")

    private val nullableRechargeAutoPayDetailAdapter: JsonAdapter<RechargeAutoPayDetail?> =
        moshi.adapter(RechargeAutoPayDetail::class.java, emptySet(), "rechargeDetail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "paymentMethod")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RechargeAutoPayRequest").append(')') }

    override fun fromJson(reader: JsonReader): RechargeAutoPayRequest {
        reader.beginObject()
        var rechargeDetail: RechargeAutoPayDetail? = null
        var paymentMethod: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> rechargeDetail = nullableRechargeAutoPayDetailAdapter.fromJson(reader)
                // An explicit JSON null for payment_method fails here at once through
                // unexpectedNull, instead of leaving the local null.
                1 -> paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The local is still null only if payment_method never appeared, and that is reported as a
        // missing property; recharge_detail may be absent and stays null. For example,
        // {"recharge_detail":{}} throws, while {"payment_method":"card"} yields a request with no
        // detail.
        return RechargeAutoPayRequest(
            rechargeDetail = rechargeDetail,
            paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RechargeAutoPayRequest?) {
        // A null request cannot be written; callers must wrap the adapter with nullSafe() to emit
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recharge_detail")
        nullableRechargeAutoPayDetailAdapter.toJson(writer, value_.rechargeDetail)
        writer.name("payment_method")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }
}
