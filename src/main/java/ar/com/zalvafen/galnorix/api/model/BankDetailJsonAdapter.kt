/*
 * Moshi adapter for BankDetail with the two keys name and code, both read with one nullable string
 * adapter. Other keys are skipped.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BankDetailJsonAdapter(moshi: Moshi) : JsonAdapter<BankDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  override fun toString(): String = "GeneratedJsonAdapter(BankDetail)"

  override fun fromJson(reader: JsonReader): BankDetail {
    var name: String? = null
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // For an unknown key, both its name and value are skipped, so the loop moves on to the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent and null both become empty strings, so {"code":null} yields name "" and code "".
    return BankDetail(
        name = name ?: "",
        code = code ?: ""
    )
  }

  /**
   * Writes name then code. A null BankDetail throws, so callers must wrap the adapter with
   * nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: BankDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
