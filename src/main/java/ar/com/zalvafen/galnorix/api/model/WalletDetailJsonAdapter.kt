/*
 * Reads and writes WalletDetail as a JSON object with string fields name and code, both optional
 * on input. fromJson records in a bit mask which keys it read. When both are present it calls the
 * plain constructor. Otherwise it calls the synthetic defaults constructor found by reflection,
 * which fills each unread field with its class default. That constructor is cached in a volatile
 * field after the first lookup and shared by every later call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WalletDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletDetail>() {

  private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Two threads may both do the lookup, but either stored constructor is equivalent, so no lock is
   * taken.
   */
  @Volatile
  private var constructorRef: Constructor<WalletDetail>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WalletDetail").append(')') }

  override fun fromJson(reader: JsonReader): WalletDetail {
    var name: String? = null
    var code: String? = null
    // Each cleared bit marks a field that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bits 0 and 1 gives -4. If only name was read, mask0 is -2 and the
    // defaults path runs.
    if (mask0 == -4) {
      // Both fields were present, so no defaults are needed.
      return WalletDetail(
          name = name as String,
          code = code as String
      )
    }
    val constructorRef = this.constructorRef
    val localConstructor: Constructor<WalletDetail> = if (constructorRef == null) {
      WalletDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    } else {
      constructorRef
    }
    // Each set bit in mask0 tells the synthetic constructor to use that parameter's default; the
    // trailing null fills its marker parameter.
    return localConstructor.newInstance(
        name,
        code,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
