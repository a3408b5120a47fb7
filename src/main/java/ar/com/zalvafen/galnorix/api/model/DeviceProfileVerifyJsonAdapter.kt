/*
 * Converts DeviceProfileVerify to and from a JSON object with keys "huella" and "huella2", using
 * one String adapter for both. fromJson accepts the keys in any order, throws on explicit nulls,
 * and records in a bitmask which of the two defaulted properties it read. When both were read it
 * calls the normal constructor. Otherwise it looks up the synthetic defaults constructor by
 * reflection, caches it, and passes the mask so that absent properties take their defaults.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Concrete Moshi JsonAdapter implementation generated for {@link DeviceProfileVerify}.
 */
class DeviceProfileVerifyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceProfileVerify>() {
  /**
   * selectName returns 0 for "huella" and 1 for "huella2", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "huella", "huella2")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "fingerPrint")

  /**
   * Volatile so that a constructor found on one thread is seen by the others; if two threads race,
   * the lookup is only repeated.
   */
  @Volatile
  private var constructorRef: Constructor<DeviceProfileVerify>? = null

  override fun toString(): String = "GeneratedJsonAdapter(DeviceProfileVerify)"

  override fun fromJson(reader: JsonReader): DeviceProfileVerify {
    var fingerPrint: String? = null
    var otherFingerPrint: String? = null
    // A bit is cleared for each defaulted property that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            fingerPrint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fingerPrint",
                "huella", reader)
            // Starting from -1, which has every bit set, this leaves 0xfffffffe.
            mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
            otherFingerPrint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherFingerPrint",
                "huella2", reader)
            // After both keys have been read, mask0 is 0xfffffffc.
            mask0 = mask0 and 0xfffffffd.toInt()
        }

        else -> {
          // An unmatched name is not consumed by selectName, so it is skipped before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only if both keys appeared, and their nulls would already have thrown, so the
    // casts below hold.
    if (mask0 == 0xfffffffc.toInt()) {
      return DeviceProfileVerify(
          fingerPrint = fingerPrint as String,
          otherFingerPrint = otherFingerPrint as String
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor
      val localConstructor: Constructor<DeviceProfileVerify> = this.constructorRef
          ?: DeviceProfileVerify::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // If only "huella" was read, mask0 is 0xfffffffe, and the set bit 1 makes the constructor
      // default otherFingerPrint; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          fingerPrint,
          otherFingerPrint,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DeviceProfileVerify?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("huella")
    stringAdapter.toJson(writer, value_.fingerPrint)
    writer.name("huella2")
    stringAdapter.toJson(writer, value_.otherFingerPrint)
    writer.endObject()
  }
}
