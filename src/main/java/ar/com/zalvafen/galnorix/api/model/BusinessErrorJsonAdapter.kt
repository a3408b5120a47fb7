/*
 * Converts BusinessError to and from JSON with Moshi, using one adapter per property type fetched
 * from the Moshi instance when the adapter is built. Reading walks the object key by key through a
 * fixed options table. It records in a bit mask which optional properties appeared, then calls
 * either the primary constructor or a defaults constructor found by reflection. That reflected
 * constructor is kept in a volatile field so later reads reuse it. Writing emits all five keys in
 * a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BusinessErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BusinessError>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so
   * reordering these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "subtitle",
      "action", "params")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val nullableActionAdapter: JsonAdapter<Action?> =
      moshi.adapter(Action::class.java, emptySet(), "action")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  @Volatile
  private var constructorRef: Constructor<BusinessError>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BusinessError").append(')') }

  /**
   * code is required: a JSON null throws unexpectedNull at once, while an absent key throws
   * missingProperty only after the object is closed. A repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): BusinessError {
    var code: Int? = null
    var message: String? = null
    var subtitle: String? = null
    var action: Action? = null
    var params: Map<String, String>? = null
    // A cleared bit marks a defaulted property that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the property becomes null rather than
          // its default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          action = nullableActionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          params = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects and arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -31 is -1 with bits 1 to 4 cleared (-1 - 2 - 4 - 8 - 16); bit 0, for code, is never cleared.
    // If only code, message and params arrived, mask0 is -1 - 2 - 16 = -19, so the else branch
    // runs and subtitle and action take their defaults.
    if (mask0 == -31) {
      // Every defaulted property was present
      return BusinessError(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          message = message,
          subtitle = subtitle,
          action = action,
          params = params
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor
      val localConstructor: Constructor<BusinessError> = this.constructorRef ?:
          BusinessError::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Action::class.java, Map::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the lookup signature: the five values, then mask0, whose set bits name
      // the arguments to replace with defaults, then null for the marker parameter.
      return localConstructor.newInstance(
          code ?: throw Util.missingProperty("code", "code", reader),
          message,
          subtitle,
          action,
          params,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are written in options order whatever order the source JSON used; null properties go
   * through the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: BusinessError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("action")
    nullableActionAdapter.toJson(writer, value_.action)
    writer.name("params")
    nullableMapOfStringStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
