/*
 * Holds a banner image's nullable source string and passes it through an Android Parcel as one
 * string, which the constructor reads back in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerPrepaidImage(
    val src: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BannerPrepaidItem uses this CREATOR to read an icon nested inside its own Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BannerPrepaidImage> {
        override fun createFromParcel(parcel: Parcel): BannerPrepaidImage {
            return BannerPrepaidImage(parcel)
        }

        override fun newArray(size: Int): Array<BannerPrepaidImage?> {
            return arrayOfNulls(size)
        }
    }
}
