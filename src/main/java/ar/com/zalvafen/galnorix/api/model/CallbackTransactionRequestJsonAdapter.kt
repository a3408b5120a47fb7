/*
 * Reads and writes CallbackTransactionRequest as JSON with the keys data and checksum. fromJson
 * records in mask0 whether checksum was supplied. If it was, fromJson calls the constructor
 * directly. Otherwise it calls the reflective constructor that accepts a parameter mask, so the
 * declared default checksum applies. That Constructor is cached in a volatile field after its
 * first lookup.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class CallbackTransactionRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallbackTransactionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "checksum")

  private val callbackTransactionAdapter: JsonAdapter<CallbackTransaction> =
      moshi.adapter(CallbackTransaction::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "checksum")

  @Volatile
  private var constructorRef: Constructor<CallbackTransactionRequest>? = null

  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("CallbackTransactionRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): CallbackTransactionRequest {
    var data: CallbackTransaction? = null
    var checksum: String? = null
    // All bits start set; bit 1 stands for checksum and is cleared once it is read, while data has
    // no default and is not tracked.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = callbackTransactionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)

        }
        1 -> {
          checksum = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checksum",
              "checksum", reader)

          // -1 and 0xfffffffd gives 0xfffffffd, that is -3, with only bit 1 cleared, marking
          // checksum as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only if checksum was read; for example {"data":{...}} alone leaves mask0 at
    // -1 and takes the reflective branch.
    return if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CallbackTransactionRequest(
          data = data ?: throw Util.missingProperty("data_", "data", reader),
          checksum = checksum!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CallbackTransactionRequest> =
          this.constructorRef ?: CallbackTransactionRequest::class.java.getDeclaredConstructor(
          CallbackTransaction::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are data, a null checksum, the mask and a null marker; bit 1 still set tells
      // the constructor to substitute the default checksum.
      localConstructor.newInstance(
          data ?: throw Util.missingProperty("data_", "data", reader),
          checksum,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CallbackTransactionRequest?) {
    // A null value throws; nullable writes need nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    callbackTransactionAdapter.toJson(writer, value.data)
    writer.name("checksum")
    stringAdapter.toJson(writer, value.checksum)
    writer.endObject()
  }
}
