/*
 * Converts DataSharingAmount to and from a JSON object, decoding amount with Moshi's BigDecimal
 * adapter and unit with its String adapter. Both keys are required and must be non-null, and extra
 * keys are skipped.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.math.BigDecimal

@Suppress("unused", "ClassName")
class DataSharingAmountJsonAdapter(moshi: Moshi) : JsonAdapter<DataSharingAmount>() {

  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "unit")

  /**
   * The BigDecimal adapter comes from whatever Moshi instance was passed in; this class parses no
   * numbers itself, so precision and accepted number formats depend on that delegate.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "amount")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "unit")

  override fun toString(): String =
      buildString(39) {
        append("GeneratedJsonAdapter(").append("DataSharingAmount").append(')')
      }

  override fun fromJson(reader: JsonReader): DataSharingAmount {
    var amount: BigDecimal? = null
    var unit: String? = null
    reader.beginObject()
    // Keys may arrive in any order; with {"unit":"MB","amount":5}, unit is set at index 1 first
    // and then amount at index 0.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> unit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataSharingAmount(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        unit = unit ?: throw Util.missingProperty("unit", "unit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DataSharingAmount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output always puts amount before unit, regardless of the order in which they were read.
    writer.beginObject()
    writer.name("amount")
    bigDecimalAdapter.toJson(writer, value_.amount)
    writer.name("unit")
    stringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
