/*
 * Holds one Money credit, deserialized by Moshi and made Parcelable for Android like WalletPacks,
 * but as a distinct type.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class WalletPacksPrepaid(
    val credit: Money
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPacksPrepaid> = WalletPacksPrepaid.Creator()
    }

    class Creator : Parcelable.Creator<WalletPacksPrepaid> {
        override fun createFromParcel(parcel: Parcel) = WalletPacksPrepaid(
            parcel.readParcelable(WalletPacksPrepaid::class.java.classLoader)!!
        )
        override fun newArray(size: Int): Array<WalletPacksPrepaid?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only credit, matching the single readParcelable in Creator, so any added field
        // must be read back in the same order.
        dest.writeParcelable(credit,flags)
    }
}
