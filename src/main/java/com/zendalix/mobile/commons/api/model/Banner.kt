/*
 * Describes a banner with a kind, an optional title, a description and up to two actions. Every
 * field has a default, so an empty JSON object still yields a Banner. Parcelling writes the fields
 * in a fixed order that CREATOR reads back in the same order.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "type") val type: BannerType = BannerType.SUCCESS,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: BannerDescription = BannerDescription(""),
    @Json(name = "primary_action") val primaryAction: BannerAction? = null,
    @Json(name = "secondary_action") val secondaryAction: BannerAction? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        // The description is written inline with no class name, so the reader must know its type
        // and read it with BannerDescription's own creator.
        description.writeToParcel(dest, flags)
        // writeParcelable records the runtime class, so an AppLinkBannerAction is read back
        // through its own CREATOR. A null action is also accepted.
        dest.writeParcelable(primaryAction, flags)
        dest.writeParcelable(secondaryAction, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel) =
                Banner(
                    BannerType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcelableCreator<BannerDescription>().createFromParcel(parcel),
                    parcel.readParcelable<BannerAction?>(Banner::class.java.classLoader),
                    parcel.readParcelable(Banner::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<out Banner?> = arrayOfNulls(size)
        }
    }
}
