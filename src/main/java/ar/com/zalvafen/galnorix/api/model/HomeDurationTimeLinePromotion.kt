/*
 * Carries a promotion duration as an integer amount and a unit string. It writes itself to a
 * Parcel as amount then unit, and the Parcel constructor must read them back in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeDurationTimeLinePromotion(
    val amount: Int = 0,
    val unit: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(unit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeDurationTimeLinePromotion> {
        override fun createFromParcel(parcel: Parcel): HomeDurationTimeLinePromotion {
            return HomeDurationTimeLinePromotion(parcel)
        }

        override fun newArray(size: Int): Array<HomeDurationTimeLinePromotion?> {
            return arrayOfNulls(size)
        }
    }
}
