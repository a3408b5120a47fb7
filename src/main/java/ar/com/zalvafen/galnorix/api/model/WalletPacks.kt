/*
 * Wraps a single Money credit that Moshi reads from JSON and Android can pass through a Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class WalletPacks(
    val credit: Money
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPacks> = WalletPacks.Creator()
    }

    class Creator : Parcelable.Creator<WalletPacks> {
        /**
         * Reads back the one Parcelable that writeToParcel stores, and !! throws if that slot
         * holds null.
         */
        override fun createFromParcel(parcel: Parcel) = WalletPacks(
            parcel.readParcelable(WalletPacks::class.java.classLoader)!!
        )
        override fun newArray(size: Int): Array<WalletPacks?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credit,flags)
    }
}
