/*
 * Converts VuFaceErrorResponse to and from JSON, using a separate Moshi adapter for each field.
 * fromJson collects the four fields from the object and records in a bit mask which of the
 * defaulted fields appeared. It then builds the result either through the plain constructor or,
 * when a default is still needed, through a constructor found by reflection that fills in the
 * defaults. toJson writes all four names in order.
 */
package ar.com.zalvafen.galnorix.utils.vu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADVERTENCIA: Este archivo fue generado automáticamente.
 */
class VuFaceErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VuFaceErrorResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "faceLoginGuid",
      "identical")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val faceLoginGuidAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "faceLoginGuid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "identical")

  /**
   * Volatile so that a constructor found on one thread is seen by the others; two threads that
   * race only repeat the same lookup.
   */
  @Volatile
  private var constructorCache: Constructor<VuFaceErrorResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("VuFaceErrorResponse").append(')') }

  override fun fromJson(reader: JsonReader): VuFaceErrorResponse {
    var code: Int? = null
    var message: String? = null
    var faceLoginGuid: String? = null
    var identical: Boolean = false
    // -1 has every bit set. Bit 2 (faceLoginGuid) and bit 3 (identical) match those parameters'
    // positions and are cleared when the field is read. A bit left set tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> {
          // There is no null check here: an explicit null is accepted and still clears bit 2,
          // which gives the same null as the default would.
          faceLoginGuid = faceLoginGuidAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          identical = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identical",
              "identical", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both optional fields present, -1 and 0xfffffffb and 0xfffffff7 gives
    // 0xfffffff3. If identical is missing, mask0 stays 0xfffffffb, so the reflective path runs and
    // identical becomes false.
    if (mask0 == 0xfffffff3.toInt()) {
      // All parameters with defaults are present.
      return VuFaceErrorResponse(
          code = code ?: throw Util.missingProperty("code", "code", reader),
          message = message ?: throw Util.missingProperty("message", "message", reader),
          faceLoginGuid = faceLoginGuid,
          identical = identical
      )
    }
    // Reflectively invoke the synthetic defaults constructor (lazily looked up).
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorCache
        ?: VuFaceErrorResponse::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // code and message have no defaults, so they are checked for absence here as well; the final
    // null fills the marker parameter.
    return localConstructor.newInstance(
        code ?: throw Util.missingProperty("code", "code", reader),
        message ?: throw Util.missingProperty("message", "message", reader),
        faceLoginGuid,
        identical,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: VuFaceErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("faceLoginGuid")
    faceLoginGuidAdapter.toJson(writer, value.faceLoginGuid)
    writer.name("identical")
    booleanAdapter.toJson(writer, value.identical)
    writer.endObject()
  }
}
