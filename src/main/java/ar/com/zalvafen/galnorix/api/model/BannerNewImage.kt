/*
 * Carries a banner icon's src string, built from JSON by a generated Moshi adapter and able to be
 * written to and read from an Android Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerNewImage(
        val src: String?
) : Parcelable {

    /**
     * This single nullable string is the whole parcel layout, which createFromParcel mirrors.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(src)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerNewImage> {
        override fun createFromParcel(parcel: Parcel): BannerNewImage {
            return BannerNewImage(parcel.readString())
        }

        override fun newArray(size: Int): Array<BannerNewImage?> {
            return arrayOfNulls(size)
        }
    }
}
