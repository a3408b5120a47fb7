/*
 * Moshi adapter that maps BundleDataAmount to the JSON object {"amount": int, "unit": string}.
 * fromJson collects both keys in any order, ignores unknown keys, and throws if either is missing
 * or null. toJson writes amount before unit.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BundleDataAmountJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BundleDataAmount>() {

  private val options: JsonReader.Options = JsonReader.Options.of("amount", "unit")

  /**
   * Requests the adapter for the primitive int type, so amount is decoded as a JSON number.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "amount")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "unit")

  override fun toString(): String =
      buildString(38) { append("GeneratedJsonAdapter(").append("BundleDataAmount").append(')') }

  override fun fromJson(reader: JsonReader): BundleDataAmount = reader.run {
    beginObject()
    // Boxed Int? is used so a missing amount can be told apart from an amount of 0.
    var amount: Int? = null
    var unit: String? = null
    while (hasNext()) {
      when (selectName(options)) {
      0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
      1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // For example, {"unit":"GB"} throws here for the missing amount.
    BundleDataAmount(amount ?: throw Util.missingProperty("amount", "amount", reader), unit ?:
        throw Util.missingProperty("unit", "unit", reader))
  }

  override fun toJson(writer: JsonWriter, value_: BundleDataAmount?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
    name("amount")
    intAdapter.toJson(writer, value_.amount)
    name("unit")
    stringAdapter.toJson(writer, value_.unit)
    endObject()
    }
}
