/*
 * Reads and writes AutoDebitCase as a JSON object with keys number, method and entity, using one
 * adapter per field type. fromJson fills nullable locals in any key order and skips unknown keys.
 * Null values fail immediately, and absent keys fail once the object ends. toJson emits the three
 * keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoDebitCaseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoDebitCase>() {
  /**
   * Positions here (number 0, method 1, entity 2) are the values selectName returns to the when in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "method", "entity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  private val paymentMethodTypeAdapter: JsonAdapter<PaymentMethodType> =
      moshi.adapter(PaymentMethodType::class.java, emptySet(), "method")

  private val paymentEntityAdapter: JsonAdapter<PaymentEntity> =
      moshi.adapter(PaymentEntity::class.java, emptySet(), "paymentEntity")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AutoDebitCase").append(')')
  }

  override fun fromJson(reader: JsonReader): AutoDebitCase {
    var number: String? = null
    var method: PaymentMethodType? = null
    var paymentEntity: PaymentEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
        }
        1 -> {
          method = paymentMethodTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method",
              "method", reader)
        }
        2 -> {
          // The JSON key entity fills the paymentEntity property, and both names appear in the
          // error message.
          paymentEntity = paymentEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paymentEntity", "entity", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three fields are required: each missing key throws missingProperty, checked in the order
    // number, method, paymentEntity, so only the first missing one is reported.
    return AutoDebitCase(
        number = number ?: throw Util.missingProperty("number", "number", reader),
        method = method ?: throw Util.missingProperty("method", "method", reader),
        paymentEntity = paymentEntity ?: throw Util.missingProperty("paymentEntity", "entity",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoDebitCase?) {
    // Writing null throws; nullable values need the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("method")
    paymentMethodTypeAdapter.toJson(writer, value_.method)
    writer.name("entity")
    paymentEntityAdapter.toJson(writer, value_.paymentEntity)
    writer.endObject()
  }
}
