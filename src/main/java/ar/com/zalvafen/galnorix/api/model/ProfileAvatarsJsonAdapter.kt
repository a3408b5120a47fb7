/*
 * Reads and writes ProfileAvatars as a JSON object whose avatars key holds an array. Each element
 * goes through the adapter Moshi resolves for ProfileAvatar, so any element missing a field fails
 * the whole parse.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProfileAvatarsJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileAvatars>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avatars")

  /**
   * Types.newParameterizedType builds List<ProfileAvatar> as a runtime Type, since a List class
   * literal alone carries no element type.
   */
  private val listOfProfileAvatarAdapter: JsonAdapter<List<ProfileAvatar>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfileAvatar::class.java),
      emptySet(), "avatars")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProfileAvatars").append(')') }

  override fun fromJson(reader: JsonReader): ProfileAvatars {
    var avatars: List<ProfileAvatar>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array yields an empty list; a null array throws unexpectedNull.
        0 -> avatars = listOfProfileAvatarAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatars",
            "avatars", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Here missingProperty only fires when the avatars key is absent entirely.
    return ProfileAvatars(
        avatars = avatars ?: throw Util.missingProperty("avatars", "avatars", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileAvatars?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatars")
    listOfProfileAvatarAdapter.toJson(writer, value_.avatars)
    writer.endObject()
  }
}
