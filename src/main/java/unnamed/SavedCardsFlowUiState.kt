/*
 * Screen state for the saved-cards flow, combining loading, error and auto-debit flags with the
 * card content, with parceling written by hand. A fresh instance starts with loading set to true
 * and empty content.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.model.BaseContent

data class SavedCardsFlowUiState(override val loading: Boolean = true, override val error: Boolean = false,
    val hasAutoDebit:Boolean = false,
    override val content: SavedCardsFlowContent = SavedCardsFlowContent(),
): BaseContent<SavedCardsFlowContent>, Parcelable {

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SavedCardsFlowUiState> = SavedCardsFlowUiStateCreator()
    }

    override fun describeContents(): Int{
        return 0
    }

    /**
     * Booleans are written as 1 or 0 in the order loading, error, hasAutoDebit, followed by the
     * content in its own layout. The creator reads back in that same order and treats any non-zero
     * int as true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int){
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (error) 1 else 0)
        dest.writeInt(if (hasAutoDebit) 1 else 0)
        content.writeToParcel(dest, flags)
    }

    internal class SavedCardsFlowUiStateCreator: Parcelable.Creator<SavedCardsFlowUiState> {
        override fun createFromParcel(parcel: Parcel): SavedCardsFlowUiState {
            return SavedCardsFlowUiState(
                loading = parcel.readInt() != 0,
                error = parcel.readInt() != 0,
                hasAutoDebit = parcel.readInt() != 0,
                content = SavedCardsFlowContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SavedCardsFlowUiState?> {
            return arrayOfNulls(size)
        }

    }
}
