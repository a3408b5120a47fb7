/*
 * Converts CallBannerAction to and from JSON, where iconType has a constructor default. fromJson
 * records in mask whether icon_type appeared. If it did, the plain constructor is called. If not,
 * the synthetic defaults constructor is called by reflection so the Kotlin default of 0 applies
 * instead of null. That constructor is looked up once and cached in a volatile field.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CallBannerActionJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CallBannerAction>() {

  private val options: JsonReader.Options = JsonReader.Options.of("text", "icon_type", "callAction")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "iconType")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CallBannerAction").append(')')
  }

  override fun fromJson(reader: JsonReader): CallBannerAction {
    reader.beginObject()
    var title: String? = null
    // A set bit 1 (value 2) means iconType was not supplied. Starting at -1 sets every bit.
    var mask = -1
    var iconType: Int? = null
    var callAction: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "text",
            reader)
        1 -> {
          iconType = nullableIntAdapter.fromJson(reader)
          // Clearing bit 1 leaves 0xfffffffd, which is -3, and marks iconType as present even when
          // its JSON value is null.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> callAction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("callAction",
            "callAction", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality with -3 means icon_type was read, so no default is needed and the regular
    // constructor is used.
    return if (mask == 0xfffffffd.toInt()) {
      CallBannerAction(
          title = title ?: throw Util.missingProperty("title", "text", reader),
          iconType = iconType,
          callAction = callAction ?: throw Util.missingProperty("callAction", "callAction", reader)
      )
    } else {
      // Without icon_type, as in {"text":"Hi","callAction":"x"}, mask stays -1 and the defaults
      // constructor sets iconType to 0.
      @Suppress("UNCHECKED_CAST")
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        // The parameter list is the three properties, the int mask and the marker type. It must
        // match CallBannerAction's synthetic defaults constructor.
        constructorRef =
            CallBannerAction::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorRef
      }
      // The trailing null fills the marker parameter.
      constructorRef.newInstance(
          title ?: throw Util.missingProperty("title", "text", reader),
          iconType,
          callAction ?: throw Util.missingProperty("callAction", "callAction", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CallBannerAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon_type")
    // iconType is written as it stands, so a null read from JSON does not turn back into 0.
    nullableIntAdapter.toJson(writer, value_.iconType)
    writer.name("callAction")
    stringAdapter.toJson(writer, value_.callAction)
    writer.endObject()
  }

  /**
   * Volatile makes the cached constructor visible across threads. Racing first calls may each do
   * the lookup, which only repeats that work.
   */
  @Volatile
  private var constructorRef: Constructor<CallBannerAction>? = null
}
