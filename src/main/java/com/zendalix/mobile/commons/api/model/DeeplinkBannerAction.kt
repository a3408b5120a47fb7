package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [BannerAction] with deep link configuration.
 */
@JsonClass(generateAdapter = true)
class DeeplinkBannerAction(
        /** Title to show on the button. */
        @Json(name = "text") override val title: String,
        /** Icon type for this banner action. */
        @Json(name = "icon_type") override val iconType: Int? = 0,
        /** Deep link to be redirected. */
        @Json(name = "url_redirect") val urlRedirect: String
) : BannerAction(VoiceType.DEEP_LINK, title, iconType), Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing either side
     * without the other corrupts the object that is read.
     */
    class Creator : Parcelable.Creator<DeeplinkBannerAction> {
        override fun createFromParcel(parcel: Parcel) = DeeplinkBannerAction(
                title = parcel.readString()!!,
                // A leading 0 marks a null icon type, otherwise the value follows.
                iconType = if (parcel.readInt() == 0) null else parcel.readInt(),
                urlRedirect = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DeeplinkBannerAction>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeeplinkBannerAction> = Creator()
    }

    override fun describeContents() = 0

    /**
     * The icon type is written as a presence flag, 0 or 1, followed by the value only when the
     * flag is 1. This keeps null distinct from 0, which is the declared default.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Copied into a local so that the null check smart-casts an overridden property.
        val iconType = iconType
        if (iconType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconType)
        }
        dest.writeString(urlRedirect)
    }
}
