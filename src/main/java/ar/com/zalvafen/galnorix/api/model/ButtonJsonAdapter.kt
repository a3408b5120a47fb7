/*
 * Converts Button to and from JSON using Moshi adapters for Boolean, non-null String and nullable
 * String, fetched once at construction. fromJson matches keys against a fixed options table and
 * collects values in nullable locals. It builds the Button only after the object is closed. toJson
 * writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Button>() {
  /**
   * Each name's index is the branch number selectName returns in fromJson; -1 means the key is not
   * listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("enabled", "label", "redirect")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "label")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "redirect")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Button").append(')') }

  /**
   * enabled and label are required: a JSON null throws unexpectedNull at once, while an absent key
   * throws missingProperty after endObject. redirect may be absent or null and then stays null. A
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Button {
    var enabled: Boolean? = null
    var label: String? = null
    var redirect: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
        1 ->
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        2 -> redirect = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drop an unlisted key together with its whole value, nested or
          // not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Button(
        enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        redirect = redirect
    )
  }

  /**
   * A null value throws rather than writing JSON null; the non-null case writes enabled, label and
   * redirect in that order.
   */
  override fun toJson(writer: JsonWriter, value_: Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("redirect")
    nullableStringAdapter.toJson(writer, value_.redirect)
    writer.endObject()
  }
}
