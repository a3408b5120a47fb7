/*
 * Moshi adapter that reads a JSON object into the five Billing constructor values and writes them
 * back under snake_case keys. bill_cycle_start, invoices and outstanding_credit must be present
 * and non-null. outstanding_credit_with_unit may be null or absent, and positive_amount may be
 * absent, in which case the constructor's default is used. fromJson records in a bit mask whether
 * positive_amount was seen. If it was, Billing is built directly; otherwise a synthetic defaults
 * constructor is found by reflection, cached, and called with the mask.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor
import java.util.Date

class BillingJsonAdapter(moshi: Moshi) : JsonAdapter<Billing>() {
    @Volatile
    private var constructorRef: Constructor<Billing>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "bill_cycle_start", "outstanding_credit_with_unit",
            "positive_amount", "invoices", "outstanding_credit")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter<java.util.Date>(java.util.Date::class.java,
            emptySet(), "billCycleStart")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "outstandingCreditWithUnit")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<ar.com.zalvafen.galnorix.api.model.Money?>(ar.com.zalvafen.galnorix.api.model.Money::class.java,
            emptySet(), "positiveAmount")

    /**
     * Types.newParameterizedType keeps the Invoice element type, so Moshi picks an adapter for
     * List<Invoice> rather than for a raw List.
     */
    private val listOfInvoiceAdapter: JsonAdapter<List<Invoice>> = moshi.adapter<List<Invoice>>(Types.newParameterizedType(List::class.java, Invoice::class.java), emptySet(), "invoices")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter<ar.com.zalvafen.galnorix.api.model.Money>(ar.com.zalvafen.galnorix.api.model.Money::class.java,
            emptySet(), "outstandingCredit")

    override
    fun toString(): String = "GeneratedJsonAdapter(" + "Billing" + ")"

    override fun fromJson(reader: JsonReader): Billing {
        reader.beginObject()
        // Bit mask of constructor parameters with defaults that were absent from the JSON
        var mask0 = -1
        var billCycleStart: java.util.Date? = null
        var outstandingCreditWithUnit: String? = null
        var positiveAmount: ar.com.zalvafen.galnorix.api.model.Money? = null
        var invoices: List<Invoice>? = null
        var outstandingCredit: ar.com.zalvafen.galnorix.api.model.Money? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    billCycleStart = dateAdapter.fromJson(reader)
                    if (billCycleStart == null) {
                        throw Util.unexpectedNull("billCycleStart", "bill_cycle_start", reader)
                    }
                }
                1 -> {
                    // There is no null check here because outstandingCreditWithUnit is nullable.
                    // If the key is absent, the value stays null and is passed as null, not as a
                    // default.
                    outstandingCreditWithUnit = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    positiveAmount = nullableMoneyAdapter.fromJson(reader)
                    // Clears bit 2, the third constructor parameter, to record that
                    // positive_amount was present: -1, with all bits set, becomes -5. An explicit
                    // JSON null still clears the bit, so null is passed instead of the default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    invoices = listOfInvoiceAdapter.fromJson(reader)
                    if (invoices == null) {
                        throw Util.unexpectedNull("invoices", "invoices", reader)
                    }
                }
                4 -> {
                    outstandingCredit = moneyAdapter.fromJson(reader)
                    if (outstandingCredit == null) {
                        throw Util.unexpectedNull("outstandingCredit", "outstanding_credit", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mask0 equals -5 only when positive_amount was read. When it stays -1, the default must
        // be applied through the reflective constructor.
        if (mask0 == (1 shl 2).inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (billCycleStart == null) {
                throw Util.missingProperty("billCycleStart", "bill_cycle_start", reader)
            }
            if (invoices == null) {
                throw Util.missingProperty("invoices", "invoices", reader)
            }
            if (outstandingCredit == null) {
                throw Util.missingProperty("outstandingCredit", "outstanding_credit", reader)
            }
            return Billing(billCycleStart, outstandingCreditWithUnit, positiveAmount, invoices!!,
                    outstandingCredit)
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<Billing> = this.constructorRef
                ?: Billing::class.java.getDeclaredConstructor(java.util.Date::class.java, String::class.java,
                        ar.com.zalvafen.galnorix.api.model.Money::class.java, List::class.java,
                        ar.com.zalvafen.galnorix.api.model.Money::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // On this path the required keys are checked after the constructor lookup, and a missing
        // one still throws before anything is built.
        if (billCycleStart == null) {
            throw Util.missingProperty("billCycleStart", "bill_cycle_start", reader)
        }
        if (invoices == null) {
            throw Util.missingProperty("invoices", "invoices", reader)
        }
        if (outstandingCredit == null) {
            throw Util.missingProperty("outstandingCredit", "outstanding_credit", reader)
        }
        // The synthetic constructor takes the five values and then the mask, where a set bit means
        // that parameter's default is used. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER
        // parameter.
        return localConstructor.newInstance(billCycleStart, outstandingCreditWithUnit, positiveAmount,
                invoices, outstandingCredit, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Billing?) {
        // Null values are rejected, so a nullable Billing must be written through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bill_cycle_start")
        dateAdapter.toJson(writer, value_.billCycleStart)
        writer.name("outstanding_credit_with_unit")
        nullableStringAdapter.toJson(writer, value_.outstandingCreditWithUnit)
        writer.name("positive_amount")
        // Every key is written on each call, including positive_amount and
        // outstanding_credit_with_unit, through their nullable adapters.
        nullableMoneyAdapter.toJson(writer, value_.positiveAmount)
        writer.name("invoices")
        listOfInvoiceAdapter.toJson(writer, value_.invoices)
        writer.name("outstanding_credit")
        moneyAdapter.toJson(writer, value_.outstandingCredit)
        writer.endObject()
    }
}
