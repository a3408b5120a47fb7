/*
 * Reads and writes OtpVerifyRequest as a JSON object with the keys "id" and "code", both required
 * strings. fromJson stores each value in a local as its key appears, skips unknown keys, and only
 * after endObject checks that both were seen; toJson always emits "id" then "code".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtpVerifyRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpVerifyRequest>() {
  /**
   * selectName returns 0 for "id" and 1 for "code", the indices the when branches in fromJson rely
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "code")

  /**
   * One String adapter serves both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = "GeneratedJsonAdapter(OtpVerifyRequest)"

  public override fun fromJson(reader: JsonReader): OtpVerifyRequest {
    var id: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object missing either key, such as {"id":"x"}, fails here with missingProperty for
    // "code".
    return OtpVerifyRequest(id = id ?: throw Util.missingProperty("id", "id", reader), code =
        code ?: throw Util.missingProperty("code", "code", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: OtpVerifyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
