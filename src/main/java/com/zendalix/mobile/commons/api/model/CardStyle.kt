/*
 * Wraps an optional Style as a Moshi JSON model that can also travel in an Android Parcel. In
 * Parcel form it is an int presence flag followed, when the flag is 1, by the enum constant's
 * name. The Parcel constructor reverses this with Style.valueOf.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardStyle(@Json(name = "card_style") val cardStyle: Style?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.let {
            val hasValue = it.readInt()
            // valueOf throws IllegalArgumentException if the written name matches no Style
            // constant.
            if (hasValue == 0) null else Style.valueOf(it.readString()!!)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (cardStyle == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(cardStyle.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardStyle> {
            override fun createFromParcel(parcel: Parcel): CardStyle {
                return CardStyle(parcel)
            }

            override fun newArray(size: Int): Array<CardStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
