/*
 * Holds one plan charge as two Money amounts, the total with tax and the tax part, read from JSON
 * through Moshi and passed between Android components as a Parcelable. writeToParcel stores the
 * total first and then the tax, and the Creator reads them back in that same order. Changing the
 * order on only one side would swap the two amounts.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class PlanCharge(
    @Json(name = "tax_included_charge_amount") val totalWithTaxAmount: Money,
    @Json(name = "tax_included_amount") val taxAmount: Money
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(totalWithTaxAmount, flags)
        dest.writeParcelable(taxAmount, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PlanCharge> {
        /**
         * Each readParcelable call is forced non-null with !!, so a null written into the parcel
         * makes this throw. The first read fills the total and the second fills the tax, matching
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PlanCharge {
            return PlanCharge(
                parcel.readParcelable(PlanCharge::class.java.classLoader)!!,
                parcel.readParcelable(PlanCharge::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PlanCharge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanCharge> = Creator()
    }
}
