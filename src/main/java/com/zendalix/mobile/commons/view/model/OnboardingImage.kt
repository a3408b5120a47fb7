/*
 * Describes an onboarding image by its source string and an optional alt text, serializable to
 * JSON and to a Parcel.
 */
package com.zendalix.mobile.commons.view.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

/**
 * Modelo de datos para imagenes en onboarding
 */
@JsonClass(generateAdapter = true)
data class OnboardingImage(val src: String, val altText: String?) : Parcelable {
    /**
     * Reads src then altText, the order writeToParcel uses; only src must be non-null, while a
     * null altText reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(src)
        parcel.writeString(altText)
    }

    companion object CREATOR : Parcelable.Creator<OnboardingImage> {
        override fun createFromParcel(parcel: Parcel): OnboardingImage {
            return OnboardingImage(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingImage?> {
            return arrayOfNulls(size)
        }
    }
}
