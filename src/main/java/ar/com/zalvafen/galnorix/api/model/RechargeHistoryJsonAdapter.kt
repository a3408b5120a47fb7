/*
 * Converts RechargeHistory to and from a JSON object with the keys month_options, recharges,
 * wallet, end_date and start_date, passing each value through a Moshi adapter resolved once at
 * construction. fromJson matches keys through the options table, so input key order does not
 * matter. It holds values in nullable locals and builds the object only after endObject. All five
 * properties are required: a JSON null fails at its key, and an absent key fails at construction.
 * toJson writes the five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.util.Date

/**
 * JsonAdapter for [RechargeHistory].
 */
@Suppress("DEPRECATION")
class RechargeHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeHistory>() {
  /**
   * Index order here is the contract with the when branches in fromJson: selectName returns 0 for
   * month_options up to 4 for start_date, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("month_options", "recharges",
      "wallet", "end_date", "start_date")

  private val listOfMonthOptionsAdapter: JsonAdapter<List<MonthOptions>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MonthOptions::class.java),
      emptySet(), "months")

  private val listOfHistoricalRechargeAdapter: JsonAdapter<List<HistoricalRecharge>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HistoricalRecharge::class.java),
      emptySet(), "recharges")

  private val rechargeWalletAdapter: JsonAdapter<RechargeWallet> =
      moshi.adapter<RechargeWallet>(RechargeWallet::class.java, emptySet(), "wallet")

  /**
   * One adapter instance serves both end_date and start_date, so both dates are read and written
   * the same way.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
      "lastDate")

  override fun toString(): String {
    return "GeneratedJsonAdapter".plus("(").plus("RechargeHistory").plus(")")
  }

  @Suppress("DuplicatedCode")
  override fun fromJson(reader: JsonReader): RechargeHistory {
    reader.beginObject()
    // Each local stays null until its key is seen; a repeated key overwrites the earlier value, so
    // the last occurrence wins.
    var months: List<MonthOptions>? = null
    var recharges: List<HistoricalRecharge>? = null
    var wallet: RechargeWallet? = null
    var lastDate: Date? = null
    var firstDate: Date? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          months = listOfMonthOptionsAdapter.fromJson(reader)
          if (months == null) {
            // Reached when the key is present but its value decodes to null; the exception names
            // both the Kotlin property and the JSON key.
            throw Util.unexpectedNull("months", "month_options", reader)
          }
        }
        1 -> {
          recharges = listOfHistoricalRechargeAdapter.fromJson(reader)
          if (recharges == null) {
            throw Util.unexpectedNull("recharges", "recharges", reader)
          }
        }
        2 -> {
          wallet = rechargeWalletAdapter.fromJson(reader)
          if (wallet == null) {
            throw Util.unexpectedNull("wallet", "wallet", reader)
          }
        }
        3 -> {
          lastDate = dateAdapter.fromJson(reader)
          if (lastDate == null) {
            throw Util.unexpectedNull("lastDate", "end_date", reader)
          }
        }
        4 -> {
          firstDate = dateAdapter.fromJson(reader)
          if (firstDate == null) {
            throw Util.unexpectedNull("firstDate", "start_date", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it and skipValue then
          // drops its whole value, nested objects included, keeping the reader aligned for the
          // next key.
          reader.skipValue()
        }
        else -> { }
      }
    }
    reader.endObject()
    // Null here means the key never appeared; for example, a payload with no start_date ends in
    // missingProperty for firstDate even when the other four keys parsed.
    return RechargeHistory(months = months ?: throw Util.missingProperty("months", "month_options",
        reader), recharges = recharges ?: throw Util.missingProperty("recharges", "recharges",
        reader), wallet = wallet ?: throw Util.missingProperty("wallet", "wallet", reader),
        lastDate = lastDate ?: throw Util.missingProperty("lastDate", "end_date", reader),
        firstDate = firstDate ?: throw Util.missingProperty("firstDate", "start_date", reader))
  }

  @Suppress("DuplicatedCode")
  override fun toJson(writer: JsonWriter, value_: RechargeHistory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("month_options")
    listOfMonthOptionsAdapter.toJson(writer, value_.months)
    writer.name("recharges")
    listOfHistoricalRechargeAdapter.toJson(writer, value_.recharges)
    writer.name("wallet")
    rechargeWalletAdapter.toJson(writer, value_.wallet)
    writer.name("end_date")
    dateAdapter.toJson(writer, value_.lastDate)
    writer.name("start_date")
    dateAdapter.toJson(writer, value_.firstDate)
    writer.endObject()
  }
}
