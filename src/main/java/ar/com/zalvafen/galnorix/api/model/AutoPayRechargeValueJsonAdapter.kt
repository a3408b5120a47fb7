/*
 * Converts AutoPayRechargeValue to and from a JSON object with "value" and "formatted" keys, using
 * one String adapter from the Moshi instance for both. Reading accepts the keys in any order,
 * skips unknown ones, and throws unless both are present and non-null. Writing always emits both
 * keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPayRechargeValueJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayRechargeValue>() {
  /**
   * selectName returns the position of the key in this list, so index 0 is "value" and 1 is
   * "formatted"; the order must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "formatted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "value")

  override fun toString(): String = "GeneratedJsonAdapter(" + "AutoPayRechargeValue" + ")"

  override fun fromJson(reader: JsonReader): AutoPayRechargeValue {
    var value_: String? = null
    var formatted: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while a key that is absent fails
          // after the loop with missingProperty.
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          formatted = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formatted",
              "formatted", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed so the reader moves past the unknown key and its value, nested
          // objects included, and lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoPayRechargeValue(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        formatted = formatted ?: throw Util.missingProperty("formatted", "formatted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoPayRechargeValue?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("formatted")
    stringAdapter.toJson(writer, value_.formatted)
    writer.endObject()
  }
}
