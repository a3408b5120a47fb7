/*
 * Holds one credit recharge choice, read from JSON through a Moshi adapter and passed between
 * Android components as a Parcelable. Parceling writes the id, then the two Money values through
 * Money's own parcel methods, then the percentage and the two flags as ints. createFromParcel must
 * read them back in exactly that order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditRechargeOption(
    @param: Json(name = "id") val id: String,
    @param: Json(name = "credit_amount") val creditAmount: Money,
    @param: Json(name = "credit_extra") val creditExtra: Money,
    @param: Json(name = "percentage_credit_extra") val percentageCreditExtra: Int,
    @param: Json(name = "has_whatsapp") val hasWhatsapp: Boolean,
    @param: Json(name = "is_selected") var defaultValue: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        creditAmount.writeToParcel(out, flags)
        creditExtra.writeToParcel(out, flags)
        out.writeInt(percentageCreditExtra)
        // Booleans travel as the ints 1 or 0, and reading maps any nonzero int back to true.
        out.writeInt( if(hasWhatsapp) 1 else 0)
        out.writeInt( if(defaultValue) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CreditRechargeOption> {
        override fun createFromParcel(parcel: Parcel): CreditRechargeOption {
            // Arguments mirror the write order, and readString()!! throws if the id was parceled
            // as null.
            return CreditRechargeOption(
                parcel.readString()!!,
                Money.CREATOR.createFromParcel(parcel),
                Money.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CreditRechargeOption?> {
            return arrayOfNulls(size)
        }
    }
}
