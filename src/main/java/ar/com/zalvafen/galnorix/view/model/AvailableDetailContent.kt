/*
 * Holds a roaming flag, local and roaming data balances and an optional credit, and writes them to
 * and reads them from an Android Parcel by hand. The write and read steps must keep the same field
 * order: the flag, local data, roaming data, then a presence int, with the credit following only
 * when it is non-null.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class AvailableDetailContent(
    val isRoaming: Boolean = false,
    val localData: AvailableDataContent = AvailableDataContent(),
    val roamingData: AvailableDataContent = AvailableDataContent(),
    val credit: AvailableCreditContent? = null
):Parcelable {


    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            writeInt(if (isRoaming) 1 else 0)
            localData.writeToParcel(dest, flags)
            roamingData.writeToParcel(dest, flags)
            // Presence flag for the optional credit
            if(credit==null) writeInt(0)
            else {
                writeInt(1)
                credit?.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<AvailableDetailContent> {
        override fun createFromParcel(parcel: Parcel): AvailableDetailContent {
            return with(parcel) {

                // Kotlin evaluates arguments left to right, so these reads run in exactly the
                // order writeToParcel wrote the fields.
                AvailableDetailContent(readInt() != 0,
                    AvailableDataContent.CREATOR.createFromParcel(this),
                    AvailableDataContent.CREATOR.createFromParcel(this),
                    if (readInt() == 0) null else AvailableCreditContent.CREATOR.createFromParcel(this))
            }
        }

        override fun newArray(size: Int): Array<AvailableDetailContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDetailContent> = Creator()
    }
}
