/*
 * Reads and writes AutoDebitConfirm as a JSON object with keys code, message and payment_method.
 * It uses an Int adapter, a String adapter and a nested PaymentMethodResponse adapter. fromJson
 * accepts the keys in any order and skips unknown names. It rejects explicit nulls and missing
 * keys. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoDebitConfirmJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoDebitConfirm>() {
  /**
   * Index 0 is code, 1 is message and 2 is payment_method, matching the branches of the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message",
      "payment_method")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val paymentMethodResponseAdapter: JsonAdapter<PaymentMethodResponse> =
      moshi.adapter(PaymentMethodResponse::class.java, emptySet(), "paymentMethod")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AutoDebitConfirm").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoDebitConfirm {
    var code: Int? = null
    var message: String? = null
    var paymentMethod: PaymentMethodResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code is held as a nullable Int only while parsing, and a JSON null for it fails here
          // instead of defaulting to zero.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        2 -> {
          // The payment_method object is parsed entirely by the PaymentMethodResponse adapter,
          // which consumes that nested value before the loop reads the next name.
          paymentMethod = paymentMethodResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethod", "payment_method", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After the object closes, any key never seen throws missingProperty, naming the Kotlin
    // property and its JSON key.
    return AutoDebitConfirm(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
            "payment_method", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoDebitConfirm?) {
    // Null values are refused; wrap the adapter in nullSafe() to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("payment_method")
    paymentMethodResponseAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
