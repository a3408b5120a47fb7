/*
 * Holds a credit and a promotion Money value, read from JSON by its Moshi adapter and passed
 * between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class WalletBalance(
        val credit: Money,
        val promotion: Money
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes credit before promotion, and createFromParcel reads them back in that same order, so
     * reordering either side swaps the two values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credit, flags)
        dest.writeParcelable(promotion, flags)
    }

    companion object CREATOR : Parcelable.Creator<WalletBalance> {
        override fun createFromParcel(parcel: Parcel): WalletBalance {
            // A null read fails the non-null cast and throws.
            return WalletBalance(
                parcel.readParcelable<Money>(WalletBalance::class.java.classLoader) as Money,
                parcel.readParcelable<Money>(WalletBalance::class.java.classLoader) as Money
            )
        }

        override fun newArray(size: Int): Array<WalletBalance?> {
            return arrayOfNulls(size)
        }
    }
}
