/*
 * Converts BillingSummaryResponse to and from JSON with five optional keys, each handled by a
 * nullable adapter fetched from Moshi at construction; the two Money fields share one adapter.
 * fromJson records in a bit mask which keys appeared and, when all five did, calls the primary
 * constructor directly. Otherwise it calls the Kotlin default-arguments constructor through
 * reflection, passing the mask so absent properties take their declared defaults, and caches that
 * constructor after the first lookup. toJson writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

class BillingSummaryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BillingSummaryResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "has_automatic_debit",
            "positive_amount", "due_amount", "last_invoice")
    private val nullableBillingSummaryStatusAdapter: JsonAdapter<BillingSummaryStatus?> =
            moshi.adapter(BillingSummaryStatus::class.java, kotlin.collections.emptySet(),
                    "status")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(),
                    "hasAutomaticDebit")
    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
            kotlin.collections.emptySet(), "positiveAmount")
    private val nullableBillingLastInvoiceAdapter: JsonAdapter<BillingLastInvoice?> =
            moshi.adapter(BillingLastInvoice::class.java, kotlin.collections.emptySet(),
                    "lastInvoice")
    @Volatile
    private var constructorRef: Constructor<BillingSummaryResponse>? = null
    override fun fromJson(reader: JsonReader): BillingSummaryResponse {
        reader.beginObject()
       var status: BillingSummaryStatus? = null
        var hasAutomaticDebit: Boolean? = null
        var positiveAmount: Money? = null
        var dueAmount: Money? = null
        var lastInvoice: BillingLastInvoice? = null
        // Each cleared bit marks a property present in the JSON; set bits fall back to defaults
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A JSON null is accepted and still clears the bit, giving the same null as an
                // absent key.
                status = nullableBillingSummaryStatusAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                hasAutomaticDebit = nullableBooleanAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                positiveAmount = nullableMoneyAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                dueAmount = nullableMoneyAdapter.fromJson(reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                lastInvoice = nullableBillingLastInvoiceAdapter.fromJson(reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            }
        }
        reader.endObject()
       // 0xffffffe0 is -1 with the low five bits cleared, meaning every key appeared. Example:
       // only "status" and "due_amount" leave mask0 = 0xfffffff6, so the reflective path runs with
       // bits 1, 2 and 4 still set.
       if (mask0 == 0xffffffe0.toInt()) {
            return BillingSummaryResponse(
                    status = status,
                    hasAutomaticDebit = hasAutomaticDebit,
                    positiveAmount = positiveAmount,
                    dueAmount = dueAmount,
                    lastInvoice = lastInvoice
            )
        } else {
            // The five property types followed by an int mask and Moshi's
            // DEFAULT_CONSTRUCTOR_MARKER match the synthetic default-arguments constructor, so any
            // change to the properties needs the same change to this list.
            val localConstructor = constructorRef
                    ?: BillingSummaryResponse::class.java.getDeclaredConstructor(
                    BillingSummaryStatus::class.java,
                    Boolean::class.javaObjectType,
                    Money::class.java,
                    Money::class.java,
                    BillingLastInvoice::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Set bits in mask0 make the constructor substitute each property's default, which
            // here is always null; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    status,
                    hasAutomaticDebit,
                    positiveAmount,
                    dueAmount,
                    lastInvoice,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BillingSummaryResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether null values reach the output
        // depends on the writer's serializeNulls setting.
        writer.name("status")
        nullableBillingSummaryStatusAdapter.toJson(writer, value.status)
        writer.name("has_automatic_debit")
        nullableBooleanAdapter.toJson(writer, value.hasAutomaticDebit)
        writer.name("positive_amount")
        nullableMoneyAdapter.toJson(writer, value.positiveAmount)
        writer.name("due_amount")
        nullableMoneyAdapter.toJson(writer, value.dueAmount)
        writer.name("last_invoice")
        nullableBillingLastInvoiceAdapter.toJson(writer, value.lastInvoice)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BillingSummaryResponse").append(')')
    }
}
