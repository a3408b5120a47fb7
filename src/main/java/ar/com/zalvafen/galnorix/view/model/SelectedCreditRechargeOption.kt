/*
 * Wraps a chosen CardRechargeOption with optional best-recharge details and makes the pair
 * Parcelable by hand. writeToParcel and Creator.createFromParcel must handle fields in the same
 * order: the nested option first, then the title, then a presence flag followed by the duration,
 * then the amount as a Serializable. Any field added or reordered has to change on both sides, or
 * later reads will pick up the wrong values.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import java.math.BigDecimal

data class SelectedCreditRechargeOption(val cardRechargeOptionSelected: CardRechargeOption,
                                        val bestRechargeTitle:String? = null,
                                        val bestRechargeDuration:Int? = null,
                                        val bestRechargeAmount:BigDecimal? = null):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested option writes its fields inline here, so CardRechargeOption.CREATOR must read
        // them back first, at the same position.
        cardRechargeOptionSelected.writeToParcel(dest, flags)
        dest.writeString(bestRechargeTitle)
        // A presence flag precedes the duration value
        val duration = bestRechargeDuration
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        dest.writeSerializable(bestRechargeAmount)
    }

    class Creator : Parcelable.Creator<SelectedCreditRechargeOption> {
        override fun createFromParcel(parcel: Parcel): SelectedCreditRechargeOption {
            return SelectedCreditRechargeOption(
                CardRechargeOption.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<SelectedCreditRechargeOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedCreditRechargeOption> = Creator()
    }
}
