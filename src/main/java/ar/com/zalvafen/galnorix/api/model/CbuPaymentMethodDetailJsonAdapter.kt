/*
 * Converts CbuPaymentMethodDetail to and from a JSON object whose keys are "bank_entity" and
 * "number". The bank part goes to Moshi's BankDetail adapter and the number goes to its String
 * adapter. fromJson gathers the fields into local nullables in whatever order the keys arrive. It
 * builds the object only after the whole JSON object is read, so a null value fails at its key and
 * an absent key fails at the end. toJson writes both keys in a fixed order and rejects a null
 * root.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CbuPaymentMethodDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CbuPaymentMethodDetail>() {
  /**
   * The when in fromJson matches on this index order: 0 is "bank_entity" and 1 is "number".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bank_entity", "number")

  private val bankDetailAdapter: JsonAdapter<BankDetail> = moshi.adapter<BankDetail>(BankDetail::class.java,
      emptySet(), "bank")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "number")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CbuPaymentMethodDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): CbuPaymentMethodDetail {
    var bank: BankDetail? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bank = bankDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bank",
            "bank_entity", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The bank check runs before the number check, so if both keys are absent the exception names
    // bank.
    return CbuPaymentMethodDetail(bank = bank ?: throw Util.missingProperty("bank", "bank_entity",
        reader), number = number ?: throw Util.missingProperty("number", "number", reader))
  }

  override fun toJson(writer: JsonWriter, value_: CbuPaymentMethodDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_entity")
    bankDetailAdapter.toJson(writer, value_.bank)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
