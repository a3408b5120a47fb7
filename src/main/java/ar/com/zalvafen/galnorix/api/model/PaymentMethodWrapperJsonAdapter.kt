/*
 * Converts PaymentMethodWrapper to and from a JSON object with the single key "type". The value of
 * that key is passed whole to the FixedPricePaymentMethod adapter from the Moshi instance, and the
 * result becomes the paymentMethod property. Any other key is skipped. A null or missing "type"
 * throws.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentMethodWrapper>() {
  /**
   * Only index 0 matches; any other name returns -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val fixedPricePaymentMethodAdapter: JsonAdapter<FixedPricePaymentMethod> =
      moshi.adapter(FixedPricePaymentMethod::class.java, emptySet(), "paymentMethod")

  /**
   * The capacity of 42 is 21 characters for the prefix, 20 for "PaymentMethodWrapper" and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PaymentMethodWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): PaymentMethodWrapper {
    var paymentMethod: FixedPricePaymentMethod? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors report both the Kotlin name paymentMethod and the JSON key type, which differ
        // here.
        0 -> paymentMethod = fixedPricePaymentMethodAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("paymentMethod", "type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "type" appears more than once, the last value read is the one kept.
    return PaymentMethodWrapper(
        paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "type",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentMethodWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    fixedPricePaymentMethodAdapter.toJson(writer, value_.paymentMethod)
    writer.endObject()
  }
}
