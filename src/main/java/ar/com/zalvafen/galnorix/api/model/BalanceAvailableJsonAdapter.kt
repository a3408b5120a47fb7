/*
 * Converts BalanceAvailable to and from a JSON object that holds five snake_case list fields.
 * Reading walks the object's keys and matches each one to an index in options. It passes the value
 * to one of two shared list adapters and keeps the result in a local slot. After endObject every
 * slot must be filled, or the read fails. Writing emits all five keys in a fixed order through the
 * same adapters. The order of options is what links index 0 to internet_details through index 4 to
 * credit_details, so the when branches must change along with it.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BalanceAvailableJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceAvailable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("internet_details",
      "minutes_details", "sms_details", "promotion_details", "credit_details")

  /**
   * A single adapter serves the internet, minutes and sms lists. The name "internetDetails" is
   * only the label passed to Moshi.
   */
  private val listOfBalanceAvailableDetailAdapter:
      JsonAdapter<List<BalanceAvailableDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      BalanceAvailableDetail::class.java), emptySet(), "internetDetails")

  private val listOfBalanceDetailAdapter: JsonAdapter<List<BalanceDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BalanceDetail::class.java),
      emptySet(), "promotionDetails")

  /**
   * The capacity 38 is the exact length of the built text: 21 for the prefix, 16 for the type name
   * and 1 for the closing paren.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BalanceAvailable").append(')') }

  override fun fromJson(reader: JsonReader): BalanceAvailable {
    var internetDetails: List<BalanceAvailableDetail>? = null
    var minutesDetails: List<BalanceAvailableDetail>? = null
    var smsDetails: List<BalanceAvailableDetail>? = null
    var promotionDetails: List<BalanceDetail>? = null
    var creditDetails: List<BalanceDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value. An explicit JSON null for any list throws at
      // once, not at the end.
      when (reader.selectName(options)) {
        0 -> internetDetails = listOfBalanceAvailableDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("internetDetails", "internet_details", reader)
        1 -> minutesDetails = listOfBalanceAvailableDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("minutesDetails", "minutes_details", reader)
        2 -> smsDetails = listOfBalanceAvailableDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("smsDetails", "sms_details", reader)
        3 -> promotionDetails = listOfBalanceDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("promotionDetails", "promotion_details", reader)
        4 -> creditDetails = listOfBalanceDetailAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("creditDetails", "credit_details", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is only found here, after the whole object has been consumed, so it fails with
    // missingProperty. A null value has already failed earlier with unexpectedNull.
    return BalanceAvailable(
        internetDetails = internetDetails ?: throw Util.missingProperty("internetDetails",
            "internet_details", reader),
        minutesDetails = minutesDetails ?: throw Util.missingProperty("minutesDetails",
            "minutes_details", reader),
        smsDetails = smsDetails ?: throw Util.missingProperty("smsDetails", "sms_details", reader),
        promotionDetails = promotionDetails ?: throw Util.missingProperty("promotionDetails",
            "promotion_details", reader),
        creditDetails = creditDetails ?: throw Util.missingProperty("creditDetails",
            "credit_details", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BalanceAvailable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even for empty lists, in the same order as options.
    writer.beginObject()
    writer.name("internet_details")
    listOfBalanceAvailableDetailAdapter.toJson(writer, value_.internetDetails)
    writer.name("minutes_details")
    listOfBalanceAvailableDetailAdapter.toJson(writer, value_.minutesDetails)
    writer.name("sms_details")
    listOfBalanceAvailableDetailAdapter.toJson(writer, value_.smsDetails)
    writer.name("promotion_details")
    listOfBalanceDetailAdapter.toJson(writer, value_.promotionDetails)
    writer.name("credit_details")
    listOfBalanceDetailAdapter.toJson(writer, value_.creditDetails)
    writer.endObject()
  }
}
