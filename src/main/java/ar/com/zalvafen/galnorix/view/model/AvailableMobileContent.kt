/*
 * Carries a money credit, an internet balance and an unlimited-data flag. It writes them to an
 * Android Parcel by hand, nested objects first and the flag last as an int.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class AvailableMobileContent(
    val credit: MoneyContent = MoneyContent(),
    val internet: InternetBalanceContent = InternetBalanceContent(),
    val isUnlimitedData: Boolean = false
):Parcelable {
    override fun describeContents(): Int {
        return  0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            credit.writeToParcel(dest, flags)
            internet.writeToParcel(dest, flags)
            // This is written after both nested objects, so the Creator must read it last; 1 means
            // unlimited.
            writeInt(if (isUnlimitedData) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AvailableMobileContent> {
        override fun createFromParcel(parcel: Parcel): AvailableMobileContent {
            return with(parcel) {
                // Each nested CREATOR reads exactly what its own writeToParcel wrote, which leaves
                // the parcel position lined up for the trailing flag read.
                AvailableMobileContent(
                    MoneyContent.CREATOR.createFromParcel(this),
                    InternetBalanceContent.CREATOR.createFromParcel(this),
                    readInt() !=0
                )
            }
        }

        override fun newArray(size: Int): Array<AvailableMobileContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableMobileContent> = Creator()
    }
}
