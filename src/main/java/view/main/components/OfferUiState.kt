/*
 * Screen state for highlighted offers, which starts as loading with no error and no offers, and is
 * written to a Parcel by hand. writeToParcel and createFromParcel must keep the same order:
 * loading flag, error flag, offer count, then each offer. A new field has to go into the same
 * position in both.
 */
package view.main.components

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.HighlightedOffer
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class OfferUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: List<HighlightedOffer> = emptyList()
) : BaseContent<List<HighlightedOffer>>, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (loading) 1 else 0)
        parcel.writeInt(if (error) 1 else 0)
        parcel.writeInt(content.size)
        // Each offer is written inline with no null marker, and the reader relies on
        // HighlightedOffer's creator consuming exactly what its writeToParcel wrote.
        content.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OfferUiState> {
        override fun createFromParcel(parcel: Parcel): OfferUiState {
            val loading = parcel.readInt() != 0
            val error = parcel.readInt() != 0
            // Example: a state with loading false, error true and two offers is read back as 0
            // giving false, 1 giving true, a count of 2, and then two offers.
            val contentSize = parcel.readInt()
            val content = mutableListOf<HighlightedOffer>()
            repeat(contentSize) {
                val offer = parcelableCreator<HighlightedOffer>().createFromParcel(parcel)
                content.add(offer)
            }
            return OfferUiState(loading, error, content)
        }

        override fun newArray(size: Int): Array<OfferUiState?> = arrayOfNulls(size)
    }
}
