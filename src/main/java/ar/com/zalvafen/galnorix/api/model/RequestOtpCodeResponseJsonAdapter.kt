/*
 * Converts RequestOtpCodeResponse to and from a JSON object with a single required string field,
 * read and written under the key id but held in the property otpTokenId. Parsing skips every other
 * key and fails if id is absent or null. Writing throws on a null value unless the adapter is
 * wrapped with nullSafe.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RequestOtpCodeResponse].
 *
 * @constructor Creates a new [RequestOtpCodeResponse] JsonAdapter, using the given [moshi] instance
 * for any J(ava)Types therein.
 */
public class RequestOtpCodeResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestOtpCodeResponse>() {
  /**
   * Index 0 from selectName is the only recognized key; every other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "otpTokenId")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RequestOtpCodeResponse").append(')') }

  override fun fromJson(reader: JsonReader): RequestOtpCodeResponse {
    var otpTokenId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> otpTokenId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otpTokenId",
            "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A reply such as {"status":"ok"} reaches here with otpTokenId null and throws a
    // missing-property error naming both otpTokenId and id.
    return RequestOtpCodeResponse(
        otpTokenId = otpTokenId ?: throw Util.missingProperty("otpTokenId", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestOtpCodeResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.otpTokenId)
    writer.endObject()
  }
}
