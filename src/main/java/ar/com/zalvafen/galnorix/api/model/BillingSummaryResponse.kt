/*
 * Holds a billing summary read from JSON and lets it cross Android parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: status, automatic-debit
 * flag, the two Money amounts, then the last invoice. Status travels as its enum constant name, so
 * renaming a BillingSummaryStatus constant breaks reading parcels written under the old name.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class BillingSummaryResponse(
        @Json(name = "status")
        val status: BillingSummaryStatus? = null,

        @Json(name = "has_automatic_debit")
        val hasAutomaticDebit: Boolean? = null,

        @Json(name = "positive_amount")
        val positiveAmount: Money? = null,

        @Json(name = "due_amount")
        val dueAmount: Money? = null,

        @Json(name = "last_invoice")
        val lastInvoice: BillingLastInvoice? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence flag
        if(status == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }

        if(hasAutomaticDebit == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)

            // A second int carries the boolean itself, so a present false is written as 1 then 0,
            // which stays distinct from the single 0 written for null.
            parcel.writeInt(if (hasAutomaticDebit) 1 else 0)
        }

        // The Money values get no separate presence flag because writeParcelable encodes null
        // itself, and readParcelable in CREATOR reads it back.
        parcel.writeParcelable(positiveAmount, flags)
        parcel.writeParcelable(dueAmount, flags)

        if(lastInvoice == null){
            parcel.writeInt(0)
        }
        else{
            parcel.writeInt(1)
            lastInvoice.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField val CREATOR: Parcelable.Creator<BillingSummaryResponse> = object : Parcelable.Creator<BillingSummaryResponse>{
            override fun createFromParcel(parcel: Parcel): BillingSummaryResponse {
                val status = if(parcel.readInt() == 0){
                    null
                }
                else{
                    // valueOf throws IllegalArgumentException if the stored name matches no
                    // constant.
                    BillingSummaryStatus.valueOf(parcel.readString()!!)
                }

                val hasAutomaticDebit = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                return BillingSummaryResponse(
                        status,
                        hasAutomaticDebit,
                        parcel.readParcelable(BillingSummaryResponse::class.java.classLoader),
                        parcel.readParcelable(BillingSummaryResponse::class.java.classLoader),
                        if (parcel.readInt() != 0)
                            BillingLastInvoice.CREATOR.createFromParcel(parcel)
                        else
                            null
                )
            }

            override fun newArray(size: Int): Array<BillingSummaryResponse?> {
                return arrayOfNulls(size)
            }

        }
    }
}
