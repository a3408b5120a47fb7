/*
 * Wraps a banner's text, which comes from the JSON key plaintext into description, and can be
 * written to and read from an Android Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerNewContent(
        @Json(name = "plaintext") val description: String?
) : Parcelable {

    /**
     * Only one nullable string is written, so createFromParcel reads exactly one back, with no
     * presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BannerNewContent> {
        override fun createFromParcel(parcel: Parcel): BannerNewContent {
            return BannerNewContent(parcel.readString())
        }

        override fun newArray(size: Int): Array<BannerNewContent?> {
            return arrayOfNulls(size)
        }
    }
}
