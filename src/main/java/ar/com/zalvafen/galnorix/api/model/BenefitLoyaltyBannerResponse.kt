/*
 * Lets a banner response, made of three strings and an action link, pass through an Android Parcel
 * and be read back. writeToParcel writes title, description and icon, then hands the parcel to the
 * action, and Creator reads the same fields in the same order, so the two sides must change
 * together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BenefitLoyaltyBannerResponse(val title: String, val description: String,
                                        val icon: String, val action: ActionLink) : Parcelable {
    class Creator : Parcelable.Creator<BenefitLoyaltyBannerResponse> {
        /**
         * If any of the three strings comes back null, the !! checks throw.
         */
        override fun createFromParcel(parcel: Parcel): BenefitLoyaltyBannerResponse =
            BenefitLoyaltyBannerResponse(title = parcel.readString()!!, description = parcel.readString()!!,
                icon = parcel.readString()!!, action = ActionLink.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<out BenefitLoyaltyBannerResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(icon)
        action.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitLoyaltyBannerResponse> = Creator()
    }
}
