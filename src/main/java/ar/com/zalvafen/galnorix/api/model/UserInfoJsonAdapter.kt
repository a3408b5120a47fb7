/*
 * Converts UserInfo to and from a JSON object with the keys avatar_id, alias and avatarUrl.
 * fromJson walks the object once, matching each key against options and reading its string through
 * the one shared stringAdapter into a local variable. It builds UserInfo only after the object is
 * closed. toJson writes the three keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  /**
   * The order here sets the indices selectName returns (avatar_id 0, alias 1, avatarUrl 2), and
   * these must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_id", "alias", "avatarUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarId")

  /**
   * The capacity 30 is the exact length of "GeneratedJsonAdapter(UserInfo)": 21 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): UserInfo {
    var avatarId: String? = null
    var alias: String? = null
    var avatarUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for any key throws
      // at once.
      when (reader.selectName(options)) {
        0 -> avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId",
            "avatar_id", reader)
        1 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias",
            reader)
        2 -> avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
            "avatarUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key missing from the object is caught only here, after endObject, and throws.
    return UserInfo(
        avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
        avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_id")
    stringAdapter.toJson(writer, value_.avatarId)
    writer.name("alias")
    stringAdapter.toJson(writer, value_.alias)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.endObject()
  }
}
