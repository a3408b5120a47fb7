/*
 * Holds a recharge benefit's title and days as strings, made Parcelable by hand.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class RtdBenefit(val rechargeBenefitTitle: String, val rechargeBenefitDays: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RtdBenefit> = Creator()
    }

    /**
     * Writes the title and then the days, so createFromParcel must read them back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rechargeBenefitTitle)
        dest.writeString(rechargeBenefitDays)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<RtdBenefit> {
        /**
         * The casts throw if either string reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): RtdBenefit =
            RtdBenefit(parcel.readString() as String, parcel.readString() as String)
        override fun newArray(size: Int): Array<RtdBenefit?> = arrayOfNulls(size)
    }
}
