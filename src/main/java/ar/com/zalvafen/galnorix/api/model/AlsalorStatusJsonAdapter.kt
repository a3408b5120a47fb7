/*
 * Converts AlsalorStatus to and from a JSON object keyed by four snake_case names. fromJson stores
 * each known key in a nullable local, skips unknown keys, and builds the object once the whole
 * object has been read, so key order and absent keys do not matter. toJson writes all four keys
 * every time, including banner when it is null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner

class AlsalorStatusJsonAdapter(moshi: Moshi) : JsonAdapter<AlsalorStatus>() {
  /**
   * The position of each name is the number that selectName returns to the when in fromJson, so
   * reordering the names changes which branch each key reaches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("banner",
      "is_available_to_alsalor", "show_alsalor_button", "show_empty_state")

  private val nullableBannerAdapter: JsonAdapter<Banner?> =
      moshi.adapter(Banner::class.java, emptySet(), "banner")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isAvailableToAlsalor")

  override fun toString(): String {
    return buildString(37) {
        append("GeneratedJsonAdapter(").append("AlsalorStatus").append(')')
      }
  }

  override fun fromJson(reader: JsonReader): AlsalorStatus {
    var banner: Banner? = null
    // Nullable locals tell an absent key, which later falls back to false, apart from a key that
    // was present.
    var isAvailableToAlsalor: Boolean? = null
    var showAlsalorButton: Boolean? = null
    var showEmptyState: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> banner = nullableBannerAdapter.fromJson(reader)
        // An explicit JSON null for a flag throws instead of defaulting. For example,
        // {"show_empty_state": null} fails, while {} gives false.
        1 -> isAvailableToAlsalor = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isAvailableToAlsalor", "is_available_to_alsalor", reader)
        2 -> showAlsalorButton = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("showAlsalorButton", "show_alsalor_button", reader)
        3 -> showEmptyState = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("showEmptyState", "show_empty_state", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AlsalorStatus(
        banner = banner,
        isAvailableToAlsalor = isAvailableToAlsalor ?: false,
        showAlsalorButton = showAlsalorButton ?: false,
        showEmptyState = showEmptyState ?: false
    )
  }

  /**
   * A null value is rejected here, so writing a nullable value needs the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: AlsalorStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner")
    nullableBannerAdapter.toJson(writer, value_.banner)
    writer.name("is_available_to_alsalor")
    booleanAdapter.toJson(writer, value_.isAvailableToAlsalor)
    writer.name("show_alsalor_button")
    booleanAdapter.toJson(writer, value_.showAlsalorButton)
    writer.name("show_empty_state")
    booleanAdapter.toJson(writer, value_.showEmptyState)
    writer.endObject()
  }
}
