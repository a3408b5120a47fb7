/*
 * Converts FolBillingSubscriptionBody to and from a JSON object with Moshi. fromJson matches each
 * key against the options table, reads its value with one shared String adapter into a nullable
 * local, and builds the body only after the object closes. toJson writes the three fields in a
 * fixed order. Every field is required and non-null: a JSON null throws as soon as it is read, and
 * a missing key throws once the whole object has been read.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FolBillingSubscriptionBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FolBillingSubscriptionBody>() {
  /**
   * selectName returns the position of a name in this list, so indices 0, 1 and 2 must match the
   * branches in fromJson; reordering the names alone would put values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email",
      "otp_validation_key", "otp_validation_hash")

  /**
   * One non-null String adapter serves all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * Capacity 48 is exactly 21 characters of "GeneratedJsonAdapter(", 26 of the class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FolBillingSubscriptionBody").append(')')
        }

  override fun fromJson(reader: JsonReader): FolBillingSubscriptionBody {
    var email: String? = null
    var otpValidationKey: String? = null
    var otpValidationHash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here instead of leaving the local unset; if a key repeats, the later
        // value overwrites the earlier one.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        1 -> otpValidationKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otpValidationKey",
            "otp_validation_key", reader)
        2 -> otpValidationHash = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("otpValidationHash", "otp_validation_hash", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step, so keys the model does
          // not know are ignored instead of failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, because the locals stay null until the whole object has
    // been read.
    return FolBillingSubscriptionBody(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        otpValidationKey = otpValidationKey ?: throw Util.missingProperty("otpValidationKey",
            "otp_validation_key", reader),
        otpValidationHash = otpValidationHash ?:
            throw Util.missingProperty("otpValidationHash", "otp_validation_hash", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: FolBillingSubscriptionBody?) {
    if (value_ == null) {
      // Null is rejected so that nullable values must go through a nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("otp_validation_key")
    stringAdapter.toJson(writer, value_.otpValidationKey)
    writer.name("otp_validation_hash")
    stringAdapter.toJson(writer, value_.otpValidationHash)
    writer.endObject()
  }
}
