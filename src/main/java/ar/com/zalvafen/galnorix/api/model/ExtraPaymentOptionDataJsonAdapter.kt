/*
 * Reads and writes ExtraPaymentOptionData as a JSON object, mapping payment_methods and
 * recharge_sos_selected onto differently named properties. fromJson gathers fields in any key
 * order and skips unknown keys. It checks the required list only after endObject, so the whole
 * object is consumed before a missing list is reported.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util


public final class ExtraPaymentOptionDataJsonAdapter(moshi: Moshi):
    JsonAdapter<ExtraPaymentOptionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("banner", "payment_methods",
      "recharge_sos_selected")

  private val nullableBannerAdapter: JsonAdapter<Banner?> =
      moshi.adapter(Banner::class.java, emptySet(), "banner")

  /**
   * Built from a parameterized List<PaymentOption> type so that Moshi resolves the element
   * adapter; the last argument is the property name, not the JSON key.
   */
  private val listOfPaymentOptionAdapter: JsonAdapter<List<PaymentOption>> = moshi.adapter(Types.newParameterizedType(List::class.java, PaymentOption::class.java), emptySet(), "paymentOptions")

  private val nullableRechargeDetailAdapter: JsonAdapter<RechargeDetail?> =
      moshi.adapter(RechargeDetail::class.java, emptySet(), "rechargeSOSDetail")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ExtraPaymentOptionData").append(')')
    }

  public override fun fromJson(reader: JsonReader): ExtraPaymentOptionData {
    reader.beginObject()
    var banner: Banner? = null
    var paymentOptions: List<PaymentOption>? = null
    var rechargeSOSDetail: RechargeDetail? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> banner = nullableBannerAdapter.fromJson(reader)
        1 -> {
          // An explicit JSON null for payment_methods fails here with unexpectedNull, while an
          // absent key fails later with missingProperty, so the two cases give distinct errors.
          paymentOptions =
              listOfPaymentOptionAdapter.fromJson(
                  reader
              ) ?: throw Util.unexpectedNull("paymentOptions", "payment_methods", reader)
        }

        2 -> rechargeSOSDetail = nullableRechargeDetailAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExtraPaymentOptionData(
      banner = banner,
      paymentOptions =
          paymentOptions
            ?: throw Util.missingProperty("paymentOptions",
              "payment_methods", reader),
      rechargeSOSDetail = rechargeSOSDetail,
    )
  }

  /**
   * Writes all three keys every time, handing a null banner or recharge detail to their nullable
   * adapters; a null value_ itself is rejected unless the adapter is wrapped with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value_: ExtraPaymentOptionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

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
