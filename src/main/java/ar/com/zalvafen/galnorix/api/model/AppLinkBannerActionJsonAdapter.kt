/*
 * Reads and writes AppLinkBannerAction as a JSON object with the keys text, icon_type and
 * url_redirect. fromJson scans the object and records which keys it saw. It then builds the object
 * with the plain constructor, or, when icon_type was absent, with a reflected constructor that
 * applies the Kotlin default. The reflected constructor is looked up once and kept in
 * constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AppLinkBannerActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppLinkBannerAction>() {
  /**
   * The key order here fixes the indexes that selectName returns in fromJson: 0 is title, 1 is
   * icon type and 2 is redirect URL.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "icon_type", "url_redirect")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "iconType")

  @Volatile
  private var constructorRef: Constructor<AppLinkBannerAction>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AppLinkBannerAction").append(')') }

  override fun fromJson(reader: JsonReader): AppLinkBannerAction {
    var title: String? = null
    var iconType: Int? = null
    var urlRedirect: String? = null
    // All bits set means every defaulted parameter still needs its default. Bit 1 (value 2) stands
    // for iconType, the second constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("title", "text", reader)
        1 -> {
          iconType = nullableIntAdapter.fromJson(reader)
          // Clearing bit 1 marks icon_type as present, so an explicit JSON null stays null instead
          // of becoming 0.
          mask0 = mask0 and -3
        }
        2 -> urlRedirect = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("urlRedirect", "url_redirect", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 1 cleared is 0xfffffffd, which is reached only when icon_type was read.
    if (mask0 == 0xfffffffd.toInt()) {
      return AppLinkBannerAction(
        title = title ?: throw Util.missingProperty("title", "text", reader),
        iconType = iconType,
        urlRedirect = urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader)
      )
    } else {
      val localConstructor: Constructor<AppLinkBannerAction> = this.constructorRef ?:
          AppLinkBannerAction::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Here mask0 is still -1, so iconType's bit is set and the constructor uses the default 0 in
      // place of the passed null.
      return localConstructor.newInstance(
          title ?: throw Util.missingProperty("title", "text", reader),
          iconType,
          urlRedirect ?: throw Util.missingProperty("urlRedirect", "url_redirect", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AppLinkBannerAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value.title)
    writer.name("icon_type")
    nullableIntAdapter.toJson(writer, value.iconType)
    writer.name("url_redirect")
    stringAdapter.toJson(writer, value.urlRedirect)
    writer.endObject()
  }
}
