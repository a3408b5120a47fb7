/*
 * Converts CensusMobileService to and from a JSON object with seven required keys. fromJson
 * matches each key by its index in options and reads the strings through one shared string adapter
 * and the flag through a boolean adapter. It holds the values in nullable locals until the object
 * ends. Any value still null then raises a missing-property error, so every key must appear, in
 * any order, and extra keys are skipped. toJson writes all seven keys in the order of options.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated class code
 */
public class CensusMobileServiceJsonAdapter(moshi: Moshi) : JsonAdapter<CensusMobileService>() {
  /**
   * The position of each name sets the branch number in fromJson, from type at 0 to
   * has_ownership_change_pending at 6. Reordering this list requires renumbering the when
   * branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "service_id", "alias",
      "avatar_id", "avatar", "market", "has_ownership_change_pending")

  /**
   * One adapter instance serves all six string properties, though it is looked up under the name
   * type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Reads a JSON boolean into the ownership-change flag. A JSON null here throws rather than
   * defaulting to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasOwnershipChangePending")


  override fun fromJson(reader: JsonReader): CensusMobileService {
    var type: String? = null
    var serviceId: String? = null
    var alias: String? = null
    var avatarId: String? = null
    var avatar: String? = null
    var market: String? = null
    var hasOwnershipChangePending: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a matching name and returns its index. For example, the key service_id
      // yields 1, so its value lands in serviceId.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "service_id", reader)
        2 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias",
            reader)
        3 -> avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId",
            "avatar_id", reader)
        4 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar",
            reader)
        5 -> market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market",
            reader)
        6 -> hasOwnershipChangePending = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("hasOwnershipChangePending", "has_ownership_change_pending", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject runs before construction so that the reader sits past the closing brace even when
    // a missing property then throws.
    reader.endObject()
    return CensusMobileService(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader),
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
        avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        market = market ?: throw Util.missingProperty("market", "market", reader),
        hasOwnershipChangePending = hasOwnershipChangePending ?: throw
            Util.missingProperty("hasOwnershipChangePending", "has_ownership_change_pending",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CensusMobileService?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("service_id")
    stringAdapter.toJson(writer, value.serviceId)
    writer.name("alias")
    stringAdapter.toJson(writer, value.alias)
    writer.name("avatar_id")
    stringAdapter.toJson(writer, value.avatarId)
    writer.name("avatar")
    stringAdapter.toJson(writer, value.avatar)
    writer.name("market")
    stringAdapter.toJson(writer, value.market)
    writer.name("has_ownership_change_pending")
    booleanAdapter.toJson(writer, value.hasOwnershipChangePending)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CensusMobileService").append(')')
    }
}
