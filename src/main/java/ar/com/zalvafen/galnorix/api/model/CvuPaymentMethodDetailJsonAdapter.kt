/*
 * Converts a CvuPaymentMethodDetail to and from a JSON object holding a nested virtual_wallet
 * object and a number string. The WalletDetail adapter taken from the Moshi instance handles the
 * wallet, so that adapter defines the wallet's shape. Both members are required, and the object is
 * built only after the reader leaves the JSON object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CvuPaymentMethodDetailJsonAdapter(moshi: Moshi) : JsonAdapter<CvuPaymentMethodDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("virtual_wallet",
      "number")

  private val walletDetailAdapter: JsonAdapter<WalletDetail> = moshi.adapter(WalletDetail::class.java,
      emptySet(), "wallet")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  override fun toString(): String = "GeneratedJsonAdapter(" + "CvuPaymentMethodDetail" + ")"

  override fun fromJson(reader: JsonReader): CvuPaymentMethodDetail {
    reader.beginObject()
    var wallet: WalletDetail? = null
    var number: String? = null
    while (reader.hasNext()) {
      // Index 0 is virtual_wallet and index 1 is number, following the options order. Unknown keys
      // come back as -1 and are skipped whole, including any nested values.
      when (reader.selectName(options)) {
        0 -> {
          wallet = walletDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wallet",
              "virtual_wallet", reader)
        }
        1 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, while an explicit null has already thrown inside the loop.
    return CvuPaymentMethodDetail(
        wallet = wallet ?: throw Util.missingProperty("wallet", "virtual_wallet", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CvuPaymentMethodDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("virtual_wallet")
    // The wallet is written as a nested object by the same adapter that reads it.
    walletDetailAdapter.toJson(writer, value_.wallet)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
