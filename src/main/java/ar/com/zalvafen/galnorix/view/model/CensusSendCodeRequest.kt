/*
 * Bundles the current and new owner, a transaction id and optional invoice addresses so the
 * request can pass through a Parcel. writeToParcel and the Parcel constructor must keep one order:
 * both owners, the id, a presence flag, then a count and each address.
 */
package ar.com.zalvafen.galnorix.view.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.CatitOwner
import ar.com.zalvafen.galnorix.api.model.InvoiceAddress

data class CensusSendCodeRequest(
    val currentOwner: CatitOwner,
    val newOwner: CatitOwner,
    val transactionId: String,
    val invoiceAddress: List<InvoiceAddress>?) : Parcelable {

    /**
     * Reads back in the order writeToParcel wrote; a flag of 0 restores null, so a null list stays
     * apart from an empty one.
     */
    constructor(parcel: Parcel) : this(
        CatitOwner.CREATOR.createFromParcel(parcel),
        CatitOwner.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            // The count follows the flag; a count of 2 reads two addresses in turn.
            val size = parcel.readInt()
            List(size) { parcelableCreator<InvoiceAddress>().createFromParcel(parcel) }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        currentOwner.writeToParcel(parcel, flags)
        newOwner.writeToParcel(parcel, flags)
        parcel.writeString(transactionId)
        invoiceAddress.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { address -> address.writeToParcel(parcel, flags) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CensusSendCodeRequest> {
        override fun createFromParcel(parcel: Parcel): CensusSendCodeRequest {
            return CensusSendCodeRequest(parcel)
        }

        override fun newArray(size: Int): Array<CensusSendCodeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
