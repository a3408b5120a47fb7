/*
 * Holds total and unused internet amounts with their detail items, defaulting to zero and an empty
 * list, and makes them parcelable. The two amounts go as serializables, then the list as a count
 * followed by each item, which DetailAvailableContent writes in place.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class InternetDetailContent(
    val totalAmount: BigDecimal = BigDecimal(0),
    val unusedAmount: BigDecimal = BigDecimal(0),
    val details: List<DetailAvailableContent> = emptyList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InternetDetailContent> = object :
            Parcelable.Creator<InternetDetailContent> {
            override fun createFromParcel(parcel: Parcel) : InternetDetailContent {

                val totalAmount = parcel.readSerializable() as BigDecimal
                val unusedAmount = parcel.readSerializable() as BigDecimal

                // The size must be read just before the items, as written; for example, a count of
                // 2 reads two consecutive item blocks.
                val listSize = parcel.readInt()
                val details = mutableListOf<DetailAvailableContent>()
                for (i in 0 until listSize)
                    details.add(DetailAvailableContent.CREATOR.createFromParcel(parcel))

                return InternetDetailContent(totalAmount, unusedAmount, details)
            }
            override fun newArray(size: Int): Array<InternetDetailContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        dest.writeInt(details.size)
        details.forEach { item -> item.writeToParcel(dest, flags)}
    }
}
