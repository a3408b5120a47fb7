/*
 * Holds the optional pack detail and the payment methods for the selector, and writes them to a
 * Parcel by hand. writeToParcel and CREATOR.createFromParcel must use the same order: presence
 * flag, pack detail, count, then each method. Changing either side alone misreads every later
 * field.
 */
package fixedprice.nightpacks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PaymentMethodBill

/** Content held by [FixedPricePaymentSelectorUiState]. */
data class FixedPricePaymentSelectorContent(
    val packDetail: FixedPricePackDetail? = null,
    val paymentMethods: List<PaymentMethodBill> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the optional pack detail
        if (packDetail == null) {
            // A 0 marks an absent pack. createFromParcel reads this int first and skips the pack
            // when it is 0.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            packDetail.writeToParcel(dest, flags)
        }
        // The count goes before the items so the reader knows how many to read. For two methods,
        // the parcel holds 2 followed by the two bills.
        dest.writeInt(paymentMethods.size)
        for (bill in paymentMethods) {
            bill.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FixedPricePaymentSelectorContent> {
            override fun createFromParcel(parcel: Parcel): FixedPricePaymentSelectorContent {
                val packDetail =
                    if (parcel.readInt() == 0) null else FixedPricePackDetail.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                // The list is preallocated with the count read back.
                val paymentMethods = ArrayList<PaymentMethodBill>(size)
                repeat(size) {
                    // Each bill is read with the parcelize creator, so this must match how
                    // PaymentMethodBill writes itself.
                    paymentMethods.add(parcelableCreator<PaymentMethodBill>().createFromParcel(parcel))
                }
                return FixedPricePaymentSelectorContent(
                    packDetail = packDetail,
                    paymentMethods = paymentMethods,
                )
            }

            override fun newArray(size: Int): Array<FixedPricePaymentSelectorContent?> =
                arrayOfNulls(size)
        }
    }
}
