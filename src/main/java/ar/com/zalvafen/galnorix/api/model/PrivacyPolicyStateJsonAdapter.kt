/*
 * Converts PrivacyPolicyState to and from a JSON object with the keys enabled and accepted, using
 * one Boolean adapter for both. fromJson records in a bit mask which keys it has seen. When a key
 * is missing, it passes that mask to a reflective constructor, so missing properties get their
 * declared defaults. That constructor is looked up once and then cached, and toJson always writes
 * both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class PrivacyPolicyStateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivacyPolicyState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enabled",
      "accepted")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "enabled")

  @Volatile
  private var constructorRef: Constructor<PrivacyPolicyState>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PrivacyPolicyState").append(')') }

  override fun fromJson(reader: JsonReader): PrivacyPolicyState {
    var enabled: Boolean? = false
    var accepted: Boolean? = false
    // Each set bit marks a property not yet read: bit 0 is enabled and bit 1 is accepted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws instead of falling back to the default value.
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
              "accepted", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Both properties present: call the primary constructor directly.
    if (mask0 == 0xfffffffc.toInt()) {
      return PrivacyPolicyState(
        enabled = enabled!!,
        accepted = accepted!!
      )
    } else {
      // Example: {"accepted": true} leaves mask0 as 0xfffffffd, so bit 0 stays set and the
      // constructor below gives enabled its default of false. The lookup result is stored in the
      // volatile field, so later calls skip reflection.
      val localConstructor: Constructor<PrivacyPolicyState> = this.constructorRef ?: PrivacyPolicyState::class.java.getDeclaredConstructor(Boolean::class.java,
          Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
           this.constructorRef = it }
      return localConstructor.newInstance(
          enabled,
          accepted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrivacyPolicyState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.name("accepted")
    booleanAdapter.toJson(writer, value_.accepted)
    writer.endObject()
  }
}
