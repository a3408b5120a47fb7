/*
 * Holds the settings for one registry screen and packs them into a Parcel so they can pass between
 * Android components. writeToParcel and CREATOR must handle the same four fields in the same
 * order.
 */
package ar.com.zalvafen.login.models

import android.os.Parcel
import android.os.Parcelable

data class RegistryViewConfig(
    val page: RegistryPage,
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    val secondaryButtonIsVisibe: Boolean = false
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(page.name)
        dest.writeString(primaryButtonText)
        dest.writeString(secondaryButtonText)
        // The Boolean is written as 1 or 0 and read back as true for any nonzero value.
        dest.writeInt(if (secondaryButtonIsVisibe) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RegistryViewConfig> {
        /**
         * Fields are read in the order they were written. RegistryPage.valueOf throws on an
         * unknown name, and each !! throws if a null string comes back.
         */
        override fun createFromParcel(parcel: Parcel): RegistryViewConfig {
            return RegistryViewConfig(
                RegistryPage.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RegistryViewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
