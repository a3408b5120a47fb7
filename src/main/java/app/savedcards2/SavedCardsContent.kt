/*
 * Holds the saved-cards screen data and flattens it into an Android Parcel by hand. writeToParcel
 * writes the card count, then each card, then a 0/1 presence flag before each nullable parcelable,
 * then the flags and strings. ContentCreator.createFromParcel reads the same sequence back in the
 * same order. CREATOR exposes that creator, which SavedCardsUiState also calls directly to read
 * its nested content.
 */
package app.savedcards2

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.PaymentMethodDebit
import ar.com.zalvafen.galnorix.view.model.AmountToPayModel
import java.util.ArrayList

data class SavedCardsContent(
    val listOfCards: List<PaymentMethodDebit> = emptyList(),
    val selectedPaymentMethod: PaymentMethodDebit? = null,
    val amountToPayModel: AmountToPayModel? = null,
    val isContinueButtonEnabled: Boolean = false,
    val dollarAccepted: Boolean = false,
    val exchangeRate: String? = null,
    val loaderWithDollarToPay: Boolean = false,
    val ccv: String = "",
    val showDiscountForPersonalPay: Boolean = true
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count tells the reader how many card records follow; for example, two cards write 2
        // and then two card records.
        dest.writeInt(this.listOfCards.size)
        for (card in this.listOfCards) {
            card.writeToParcel(dest, flags)
        }
        // Nullable parcelables are preceded by a presence flag
        val selected = this.selectedPaymentMethod
        if (selected == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selected.writeToParcel(dest, flags)
        }
        val amount = this.amountToPayModel
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            amount.writeToParcel(dest, flags)
        }
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero value as true.
        dest.writeInt(if (this.isContinueButtonEnabled) 1 else 0)
        dest.writeInt(if (this.dollarAccepted) 1 else 0)
        // writeString accepts null, so the nullable exchangeRate needs no separate presence flag.
        dest.writeString(this.exchangeRate)
        dest.writeInt(if (this.loaderWithDollarToPay) 1 else 0)
        dest.writeString(this.ccv)
        dest.writeInt(if (this.showDiscountForPersonalPay) 1 else 0)
    }

    class ContentCreator : Parcelable.Creator<SavedCardsContent> {

        override fun createFromParcel(parcel: Parcel): SavedCardsContent {
            val size = parcel.readInt()
            val cards = ArrayList<PaymentMethodDebit>(size)
            var index = 0
            // Reads exactly size card records; a count of 0 skips the loop and yields an empty
            // list.
            while (index != size) {
                cards.add(parcelableCreator<PaymentMethodDebit>().createFromParcel(parcel))
                index++
            }
            // Named arguments are evaluated in the listed order, so every read here must follow
            // writeToParcel's order; changing one side alone shifts all later fields. The !! on
            // ccv holds because ccv is non-null when written.
            return SavedCardsContent(
                listOfCards = cards,
                selectedPaymentMethod = if (parcel.readInt() == 0) null
                else parcelableCreator<PaymentMethodDebit>().createFromParcel(parcel),
                amountToPayModel = if (parcel.readInt() != 0)
                    parcelableCreator<AmountToPayModel>().createFromParcel(parcel) else null,
                isContinueButtonEnabled = parcel.readInt() != 0,
                dollarAccepted = parcel.readInt() != 0,
                exchangeRate = parcel.readString(),
                loaderWithDollarToPay = parcel.readInt() != 0,
                ccv = parcel.readString()!!,
                showDiscountForPersonalPay = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SavedCardsContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ContentCreator()
    }
}
