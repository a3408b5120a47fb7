/*
 * Holds the benefits screen state and makes it Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order, because a Parcel stores
 * values by position with no field names.
 */
package app.benefits

import ar.com.zalvafen.galnorix.api.model.BenefitLoyaltyBannerResponse
import android.os.Parcel
import android.os.Parcelable
import view.main.components.BenefitUiState

data class BenefitsScreenUiState(
    val availableBenefitContent: BenefitUiState = BenefitUiState(),
    val activeBenefitContent: BenefitUiState = BenefitUiState(),
    val leadingOfferContent: LeadingOfferUiState = LeadingOfferUiState(),
    val showTopPersonalPayBanner: Boolean = false,
    val loyaltyBannerData: BenefitLoyaltyBannerResponse? = null,
    val userCountry: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        availableBenefitContent.writeToParcel(parcel, flags)
        activeBenefitContent.writeToParcel(parcel, flags)
        leadingOfferContent.writeToParcel(parcel, flags)
        parcel.writeInt(if (showTopPersonalPayBanner) 1 else 0)

        // A 0 or 1 marker comes before the optional loyalty banner so the reader knows whether
        // banner data follows: 0 alone when it is null, otherwise 1 and then the banner.
        if (loyaltyBannerData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            loyaltyBannerData.writeToParcel(parcel, flags)
        }

        // userCountry is non-null, so createFromParcel asserts the read string with !!, which
        // throws if that slot reads back as null.
        parcel.writeString(userCountry)
    }

    companion object CREATOR : Parcelable.Creator<BenefitsScreenUiState> {
        override fun createFromParcel(parcel: Parcel): BenefitsScreenUiState {
            // Arguments are positional and evaluated left to right, which matches the write order
            // above.
            return BenefitsScreenUiState(
                BenefitUiState.CREATOR.createFromParcel(parcel),
                BenefitUiState.CREATOR.createFromParcel(parcel),
                LeadingOfferUiState.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else BenefitLoyaltyBannerResponse.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BenefitsScreenUiState?> = arrayOfNulls(size)
    }
}
