/*
 * Reads and writes DetailOfInvoice JSON by matching keys to typed sub-adapters obtained from Moshi
 * at construction. fromJson walks the object once, storing each recognised value in a local, and
 * then builds the model, failing for required keys that were null or absent. toJson emits all
 * eleven keys in a fixed order through the same sub-adapters. The options table and the when
 * branches in fromJson share indexes, so their orders must change together.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

internal class DetailOfInvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<DetailOfInvoice>() {
  /**
   * A key's position in this list is what selectName returns, e.g. "status" is 5 and "line_number"
   * is 10; keys not listed yield -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("invoice_id",
      "cost", "cost_with_unit", "generation_date", "due_date", "status", "cycle_period", "pdf",
      "pay_date", "account_number", "line_number")

  /**
   * Shared by invoiceId, status, pdf and accountNumber; the ?: checks in fromJson turn a JSON null
   * for any of them into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "invoiceId")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "cost")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "costWithUnit")

  /**
   * Reused for dueDate as well as generationDate.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "generationDate")

  private val nullableCyclePeriodInvoiceAdapter: JsonAdapter<CyclePeriodInvoice?> =
      moshi.adapter(CyclePeriodInvoice::class.java, emptySet(), "cyclePeriodInvoice")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "payDate")

  /**
   * Capacity 37 is exactly the length of "GeneratedJsonAdapter(DetailOfInvoice)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DetailOfInvoice").append(')') }

  override fun fromJson(reader: JsonReader): DetailOfInvoice {
    // Locals start null, so after the loop a null means the key never appeared or, for optional
    // keys, was null.
    var invoiceId: String? = null
    var cost: Money? = null
    var costWithUnit: String? = null
    var generationDate: Date? = null
    var dueDate: Date? = null
    var status: String? = null
    var cyclePeriodInvoice: CyclePeriodInvoice? = null
    var pdf: String? = null
    var payDate: Date? = null
    var accountNumber: String? = null
    var lineNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        // An explicit null for a required key fails here with unexpectedNull, e.g. "invoice_id":
        // null, before the rest of the object is read.
        0 -> invoiceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceId",
            "invoice_id", reader)
        1 -> cost = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
        // Optional keys accept null and store it directly.
        2 -> costWithUnit = nullableStringAdapter.fromJson(reader)
        3 -> generationDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generationDate",
            "generation_date", reader)
        4 -> dueDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dueDate", "due_date",
            reader)
        5 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        6 -> cyclePeriodInvoice = nullableCyclePeriodInvoiceAdapter.fromJson(reader)
        7 -> pdf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pdf", "pdf", reader)
        8 -> payDate = nullableDateAdapter.fromJson(reader)
        9 -> accountNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountNumber",
            "account_number", reader)
        10 -> lineNumber = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace; the model is built only after the whole object has
    // been read.
    reader.endObject()
    // A required key that never appeared fails with missingProperty, e.g. a payload without "pdf";
    // optional properties stay null when absent.
    return DetailOfInvoice(  
    invoiceId = invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id", reader), 
    cost = cost ?: throw Util.missingProperty("cost", "cost", reader),  
    costWithUnit = costWithUnit,   
    generationDate = generationDate ?: throw Util.missingProperty("generationDate", "generation_date", reader), 
    dueDate = dueDate ?: throw Util.missingProperty("dueDate", "due_date", reader),   
    status = status ?: throw Util.missingProperty("status", "status", reader),   
    cyclePeriodInvoice = cyclePeriodInvoice,   
    pdf = pdf ?: throw Util.missingProperty("pdf", "pdf", reader),   
    payDate = payDate,   
    accountNumber = accountNumber ?: throw Util.missingProperty("accountNumber", "account_number", reader),   
    lineNumber = lineNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: DetailOfInvoice?) {
    // Rejects a null model; callers that need to write nulls wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("invoice_id")
    stringAdapter.toJson(writer, value.invoiceId)
    writer.name("cost")
    moneyAdapter.toJson(writer, value.cost)
    writer.name("cost_with_unit")
    // Whether a null value here still produces the key in the output depends on the writer's
    // serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.costWithUnit)
    writer.name("generation_date")
    dateAdapter.toJson(writer, value.generationDate)
    writer.name("due_date")
    dateAdapter.toJson(writer, value.dueDate)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.name("cycle_period")
    nullableCyclePeriodInvoiceAdapter.toJson(writer, value.cyclePeriodInvoice)
    writer.name("pdf")
    stringAdapter.toJson(writer, value.pdf)
    writer.name("pay_date")
    nullableDateAdapter.toJson(writer, value.payDate)
    writer.name("account_number")
    stringAdapter.toJson(writer, value.accountNumber)
    writer.name("line_number")
    nullableStringAdapter.toJson(writer, value.lineNumber)
    writer.endObject()
  }
}
