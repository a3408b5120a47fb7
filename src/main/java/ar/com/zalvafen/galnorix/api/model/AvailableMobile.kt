/*
 * Holds a line's optional credit and its internet balance, and writes both into a Parcel and reads
 * them back in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Available credit and internet balance of a mobile line.
 */
@JsonClass(generateAdapter = true)
data class AvailableMobile (
    val credit: Money?,
    val internet: InternetBalance
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads these two values in exactly this order, and reordering either
        // side would misread the Parcel; internet is written inline, without the class header that
        // writeParcelable adds.
        dest.writeParcelable(credit, flags)
        internet.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<AvailableMobile> {
        override fun createFromParcel(parcel: Parcel): AvailableMobile {
            return AvailableMobile(
                credit = parcel.readParcelable(AvailableMobile::class.java.classLoader),
                internet = InternetBalance.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AvailableMobile?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableMobile> = Creator()
    }
}
