/*
 * Wraps the saved-cards content with loading and error flags and parcels them as two 0/1 ints
 * followed by the content's own record. UiStateCreator reads the flags back in that order and
 * passes the rest of the parcel to SavedCardsContent.CREATOR.
 */
package app.savedcards2

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class SavedCardsUiState(
    override val loading: Boolean = true,
    override val error: Boolean = false,
    override val content: SavedCardsContent = SavedCardsContent(),
) : BaseContent<SavedCardsContent>, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.loading) 1 else 0)
        dest.writeInt(if (this.error) 1 else 0)
        // Content goes last because its record has a variable length.
        this.content.writeToParcel(dest, flags)
    }

    class UiStateCreator : Parcelable.Creator<SavedCardsUiState> {
        override fun createFromParcel(parcel: Parcel): SavedCardsUiState {
            return SavedCardsUiState(
                loading = parcel.readInt() != 0,
                error = parcel.readInt() != 0,
                content = SavedCardsContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SavedCardsUiState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = UiStateCreator()
    }
}
