/*
 * Converts HomeProfileDevices to and from a JSON object with the keys id, name, avatar and
 * devices. fromJson walks the object key by key and matches each name against the options table.
 * It hands each value to a field adapter taken from the Moshi instance in the constructor, and
 * skips unknown keys together with their values. Once the object closes, only id may be absent or
 * null, and a missing name, avatar or devices raises an error. toJson writes all four keys in a
 * fixed order through the same adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class HomeProfileDevicesJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeProfileDevices>() {
  /**
   * The position of each name here is the number selectName returns in fromJson, so reordering
   * this list means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar",
      "devices")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val profileAvatarAdapter: JsonAdapter<ProfileAvatar> =
      moshi.adapter(ProfileAvatar::class.java, emptySet(), "avatar")

  private val listOfConnectedDeviceInfoAdapter: JsonAdapter<List<ConnectedDeviceInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConnectedDeviceInfo::class.java),
      emptySet(), "devices")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HomeProfileDevices").append(')') }

  public override fun fromJson(reader: JsonReader): HomeProfileDevices {
    // Each local stays null until its key is seen, so after the loop a null means the key never
    // appeared.
    var id: String? = null
    var name: String? = null
    var avatar: ProfileAvatar? = null
    var devices: List<ConnectedDeviceInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        // A JSON null for name fails at once here, while an absent name only fails after the
        // object has been read.
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> avatar = profileAvatarAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
            "avatar", reader)

        3 -> devices = listOfConnectedDeviceInfoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("devices", "devices", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HomeProfileDevices(
        id = id,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        devices = devices ?: throw Util.missingProperty("devices", "devices", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HomeProfileDevices?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    profileAvatarAdapter.toJson(writer, value_.avatar)
    writer.name("devices")
    listOfConnectedDeviceInfoAdapter.toJson(writer, value_.devices)
    writer.endObject()
  }
}
