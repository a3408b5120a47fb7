/*
 * Holds a plan's charge and its optional discount, read from the JSON keys price and
 * product_price_alteration, and flattens both into a Parcel so Android components can pass it
 * between them. writeToParcel and CREATOR must keep the same field order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanProductPrice(
    @Json(name = "price")
    val planCharge: PlanCharge,
    @Json(name = "product_price_alteration")
    val planDiscount: PlanDiscount?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        planCharge.writeToParcel(dest, flags)
        // A 0 or 1 int comes before the discount so the reader knows whether discount fields
        // follow; 0 means none were written.
        if (planDiscount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            planDiscount.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlanProductPrice> {
        override fun createFromParcel(parcel: Parcel): PlanProductPrice {
            // Kotlin evaluates these arguments in the order written, so the charge is read before
            // the flag, matching writeToParcel.
            return PlanProductPrice(
                planCharge = PlanCharge.CREATOR.createFromParcel(parcel),
                planDiscount = if (parcel.readInt() == 0) null else PlanDiscount.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlanProductPrice?> {
            return arrayOfNulls(size)
        }
    }
}
