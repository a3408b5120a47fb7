/*
 * Converts RechargeOptions to and from a JSON object with the keys title, description, type and
 * is_enabled, delegating each value to an adapter resolved once from the Moshi instance. The JSON
 * key type fills the property paymentType, so error messages name both. All four keys are required
 * and none may be null. fromJson throws at a null value or, after the object ends, for any key
 * that never appeared. toJson writes the four keys in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RechargeOptions].
 */
@Suppress("DEPRECATION")
class RechargeOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeOptions>() {
  /**
   * selectName returns the position of a key in this list, 0 for title through 3 for is_enabled,
   * and the when branches in fromJson depend on it; reordering one requires reordering the other.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("title", "description", "type", "is_enabled")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "title")

  private val rechargeDescriptionAdapter: JsonAdapter<RechargeDescription> =
    moshi.adapter(RechargeDescription::class.java, emptySet(), "description")

  private val rechargeOptionTypeAdapter: JsonAdapter<RechargeOptionType> =
    moshi.adapter(RechargeOptionType::class.java, emptySet(), "paymentType")

  /**
   * Requests the primitive boolean type, so is_enabled is read as a JSON true or false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEnabled")

  override fun toString(): String {
    return "GeneratedJsonAdapter".plus("(").plus("RechargeOptions").plus(")")
  }

  @Suppress("DuplicatedCode")
  override fun fromJson(reader: JsonReader): RechargeOptions {
    reader.beginObject()
    var title: String? = null
    var description: RechargeDescription? = null
    var type: RechargeOptionType? = null
    var isEnabled: Boolean? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          description = rechargeDescriptionAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
        }
        2 -> {
          // Decoding of the type string is left to whatever adapter Moshi supplies for
          // RechargeOptionType, so how an unrecognised string is handled depends on that adapter.
          type = rechargeOptionTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("paymentType", "type", reader)
          }
        }
        3 -> {
          isEnabled = booleanAdapter.fromJson(reader)
          if (isEnabled == null) {
            throw Util.unexpectedNull("isEnabled", "is_enabled", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        else -> {}
      }
    }
    reader.endObject()
    return RechargeOptions(
      title = title ?: throw Util.missingProperty("title", "title", reader),
      description = description ?: throw Util.missingProperty(
        "description",
        "description",
        reader
      ),
      paymentType = type ?: throw Util.missingProperty(
        "paymentType",
        "type",
        reader
      ),
      isEnabled = isEnabled ?: throw Util.missingProperty(
        "isEnabled",
        "is_enabled",
        reader
      )
    )
  }

  @Suppress("DuplicatedCode")
  override fun toJson(writer: JsonWriter, value_: RechargeOptions?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to " +
          "write nullable values."
      )
    }
    // Keys are written in the order of the options table, not in the order they had in any
    // incoming JSON.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    rechargeDescriptionAdapter.toJson(writer, value_.description)
    writer.name("type")
    rechargeOptionTypeAdapter.toJson(writer, value_.paymentType)
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.endObject()
  }
}
