/*
 * Reads and writes PaymentOption as a JSON object with the keys title, description, type,
 * is_enabled and order. The constructor looks up one Moshi adapter per property type once, and
 * fromJson and toJson then pass each value to those adapters. fromJson fills nullable locals while
 * it scans keys in any order. Only after the object closes does it check that all five keys were
 * seen.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentOption>() {
  /**
   * A name's position in this list is the index that selectName returns, so the when branches 0 to
   * 4 in fromJson depend on this exact order. For example, the key "type" gives 2 and fills
   * paymentType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "type",
      "is_enabled", "order")

  /**
   * Each adapter is looked up once here and reused for every read and write, not fetched per call.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val paymentDescriptionAdapter: JsonAdapter<PaymentDescription> =
      moshi.adapter(PaymentDescription::class.java, emptySet(), "description")

  private val paymentTypeAdapter: JsonAdapter<PaymentType> =
      moshi.adapter(PaymentType::class.java, emptySet(), "paymentType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEnabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "order")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentOption)"

  override fun fromJson(reader: JsonReader): PaymentOption {
    reader.beginObject()
    var title: String? = null
    var description: PaymentDescription? = null
    var paymentType: PaymentType? = null
    var isEnabled: Boolean? = null
    var order: Int? = null
    while (reader.hasNext()) {
      // A key not in options gives -1. If a key repeats, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws at once, and the error names both the Kotlin property and
          // the JSON key. This happens inside the loop, before the missing-property check runs.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          description = paymentDescriptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
        }
        2 -> {
          paymentType = paymentTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentType", "type", reader)
        }
        3 -> {
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "is_enabled", reader)
        }
        4 -> {
          order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"title":"A","type":"card","is_enabled":true,"order":1,"x":0} skips x, then throws
    // here for description because that key never appeared.
    return PaymentOption(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        description = description ?: throw Util.missingProperty("description", "description",
            reader),
        paymentType = paymentType ?: throw Util.missingProperty("paymentType", "type", reader),
        isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "is_enabled", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader)
    )
  }

  /**
   * Keys are always written in the same order as options, whatever order they were read in. A null
   * value throws, so writing a nullable value needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PaymentOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    paymentDescriptionAdapter.toJson(writer, value_.description)
    writer.name("type")
    paymentTypeAdapter.toJson(writer, value_.paymentType)
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
