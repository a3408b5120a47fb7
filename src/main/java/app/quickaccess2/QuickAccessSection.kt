/*
 * Makes a titled group of quick-access items Parcelable by writing and reading its fields by hand.
 */
package app.quickaccess2

import android.os.Parcel
import android.os.Parcelable
import ar.com.zalvafen.galnorix.view.main.components.quickAccess.QuickAccessApiModel

data class QuickAccessSection(val topicName: String, val quickAccessList: List<QuickAccessApiModel>) : Parcelable {
    /**
     * Writes topicName, then the item count, then each item, and createFromParcel must read them
     * in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(topicName)
        quickAccessList.run {
            dest.writeInt(size)
            forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuickAccessSection> {
            override fun createFromParcel(p: Parcel): QuickAccessSection {
                // The !! throws if a null string is read, but writeToParcel always writes the
                // non-null topicName.
                val _topicName = p.readString()!!
                val _quickAccessListSize = p.readInt()
                // Reads back exactly the count that was written: a count of 3 gives three
                // createFromParcel calls on the same parcel.
                val _quickAccessList = (0 until _quickAccessListSize).map {
                    QuickAccessApiModel.CREATOR.createFromParcel(p)
                }
                return QuickAccessSection(
                    topicName = _topicName,
                    quickAccessList = _quickAccessList,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<QuickAccessSection>(size)
        }
    }
}
