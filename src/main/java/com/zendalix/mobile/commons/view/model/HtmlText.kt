/*
 * Wraps an HTML string so it can travel through JSON and through an Android Parcel.
 */
package com.zendalix.mobile.commons.view.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * Modelo de datos para texto en formato HTML
 */
@JsonClass(generateAdapter = true)
data class HtmlText(val html: String) : Parcelable {
    /**
     * Reads the single string written by writeToParcel; a null string in the parcel throws here
     * because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(html)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HtmlText> {
        override fun createFromParcel(parcel: Parcel): HtmlText {
            return HtmlText(parcel)
        }

        override fun newArray(size: Int): Array<HtmlText?> {
            return arrayOfNulls(size)
        }
    }


}
