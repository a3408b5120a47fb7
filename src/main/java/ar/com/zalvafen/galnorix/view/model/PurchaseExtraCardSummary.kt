/*
 * Carries one purchasable option pack's display data between Android components by flattening it
 * into a Parcel by hand. writeToParcel and Creator.createFromParcel must handle the same fields in
 * the same order, or every later field is read from the wrong position. The companion CREATOR
 * exposes the creator as the static field Android looks up when it rebuilds the object.
 */
package ar.com.zalvafen.galnorix.view.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Duration
import ar.com.zalvafen.galnorix.api.model.OptionPackType
import java.math.BigDecimal

data class PurchaseExtraCardSummary(
    val id: String,
    val name: String,
    val duration: Duration,
    val price: String,
    val priceValue: BigDecimal,
    val type: OptionPackType,
    val category: String?,
    val isRtd: Boolean,
    val isBestDeal: Boolean,
    val paymentMethod: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Booleans are written as ints 1 or 0 and the enum as its name string, so createFromParcel
     * must decode them the same way; a new field must go at the same position in both methods.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        duration.writeToParcel(dest, flags)
        dest.writeString(price)
        dest.writeSerializable(priceValue)
        dest.writeString(type.name)
        dest.writeString(category)
        dest.writeInt(if (isRtd) 1 else 0)
        dest.writeInt(if (isBestDeal) 1 else 0)
        dest.writeString(paymentMethod)
    }

    class Creator : Parcelable.Creator<PurchaseExtraCardSummary> {
        /**
         * Reads the fields back in write order. The !! means a null id, name, price, type or
         * paymentMethod in the parcel throws, while category may be null.
         */
        override fun createFromParcel(parcel: Parcel): PurchaseExtraCardSummary =
            PurchaseExtraCardSummary(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                duration = parcelableCreator<Duration>().createFromParcel(parcel),
                price = parcel.readString()!!,
                priceValue = parcel.readSerializable() as BigDecimal,
                type = enumValueOf(parcel.readString()!!),
                category = parcel.readString(),
                isRtd = parcel.readInt() != 0,
                isBestDeal = parcel.readInt() != 0,
                paymentMethod = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<PurchaseExtraCardSummary?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseExtraCardSummary> = Creator()
    }
}
