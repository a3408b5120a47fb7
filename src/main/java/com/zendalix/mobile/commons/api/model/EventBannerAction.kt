package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * [BannerAction] with event configuration.
 */
@JsonClass(generateAdapter = true)
class EventBannerAction(
        /** Title to show on the button. */
        @Json(name = "text") override val title: String,
        /** Icon type for this banner action. */
        @Json(name = "icon_type") override val iconType: Int? = 0,
        /** URL to be redirected. */
        @Json(name = "url_redirect") val urlRedirect: String
) : BannerAction(VoiceType.EVENT, title, iconType), Parcelable {

    class Creator : Parcelable.Creator<EventBannerAction> {
        override fun createFromParcel(parcel: Parcel) = EventBannerAction(
                title = parcel.readString()!!,
                // A leading 0 marks a null icon type, otherwise the value follows.
                iconType = if (parcel.readInt() == 0) null else parcel.readInt(),
                urlRedirect = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<EventBannerAction>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventBannerAction> = Creator()
    }

    override fun describeContents() = 0

    /**
     * Field order and the icon flag encoding must match Creator.createFromParcel. A null icon
     * writes 0, and a present one writes 1 and then the value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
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
