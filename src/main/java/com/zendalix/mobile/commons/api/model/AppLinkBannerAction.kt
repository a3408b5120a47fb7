/*
 * A banner action that opens a redirect URL, fixed to VoiceType.APP_LINK in the base class and
 * mapped from the JSON keys text, icon_type and url_redirect. It writes its own parcel layout and
 * has its own CREATOR, so a parcelled instance comes back as this subclass rather than as a plain
 * BannerAction.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppLinkBannerAction(
    @Json(name = "text") override val title: String,
    @Json(name = "icon_type") override val iconType: Int? = 0,
    @Json(name = "url_redirect") val urlRedirect: String
): BannerAction(VoiceType.APP_LINK, title, iconType), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Presence flag first, then the value only when present
        val iconType = iconType
        // A null icon type survives the round trip as null rather than turning into the default 0.
        if (iconType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconType)
        }
        dest.writeString(urlRedirect)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppLinkBannerAction> = object : Parcelable.Creator<AppLinkBannerAction> {
            override fun createFromParcel(parcel: Parcel) =
                AppLinkBannerAction(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<out AppLinkBannerAction?> = arrayOfNulls(size)
        }
    }
}
