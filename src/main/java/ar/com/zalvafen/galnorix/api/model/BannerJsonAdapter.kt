package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.zendalix.mobile.commons.api.model.BannerType
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Banner>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title",
      "description", "primary_action", "secondary_action")

  private val bannerTypeAdapter: JsonAdapter<BannerType> = moshi.adapter(BannerType::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val bannerDescriptionAdapter: JsonAdapter<BannerDescription> =
      moshi.adapter(BannerDescription::class.java, emptySet(), "description")

  private val nullableBannerActionAdapter: JsonAdapter<BannerAction?> =
      moshi.adapter(BannerAction::class.java, emptySet(), "primaryAction")

  /**
   * The default-argument constructor is looked up once by reflection and cached; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Banner>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Banner").append(')')
    }

  override fun fromJson(reader: JsonReader): Banner {
    var type: BannerType? = null
    var title: String? = null
    var description: BannerDescription? = null
    var primaryAction: BannerAction? = null
    var secondaryAction: BannerAction? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = bannerTypeAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          // Clears bit 0 for "type"; the bits for title, description, primaryAction and
          // secondaryAction are 1 through 4.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          description = bannerDescriptionAdapter.fromJson(reader)
          if (description == null) {
            throw Util.unexpectedNull("description", "description", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          primaryAction = nullableBannerActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          secondaryAction = nullableBannerActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits were cleared, so every property was present and the
    // public constructor can be used directly.
    if (mask0 == 0xffffffe0.toInt()) {
      return Banner(
          type = type as BannerType,
          title = title,
          description = description as BannerDescription,
          primaryAction = primaryAction,
          secondaryAction = secondaryAction
          )
    } else {
      // Some properties were absent; the synthetic constructor applies Banner's defaults.
      val localConstructor: Constructor<Banner> = this.constructorRef
          ?: Banner::class.java.getDeclaredConstructor(BannerType::class.java,
              String::class.java, BannerDescription::class.java, BannerAction::class.java,
              BannerAction::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults; for
      // example, when only "type" and "description" appear the mask is 0xffffffed, and the title
      // and both actions take their defaults.
      return localConstructor.newInstance(
          type,
          title,
          description,
          primaryAction,
          secondaryAction,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value: Banner?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    bannerTypeAdapter.toJson(writer, value.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    bannerDescriptionAdapter.toJson(writer, value.description)
    writer.name("primary_action")
    nullableBannerActionAdapter.toJson(writer, value.primaryAction)
    writer.name("secondary_action")
    nullableBannerActionAdapter.toJson(writer, value.secondaryAction)
    writer.endObject()
  }
}
