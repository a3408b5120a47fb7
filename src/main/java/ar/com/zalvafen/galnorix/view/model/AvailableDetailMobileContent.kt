/*
 * Holds an internet summary plus limited and unlimited lists of detail items, and flattens them
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must walk the same
 * sequence: the internet block, then the limited count and items, then the unlimited count and
 * items. Nested types write and read their own fields at the current parcel position, so there are
 * no separators between the blocks.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable

data class AvailableDetailMobileContent(
    val internet: InternetDetailContent = InternetDetailContent(),

    val limitedContent: List<DetailAvailableContent> = emptyList(),
    val unlimitedContent: List<DetailAvailableContent> = emptyList()
    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDetailMobileContent> = object :
            Parcelable.Creator<AvailableDetailMobileContent> {
            override fun createFromParcel(parcel: Parcel): AvailableDetailMobileContent {

                // The nested block is read from the parcel's current position, so it must come
                // first, as it does in writeToParcel.
                val internet = InternetDetailContent.CREATOR.createFromParcel(parcel)

                // Each list is prefixed by its size, and a count of 0 skips the loop and yields an
                // empty list.
                val listLimitedSize = parcel.readInt()
                val limitedContent = mutableListOf<DetailAvailableContent>()
                for (i in 0 until listLimitedSize)
                    limitedContent.add(DetailAvailableContent.CREATOR.createFromParcel(parcel))

                val listUnlimitedSize = parcel.readInt()
                val unlimitedContent = mutableListOf<DetailAvailableContent>()
                for (i in 0 until listUnlimitedSize)
                    unlimitedContent.add(DetailAvailableContent.CREATOR.createFromParcel(parcel))

                return AvailableDetailMobileContent(internet, limitedContent, unlimitedContent)
            }

            override fun newArray(size: Int): Array<AvailableDetailMobileContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        internet.writeToParcel(dest, flags)

        dest.writeInt(limitedContent.size)
        limitedContent.forEach { item -> item.writeToParcel(dest, flags)}

        dest.writeInt(unlimitedContent.size)
        unlimitedContent.forEach { item -> item.writeToParcel(dest, flags)}
    }
}
