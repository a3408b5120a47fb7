/*
 * Tracks loading, error and an optional banner for the leading offer, and writes and reads them
 * through a Parcel in one fixed order.
 */
package app.benefits

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.BenefitBanner
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class LeadingOfferUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: BenefitBanner? = null
) : BaseContent<BenefitBanner?>, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)

        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LeadingOfferUiState> {
        override fun createFromParcel(parcel: Parcel) = LeadingOfferUiState(
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcelableCreator<BenefitBanner>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<LeadingOfferUiState?> = arrayOfNulls(size)
    }
}
