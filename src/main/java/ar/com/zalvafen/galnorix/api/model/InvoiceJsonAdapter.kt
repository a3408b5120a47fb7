/*
 * Converts Invoice to and from JSON. fromJson walks the object's keys, matches each against a
 * fixed name list, and decodes the value with one of five Moshi adapters. It also records in a bit
 * mask which optional keys appeared, and it throws when a required key is null or missing. When
 * every optional key was present it calls the normal constructor; otherwise it uses Kotlin's
 * default-arguments constructor through reflection, so absent keys take their declared defaults.
 * toJson writes all nine keys back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor
import java.util.Date

class InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Invoice>() {
    @Volatile
    private var constructorRef: Constructor<Invoice>? = null

    /**
     * selectName returns an index into this list, so branches 0 to 8 in fromJson follow this exact
     * order. The order also matches the constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invoice_id",
            "total_value", "due_date", "pdf", "status", "account_number", "pay_date",
            "generation_date", "period")

    /**
     * Used for both required strings, invoice_id and status, which must decode to non-null values.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "invoiceId")

    private val moneyAdapter: JsonAdapter<Money> =
            moshi.adapter(Money::class.java, emptySet(), "totalValue")

    private val dateAdapter: JsonAdapter<Date> =
            moshi.adapter(Date::class.java, emptySet(), "dueDate")

    /**
     * Serves all three optional strings: pdf, account_number and period.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "pdf")

    private val nullableDateAdapter: JsonAdapter<Date?> =
            moshi.adapter(Date::class.java, emptySet(), "payDate")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Invoice").append(')')
    }

    override fun fromJson(reader: JsonReader): Invoice {
        var invoiceId: String? = null
        var totalValue: Money? = null
        var dueDate: Date? = null
        var pdf: String? = null
        var status: String? = null
        var accountNumber: String? = null
        var payDate: Date? = null
        var generationDate: Date? = null
        var period: String? = null
        // Starts with all bits set. Each optional key that is found clears the bit at its
        // constructor parameter index; for example, pdf clears bit 3 and period clears bit 8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    invoiceId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails right away, before the end
                    // of the object is reached.
                    if (invoiceId == null) {
                        throw Util.unexpectedNull("invoiceId", "invoice_id", reader)
                    }
                }
                1 -> {
                    totalValue = moneyAdapter.fromJson(reader)
                    if (totalValue == null) {
                        throw Util.unexpectedNull("totalValue", "total_value", reader)
                    }
                }
                2 -> {
                    dueDate = dateAdapter.fromJson(reader)
                    if (dueDate == null) {
                        throw Util.unexpectedNull("dueDate", "due_date", reader)
                    }
                }
                3 -> {
                    pdf = nullableStringAdapter.fromJson(reader)
                    // There is no null check here, so a JSON null is kept and still counts as
                    // present in the mask.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    status = stringAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                5 -> {
                    accountNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    payDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    generationDate = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    period = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed along with their value, so the next selectName
                    // starts at a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe17 is -1 with bits 3, 5, 6, 7 and 8 cleared. This comparison holds only when all
        // five optional keys appeared, and the plain constructor then gets every value as read.
        if (mask0 == 0xfffffe17.toInt()) {
            return Invoice(
                    invoiceId = invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id",
                            reader),
                    totalValue = totalValue ?: throw Util.missingProperty("totalValue",
                            "total_value", reader),
                    dueDate = dueDate ?: throw Util.missingProperty("dueDate", "due_date", reader),
                    pdf = pdf,
                    status = status ?: throw Util.missingProperty("status", "status", reader),
                    accountNumber = accountNumber,
                    payDate = payDate,
                    generationDate = generationDate,
                    period = period
            )
        } else {
            // At least one optional key was absent. The default-arguments constructor takes the
            // nine values, the mask and a marker, and uses a parameter's declared default wherever
            // that parameter's bit is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Invoice> = this.constructorRef ?:
                    Invoice::class.java.getDeclaredConstructor(String::class.java,
                            Money::class.java, Date::class.java, String::class.java, String::class.java,
                            String::class.java, Date::class.java, Date::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Example: JSON whose only optional key is pdf gives mask0 0xfffffff7. Bits 5 to 8
            // stay set, so accountNumber, payDate, generationDate and period take their null
            // defaults. Missing required keys still throw missingProperty before the call.
            return localConstructor.newInstance(
                    invoiceId ?: throw Util.missingProperty("invoiceId", "invoice_id", reader),
                    totalValue ?: throw Util.missingProperty("totalValue", "total_value", reader),
                    dueDate ?: throw Util.missingProperty("dueDate", "due_date", reader),
                    pdf,
                    status ?: throw Util.missingProperty("status", "status", reader),
                    accountNumber,
                    payDate,
                    generationDate,
                    period,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Invoice?) {
        if (value_ == null) {
            // Null input is rejected here, so writing null requires wrapping the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written on every call, including the optional ones, with null values
        // passed to the nullable adapters.
        writer.beginObject()
        writer.name("invoice_id")
        stringAdapter.toJson(writer, value_.invoiceId)
        writer.name("total_value")
        moneyAdapter.toJson(writer, value_.totalValue)
        writer.name("due_date")
        dateAdapter.toJson(writer, value_.dueDate)
        writer.name("pdf")
        nullableStringAdapter.toJson(writer, value_.pdf)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("account_number")
        nullableStringAdapter.toJson(writer, value_.accountNumber)
        writer.name("pay_date")
        nullableDateAdapter.toJson(writer, value_.payDate)
        writer.name("generation_date")
        nullableDateAdapter.toJson(writer, value_.generationDate)
        writer.name("period")
        nullableStringAdapter.toJson(writer, value_.period)
        writer.endObject()
    }
}
