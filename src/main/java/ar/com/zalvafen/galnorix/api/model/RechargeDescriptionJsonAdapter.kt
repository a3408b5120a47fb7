/*
 * Turns a RechargeDescription into JSON and back, one field at a time. fromJson walks the keys of
 * a single object and fills two local variables, then builds the data class from them. toJson
 * writes both keys in a fixed order. One nullable string adapter handles both keys, so a JSON null
 * or a missing key leaves that property null instead of failing.
 */
package ar.com.zalvafen.galnorix.api.model

public class RechargeDescriptionJsonAdapter(moshi: com.squareup.moshi.Moshi) :
  com.squareup.moshi.JsonAdapter<ar.com.zalvafen.galnorix.api.model.RechargeDescription>() {
  /**
   * The position of each name in this list is the index that selectName returns, so "message"
   * gives 0 and "promotion" gives 1, which match the when branches in fromJson.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("message","promotion")

  private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "message")

  override fun toString(): kotlin.String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RechargeDescription").append(')')
      }

  override
      fun fromJson(reader: com.squareup.moshi.JsonReader): ar.com.zalvafen.galnorix.api.model.RechargeDescription {
      var message: kotlin.String? = null
      var promotion: kotlin.String? = null

      reader.beginObject()
      // Keys may come in any order, and if a key appears twice the later value replaces the
      // earlier one.
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> message = nullableStringAdapter.fromJson(reader)
          1 -> promotion = nullableStringAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The name and then its value are both skipped, so extra keys from the server, even
            // nested objects, do not break parsing.
            reader.skipValue()
          }
        }
      }
      reader.endObject()

      // Any key that never appeared is still null here, so an empty object {} becomes a
      // RechargeDescription with both fields null.
      return RechargeDescription(
          message = message,
          promotion = promotion)
      }

  override
      fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ar.com.zalvafen.galnorix.api.model.RechargeDescription?) {
      // A null object cannot be written by this adapter, so callers that need to write null must
      // wrap it with nullSafe().
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("message")
      nullableStringAdapter.toJson(writer, value_.message)

      writer.name("promotion")
      nullableStringAdapter.toJson(writer, value_.promotion)

      writer.endObject()
      }
}
