/*
 * Holds two lists of saved cards, a general list and an auto-debit list, and moves them across a
 * Parcel by hand. writeToParcel writes each list as a count followed by its cards. The nested
 * creator reads them back in the same order, so the two sides must change together. Equality and
 * hashing compare list contents, not identity.
 */
package unnamed

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.SavedCard

class SavedCardsFlowContent(
    val listOfSavedCards: List<SavedCard> = emptyList(),
    val listOfSavedCardsByAutoDebit: List<SavedCard> = emptyList(),
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedCardsFlowContent> = SavedCardsFlowContentCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedCardsFlowContent) return false

        if (listOfSavedCards != other.listOfSavedCards) return false
        if (listOfSavedCardsByAutoDebit != other.listOfSavedCardsByAutoDebit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = listOfSavedCards.hashCode()
        result = 31 * result + listOfSavedCardsByAutoDebit.hashCode()
        return result
    }

    override fun toString(): String {
        return "SavedCardsFlowContent(listOfSavedCards=$listOfSavedCards, listOfSavedCardsByAutoDebit=$listOfSavedCardsByAutoDebit)"
    }

    /**
     * Layout is the first list's size, its cards, then the second list's size and its cards; an
     * empty list writes just a zero.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(listOfSavedCards.size)
        listOfSavedCards.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(listOfSavedCardsByAutoDebit.size)
        listOfSavedCardsByAutoDebit.forEach { it.writeToParcel(dest, flags) }

    }

    internal class SavedCardsFlowContentCreator : Parcelable.Creator<SavedCardsFlowContent> {
        override fun createFromParcel(parcel: Parcel): SavedCardsFlowContent {
            // Kotlin evaluates named arguments in the order written, so the first count and its
            // cards are read before the second count; swapping these lines would break the match
            // with the write order.
            return SavedCardsFlowContent(
                listOfSavedCards = (0 until parcel.readInt()).map { parcelableCreator<SavedCard>().createFromParcel(parcel) },
                listOfSavedCardsByAutoDebit = (0 until parcel.readInt()).map { parcelableCreator<SavedCard>().createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<SavedCardsFlowContent?> {
            return arrayOfNulls(size)
        }

    }
}
