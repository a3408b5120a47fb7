/*
 * Carries five bottom bar tab flags across a Parcel. writeToParcel writes each flag as 1 or 0, and
 * BottomBarUIStateCreator reads them back, treating any nonzero int as true. Reading depends on
 * the exact field order: home, plan, benefits, more, transactional.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable

/**
 * [Parcelable] state of which bottom bar tabs are enabled.
 *
 */
data class BottomBarUIState(
    val homeEnabled: Boolean = true,
    val planEnabled: Boolean = true,
    val benefitsEnabled: Boolean = true,
    val moreEnabled: Boolean = true,
    val transactionalEnabled: Boolean = true,
) : Parcelable {

    class BottomBarUIStateCreator : Parcelable.Creator<BottomBarUIState> {

        /**
         * Reads must mirror the order in writeToParcel. Because every value is an int, swapping
         * two lines would silently assign one tab's flag to another.
         */
        override fun createFromParcel(parcel: Parcel): BottomBarUIState =
            BottomBarUIState(
                homeEnabled = parcel.readInt() != 0,
                planEnabled = parcel.readInt() != 0,
                benefitsEnabled = parcel.readInt() != 0,
                moreEnabled = parcel.readInt() != 0,
                transactionalEnabled = parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<BottomBarUIState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(if (homeEnabled) 1 else 0)
            writeInt(if (planEnabled) 1 else 0)
            writeInt(if (benefitsEnabled) 1 else 0)
            writeInt(if (moreEnabled) 1 else 0)
            writeInt(if (transactionalEnabled) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BottomBarUIStateCreator()
    }

}
