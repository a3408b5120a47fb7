/*
 * Converts AlsalorBannerDailyInternet to and from a JSON object keyed title, description and
 * action. fromJson reads the keys in any order into locals and uses mask0 to record whether action
 * appeared. Once the object closes, it calls the primary constructor when action was present.
 * Otherwise it calls the synthetic defaults constructor, looked up by reflection and cached in
 * constructorRef. toJson writes all three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for AlsalorBannerDailyInternet. title and description are required, and action
 * falls back to its default when the key is absent.
 */
class AlsalorBannerDailyInternetJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AlsalorBannerDailyInternet>() {
  /**
   * selectName returns a key's position in this list, or -1 when the key is unknown, so this order
   * must match the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> =
      moshi.adapter(ActionLink::class.java, emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<AlsalorBannerDailyInternet>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("AlsalorBannerDailyInternet").append(')')
    }

  override fun fromJson(reader: JsonReader): AlsalorBannerDailyInternet {
    var title: String? = null
    var description: String? = null
    var action: ActionLink? = null
    // All bits set means the defaulted parameter is still missing; bit 0x4 belongs to action, the
    // third constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required string throws here, while a key that never appears
        // is reported later by missingProperty.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> description = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("description", "description", reader)
        2 -> {
          action = nullableActionLinkAdapter.fromJson(reader)
          // -5 is 0xFFFFFFFB, every bit set except 0x4, which marks action as supplied; a repeated
          // action key only overwrites the earlier value.
          mask0 = -5
        }
      }
    }
    reader.endObject()
    // Matches only when action was read, so every argument can go to the Kotlin constructor
    // directly.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AlsalorBannerDailyInternet(
          title = title ?: throw Util.missingProperty("title", "title", reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          action = action
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AlsalorBannerDailyInternet> =
          this.constructorRef ?: AlsalorBannerDailyInternet::class.java.getDeclaredConstructor(
              String::class.java, String::class.java, ActionLink::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Bit 0x4 is still set here, so the generated constructor ignores the null passed for action
      // and applies the declared default; the final null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "title", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          action,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AlsalorBannerDailyInternet?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    // A null action goes through the nullable adapter, and the writer's serializeNulls setting
    // decides whether the key is kept.
    writer.name("action")
    nullableActionLinkAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
