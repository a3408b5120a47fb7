/*
 * Reads and writes ProfileAvatar as a JSON object with avatar_id, url and state keys. Both string
 * fields share one String adapter, and state goes through the DeviceState adapter from Moshi.
 * fromJson fills nullable locals in any key order and builds the object only once all three are
 * known.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileAvatarJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileAvatar>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avatar_id", "url", "state")

  /**
   * Shared by avatarId and url, since both are plain non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarId")

  private val deviceStateAdapter: JsonAdapter<DeviceState> =
      moshi.adapter(DeviceState::class.java, emptySet(), "state")

  /**
   * 35 is the exact length of the text built: 21 prefix characters, 13 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProfileAvatar").append(')') }

  override fun fromJson(reader: JsonReader): ProfileAvatar {
    var avatarId: String? = null
    var url: String? = null
    var state: DeviceState? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId",
            "avatar_id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> state = deviceStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
            "state", reader)
        -1 -> {
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in parameter order, so an object lacking both avatar_id and url
    // reports avatar_id only.
    return ProfileAvatar(
        avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileAvatar?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatar_id")
    stringAdapter.toJson(writer, value_.avatarId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("state")
    deviceStateAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
