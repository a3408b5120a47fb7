/*
 * Converts ResponseBuyPack to and from JSON, with id and status required and
 * available_autopay_info optional. fromJson records in the bit mask mask0 whether the optional key
 * appeared. If it did, the primary constructor is called directly. If it did not, a reflected
 * Kotlin default-argument constructor is called with the mask so the declared default of null
 * applies; that constructor is looked up once and cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ResponseBuyPack].
 *
 * @constructor Creates a new [ResponseBuyPack] JsonAdapter, using the given [moshi] instance for
 * any J(ava)Types therein.
 */
public class ResponseBuyPackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResponseBuyPack>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "status",
      "available_autopay_info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableAutopayInfoAdapter: JsonAdapter<AutopayInfo?> =
      moshi.adapter(AutopayInfo::class.java, emptySet(), "availableAutopayInfo")

  /**
   * Volatile so a constructor cached by one thread is visible to others; two racing threads may
   * both perform the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResponseBuyPack>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResponseBuyPack").append(')') }

  override fun fromJson(reader: JsonReader): ResponseBuyPack {
    var id: String? = null

    var status: String? = null

    var availableAutopayInfo: AutopayInfo? = null

    // All bits start set, meaning every defaultable parameter takes its default; clearing bit 2
    // marks the third parameter as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> {
          // An explicit null is accepted here, unlike for id and status, and still counts as
          // supplied.
          availableAutopayInfo = nullableAutopayInfoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // After the key is read, mask0 is -1 with bit 2 cleared, that is -5, so this branch runs only
    // when available_autopay_info was present.
    if (mask0 == (1 shl 2).inv()) {
      return ResponseBuyPack(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          availableAutopayInfo = availableAutopayInfo
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<ResponseBuyPack>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter types must match Kotlin's default-argument constructor: the three
        // properties, an int mask and the marker type, which is passed as null below.
        localConstructor = ResponseBuyPack::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, AutopayInfo::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          availableAutopayInfo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ResponseBuyPack?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("available_autopay_info")
    nullableAutopayInfoAdapter.toJson(writer, value.availableAutopayInfo)
    writer.endObject()
  }
}
