/*
 * Base type for banner buttons, holding an optional voice type, a title and an icon type that
 * defaults to 0 but may be null. Each nullable field is parcelled as a 0 or 1 presence flag,
 * followed by the value only when it is present. CREATOR reads the flags and values in that same
 * order.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable

open class BannerAction(
    val type: VoiceType? = null,
    open val title: String,
    open val iconType: Int? = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type?.let {
            1
        } ?: 0)
        type?.let {
            dest.writeString(it.name)
        }
        dest.writeString(title)
        dest.writeInt(iconType?.let {
            1
        } ?: 0)
        iconType?.let {
            dest.writeInt(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerAction> = object : Parcelable.Creator<BannerAction> {
            // Always builds a plain BannerAction. A subclass that overrides writeToParcel with
            // another layout needs its own CREATOR to be read back.
            override fun createFromParcel(parcel: Parcel) =
                BannerAction(
                    parcel.readInt().run {
                        if (this != 0) {
                            VoiceType.valueOf(parcel.readString()!!)
                        } else {
                            null
                        }
                    },
                    parcel.readString()!!,
                    parcel.readInt().run {
                        if (this != 0) {
                            parcel.readInt()
                        } else {
                            null
                        }
                    }
                )

            override fun newArray(size: Int): Array<out BannerAction?> = arrayOfNulls(size)
        }
    }
}
