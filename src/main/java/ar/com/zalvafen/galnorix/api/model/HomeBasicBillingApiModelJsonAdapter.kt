/*
 * Reads and writes HomeBasicBillingApiModel as a JSON object with six required keys. fromJson
 * collects each value into a nullable local while scanning keys in any order. It throws at once on
 * a JSON null, and after endObject it throws for any key it never saw before building the model.
 * toJson writes all six keys in a fixed order, using four adapters obtained from the Moshi
 * instance at construction.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

class HomeBasicBillingApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeBasicBillingApiModel>() {
  /**
   * Indices 0 to 5 follow this order and must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("due_amount", "has_debt",
      "expiration_date", "period_name", "period_number", "last_invoice_id")
  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "amount")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasDebt")
  /**
   * The Date format is whatever adapter the Moshi instance supplies for Date; this class imposes
   * none.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "expirationDate")
  /**
   * One String adapter is shared by periodName, periodNumber and lastInvoice.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "periodName")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HomeBasicBillingApiModel").append(')')
  }

  override fun fromJson(reader: JsonReader): HomeBasicBillingApiModel {
    var amount: Money? = null
    // This local is nullable so that an absent has_debt stays null and is caught below, while a
    // real false is kept.
    var hasDebt: Boolean? = null
    var expirationDate: Date? = null
    var periodName: String? = null
    var periodNumber: String? = null
    var lastInvoice: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
          amount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "due_amount",
              reader)
        } 
      1 -> {
          hasDebt = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDebt", "has_debt",
              reader)
        } 
      2 -> {
          expirationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expirationDate",
              "expiration_date", reader)
        } 
      3 -> {
          periodName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodName",
              "period_name", reader)
        } 
      4 -> {
          periodNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("periodNumber",
              "period_number", reader)
        } 
      5 -> {
          lastInvoice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastInvoice",
              "last_invoice_id", reader)
        } 
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // For example, an extra key "note" gets index -1, and its value is skipped without
          // affecting the six fields.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in property order, so if both due_amount and has_debt are missing, the error
    // names amount.
    return HomeBasicBillingApiModel(
        amount ?: throw Util.missingProperty("amount", "due_amount", reader),
        hasDebt ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
        expirationDate ?: throw Util.missingProperty("expirationDate", "expiration_date", reader),
        periodName ?: throw Util.missingProperty("periodName", "period_name", reader),
        periodNumber ?: throw Util.missingProperty("periodNumber", "period_number", reader),
        lastInvoice ?: throw Util.missingProperty("lastInvoice", "last_invoice_id", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: HomeBasicBillingApiModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are always written, because none of the values can be null.
    writer.beginObject()
    writer.name("due_amount")
    moneyAdapter.toJson(writer, value.amount)
    writer.name("has_debt")
    booleanAdapter.toJson(writer, value.hasDebt)
    writer.name("expiration_date")
    dateAdapter.toJson(writer, value.expirationDate)
    writer.name("period_name")
    stringAdapter.toJson(writer, value.periodName)
    writer.name("period_number")
    stringAdapter.toJson(writer, value.periodNumber)
    writer.name("last_invoice_id")
    stringAdapter.toJson(writer, value.lastInvoice)
    writer.endObject()
  }
}
