/*
 * Holds a prepaid wallet credit as Money. It has a Moshi codegen adapter and hand-written
 * Parcelable support that writes and reads that single field.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class WalletExtrasPrepaid(
    val credit: Money,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletExtrasPrepaid> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(credit, flags)
    }

    class Creator : Parcelable.Creator<WalletExtrasPrepaid> {
        override fun createFromParcel(source: Parcel): WalletExtrasPrepaid {
            // Must read the same Parcelable that writeToParcel wrote. The !! throws
            // NullPointerException if the parcel held null there.
            return WalletExtrasPrepaid(source.readParcelable<Money>(WalletExtrasPrepaid::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<WalletExtrasPrepaid?> {
            return arrayOfNulls(size)
        }
    }
}
