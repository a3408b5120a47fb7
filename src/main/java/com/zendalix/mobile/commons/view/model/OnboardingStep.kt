/*
 * Models one onboarding step: a required id plus an optional HTML title and description and
 * optional app and web images, readable from JSON and passable through a Parcel. Parceling writes
 * a flag before every nullable part, either 1 followed by the nested object's own data or 0 alone,
 * and the Parcel constructor reads the same sequence back in the same order.
 */
package com.zendalix.mobile.commons.view.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Modelo de datos para un paso del onboarding
 */
@JsonClass(generateAdapter = true)
data class OnboardingStep(
    val id : String,
    val title : HtmlText?,
    val description : HtmlText?,
    @Json(name = "app_image")
    val appImage : OnboardingImage?,
    @Json(name = "web_image")
    val webImage : OnboardingImage?
) : Parcelable {
    /**
     * Each flag is read before the nested CREATOR call; with title null and description present,
     * the parcel holds id, 0, 1, the description html, then the two image flags.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else HtmlText.CREATOR.createFromParcel(parcel) ,
        if (parcel.readInt() == 0) null  else HtmlText.CREATOR.createFromParcel(parcel) ,
        if (parcel.readInt() == 0) null  else OnboardingImage.CREATOR.createFromParcel(parcel) ,
        if (parcel.readInt() == 0) null  else OnboardingImage.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (title == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (description == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
        if (appImage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            appImage.writeToParcel(parcel, flags)
        }
        if (webImage == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            webImage.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<OnboardingStep> {
        override fun createFromParcel(parcel: Parcel): OnboardingStep {
            return OnboardingStep(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingStep?> {
            return arrayOfNulls(size)
        }
    }
}
