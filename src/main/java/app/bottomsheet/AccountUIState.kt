/*
 * Carries account UI flags across a Parcel with hand-written serialization: writeToParcel writes
 * the log-out flag as 1 or 0, then a presence int, and the header enum's name only when one is
 * set. AccountUIStateCreator reads the same sequence back in the same order. CREATOR is exposed as
 * a static field so Parcel-based code can find it.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

/**
 * [Parcelable] account state: whether only log-out is enabled and which sticky header applies.
 */
data class AccountUIState(
    val enableLogOutOnly: Boolean = false,
    val stickyHeaderType: StickyHeaderType? = null,
) : Parcelable {

    class AccountUIStateCreator : Parcelable.Creator<AccountUIState> {

        override fun createFromParcel(parcel: Parcel): AccountUIState =
            AccountUIState(
                enableLogOutOnly = parcel.readInt() != 0,
                stickyHeaderType = if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws if the written name matches no constant of the enum.
                    StickyHeaderType.valueOf(parcel.readString()!!)
                }
            )

        override fun newArray(size: Int): Array<AccountUIState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(if (enableLogOutOnly) 1 else 0)
            if (stickyHeaderType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(stickyHeaderType.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = AccountUIStateCreator()
    }
}
