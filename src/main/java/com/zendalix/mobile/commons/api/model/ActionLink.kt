/*
 * Holds a labelled redirect with a link kind, read from JSON through its generated Moshi adapter
 * and passed between Android components as a Parcelable. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActionLink(
    val label: String = "",
    val redirect: String = "",
    val type: Type = Type.UNKNOWN
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(redirect)
        // The enum is stored by name. Reading it back with valueOf throws IllegalArgumentException
        // if the name is not a constant of Type.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLink> = object : Parcelable.Creator<ActionLink> {
            override fun createFromParcel(parcel: Parcel) =
                ActionLink(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Type.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<ActionLink?> = arrayOfNulls(size)

        }
    }
}
