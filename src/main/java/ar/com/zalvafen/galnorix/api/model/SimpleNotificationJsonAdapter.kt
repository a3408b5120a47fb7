/*
 * Reads and writes SimpleNotification with Moshi, using one adapter per property type taken from
 * the Moshi instance once. fromJson collects the five keys in any order, skips unknown ones and
 * then calls the constructor directly, because no defaults are involved. id, type and message are
 * required: an explicit null fails with unexpectedNull, and an absent key fails with
 * missingProperty. status and icon accept null and stay null when absent.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type

class SimpleNotificationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SimpleNotification>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "type", "status", "message", "icon")

  /**
   * Shared by id and message; the "id" label is used only in error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

  private val nullableStatusAdapter: JsonAdapter<Status?> = moshi.adapter(Status::class.java,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "icon")

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("SimpleNotification").append(')') }

  override fun fromJson(reader: JsonReader): SimpleNotification = reader.run {
    var id: String? = null
    var type: Type? = null
    var status: Status? = null
    var message: String? = null
    var icon: String? = null
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("id", "id", reader)
        1 -> type = typeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("type", "type", reader)
        2 -> status = nullableStatusAdapter.fromJson(reader)
        3 -> message = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("message", "message", reader)
        4 -> icon = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run first. skipValue then
          // discards the whole value, including nested objects or arrays, which keeps the reader
          // aligned on the next name.
          reader.skipValue()
        }
      }
    }
    endObject()
    // If a key appears twice, the later value overwrites the earlier one, so only the last value
    // reaches the constructor.
    SimpleNotification(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        status = status,
        message = message ?: throw Util.missingProperty("message", "message", reader),
        icon = icon
    )
  }

  /**
   * Writes all five names in declaration order. Whether a null status or icon appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SimpleNotification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
