/*
 * Converts PrivacyPolicyStatus to and from a JSON object whose only known key is status, mapped to
 * isPrivacyPolicyAccepted. fromJson skips any other key. Because the property has no default,
 * fromJson fails when status is missing or null instead of choosing a value, and toJson writes
 * just that one key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PrivacyPolicyStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PrivacyPolicyStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isPrivacyPolicyAccepted")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PrivacyPolicyStatus").append(')') }

  override fun fromJson(reader: JsonReader): PrivacyPolicyStatus {
    // Null here means status has not been seen yet, which the return below turns into a
    // missingProperty error.
    var isPrivacyPolicyAccepted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If status appears more than once, the last value read wins.
          isPrivacyPolicyAccepted = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isPrivacyPolicyAccepted", "status", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PrivacyPolicyStatus(
        isPrivacyPolicyAccepted = isPrivacyPolicyAccepted ?: throw
            Util.missingProperty("isPrivacyPolicyAccepted", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PrivacyPolicyStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    booleanAdapter.toJson(writer, value_.isPrivacyPolicyAccepted)
    writer.endObject()
  }
}
