/*
 * Describes a sticky header notice made of two Int values and two enums, and parcels it by hand.
 * The enums travel as their constant names and are restored with valueOf. Because of this, the
 * order of writes in writeToParcel and the order of reads in Creator must match.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType

data class StickyNotification(val description: Int,
                              val descriptionLinkAction: Int,
                              val stickyType: StickyHeaderType,
                              val alert: StickyTypeAlert) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(description)
            writeInt(descriptionLinkAction)
            writeString(stickyType.name)
            writeString(alert.name)
        }
    }

    class Creator : Parcelable.Creator<StickyNotification> {
        override fun createFromParcel(parcel: Parcel): StickyNotification {
            return StickyNotification(parcel.readInt(),
                parcel.readInt(),
                StickyHeaderType.valueOf(parcel.readString()!!),
                StickyTypeAlert.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<StickyNotification?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StickyNotification> = Creator()
    }
}
