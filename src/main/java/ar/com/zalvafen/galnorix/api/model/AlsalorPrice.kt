/*
 * Holds a price as a required cost plus optional variants and text, and carries it between Android
 * components by writing and reading its five fields in one fixed Parcel order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class AlsalorPrice(
    val cost: Money,
    @Json(name = "cost_without_tax")
    val costWithoutTax: Money? = null,
    @Json(name = "cost_disclaimer")
    val costDisclaimer: String? = null,
    @Json(name = "cost_with_discount")
    val costWithDiscount: Money? = null,
    @Json(name = "cost_with_discount_duration")
    val costWithDiscountDuration: String? = null
) : Parcelable {

    companion object {
        /**
         * Exposed as a static field because the Parcelable framework looks up CREATOR by
         * reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlsalorPrice> = Creator()
    }

    class Creator : Parcelable.Creator<AlsalorPrice> {
        override fun createFromParcel(parcel: Parcel): AlsalorPrice {
            // Reads fields in exactly the order writeToParcel writes them; cost is forced non-null
            // with !!, so a parcel holding null in the first slot throws NullPointerException.
            return AlsalorPrice(
                parcel.readParcelable<Money>(AlsalorPrice::class.java.classLoader)!!,
                parcel.readParcelable(AlsalorPrice::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(AlsalorPrice::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AlsalorPrice?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(cost, flags)
        parcel.writeParcelable(costWithoutTax, flags)
        parcel.writeString(costDisclaimer)
        parcel.writeParcelable(costWithDiscount, flags)
        parcel.writeString(costWithDiscountDuration)
    }

}
