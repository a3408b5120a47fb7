/*
 * Converts AutoDebitPaymentDetail to and from JSON with Moshi, passing each field to an adapter
 * taken from the Moshi instance at construction. Reading records in a bit mask which of the four
 * keys appeared. If all four appeared, the primary constructor is called directly; otherwise a
 * cached reflective constructor receives the mask, so Kotlin fills the missing properties with
 * their declared defaults. Writing calls name for all four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoDebitPaymentDetailJsonAdapter(moshi: Moshi) : JsonAdapter<AutoDebitPaymentDetail>() {

    /**
     * The index in this list is the number selectName returns, so the when branches in fromJson
     * and the mask bits (index n clears bit 1 shl n) depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribed", "rejected_status",
            "payment_method_summary", "case")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isSubscribed")

    private val nullableRejectedStatusAdapter: JsonAdapter<RejectedStatus?> =
            moshi.adapter<RejectedStatus?>(RejectedStatus::class.java, emptySet(), "rejectedStatus")

    private val nullableAutoDebitPaymentMethodDetailAdapter: JsonAdapter<AutoDebitPaymentMethodDetail?>
            = moshi.adapter<AutoDebitPaymentMethodDetail?>(AutoDebitPaymentMethodDetail::class.java,
            emptySet(), "paymentMethodDebit")

    private val nullableAutoDebitPaymentMethodCaseAdapter: JsonAdapter<AutoDebitPaymentMethodCase?>
            = moshi.adapter<AutoDebitPaymentMethodCase?>(AutoDebitPaymentMethodCase::class.java,
            emptySet(), "case")

    /**
     * Cached lookup of the default-argument constructor. Concurrent first calls may each look it
     * up, and either result can be stored because both are the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AutoDebitPaymentDetail>? = null

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("AutoDebitPaymentDetail").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): AutoDebitPaymentDetail {
        // False is only a placeholder here: if the key is absent, its bit stays set and the
        // constructor's default is used instead.
        var isSubscribed: Boolean? = false
        // Bits stay set for properties absent from the JSON, so their defaults are used
        var mask0 = -1
        var rejectedStatus: RejectedStatus? = null
        var paymentMethodDebit: AutoDebitPaymentMethodDetail? = null
        var case: AutoDebitPaymentMethodCase? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values, so the loop stays aligned
                    // on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isSubscribed = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for the non-null Boolean is rejected instead of
                    // falling back to the default.
                    if (isSubscribed == null) {
                        throw Util.unexpectedNull("isSubscribed", "subscribed", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    rejectedStatus = nullableRejectedStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    paymentMethodDebit = nullableAutoDebitPaymentMethodDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    case = nullableAutoDebitPaymentMethodCaseAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so every key was present. For example, with only
        // subscribed and case present, mask0 is -1 and not 9, which is -10, so the reflective path
        // runs.
        if (mask0 == -16) {
            return AutoDebitPaymentDetail(
                    isSubscribed!!,
                    rejectedStatus,
                    paymentMethodDebit,
                    case)
        } else {
            var localConstructor: Constructor<AutoDebitPaymentDetail>? = constructorRef
            if (localConstructor == null) {
                localConstructor = AutoDebitPaymentDetail::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    RejectedStatus::class.java,
                    AutoDebitPaymentMethodDetail::class.java,
                    AutoDebitPaymentMethodCase::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing Int is the mask that tells Kotlin which parameters to replace with
            // defaults, and the null fills the marker parameter that the default-argument
            // constructor requires.
            return localConstructor!!.newInstance(
                isSubscribed,
                rejectedStatus,
                paymentMethodDebit,
                case,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AutoDebitPaymentDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.isSubscribed)
        writer.name("rejected_status")
        nullableRejectedStatusAdapter.toJson(writer, value_.rejectedStatus)
        writer.name("payment_method_summary")
        nullableAutoDebitPaymentMethodDetailAdapter.toJson(writer, value_.paymentMethodDebit)
        writer.name("case")
        nullableAutoDebitPaymentMethodCaseAdapter.toJson(writer, value_.case)
        writer.endObject()
    }

}
