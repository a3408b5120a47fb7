/*
 * Converts AppointmentAction to and from a JSON object with keys icon_name, icon_type, label,
 * redirect and type. The first four go through Moshi's String adapter and the last through the
 * Type adapter. fromJson gathers each value into a nullable local while it walks the object, so
 * keys may come in any order. It builds the model only after the object is closed. toJson writes
 * all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type

class AppointmentActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppointmentAction>() {
  /**
   * selectName returns the index of a name in this list, and those indexes are the when branches
   * in fromJson, so reordering these names changes which field each branch fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon_name", "icon_type", "label",
      "redirect", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iconName")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AppointmentAction").append(')')
  }

  override fun fromJson(reader: JsonReader): AppointmentAction {
    var iconName: String? = null
    var iconType: String? = null
    var label: String? = null
    var redirect: String? = null
    var type: Type? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options return -1, and their value, even a nested object, is skipped rather
      // than rejected.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a key fails at once with unexpectedNull, naming both the
          // Kotlin property and the JSON key.
          iconName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconName",
              "icon_name", reader)
        }
        1 -> {
          iconType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconType",
              "icon_type", reader)
        }
        2 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
        }
        3 -> {
          redirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirect",
              "redirect", reader)
        }
        4 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws missingProperty here. If a key
    // appears twice, the value read last wins.
    return AppointmentAction(
        iconName = iconName ?: throw Util.missingProperty("iconName", "icon_name", reader),
        iconType = iconType ?: throw Util.missingProperty("iconType", "icon_type", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppointmentAction?) {
    // A null model cannot be written, so callers with optional values must go through nullSafe()
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon_name")
    stringAdapter.toJson(writer, value_.iconName)
    writer.name("icon_type")
    stringAdapter.toJson(writer, value_.iconType)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("redirect")
    stringAdapter.toJson(writer, value_.redirect)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
