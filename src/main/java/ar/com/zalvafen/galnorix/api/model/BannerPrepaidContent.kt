/*
 * Wraps a banner's optional description text, which appears in JSON under the key plaintext rather
 * than description, and carries it through an Android Parcel as a single nullable string.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BannerPrepaidContent(
    @Json(name = "plaintext") val description: String?
) : Parcelable {

    /**
     * Reads the one string that writeToParcel wrote, so a null description comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerPrepaidContent> {
        override fun createFromParcel(parcel: Parcel): BannerPrepaidContent {
            return BannerPrepaidContent(parcel)
        }

        override fun newArray(size: Int): Array<BannerPrepaidContent?> {
            return arrayOfNulls(size)
        }
    }
}
