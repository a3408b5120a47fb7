/*
 * Carries internet totals with a list of detail entries and writes them to a Parcel for passing
 * between Android components.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.ArrayList

data class InternetContent(val totalAmount: BigDecimal = BigDecimal(0),
                      val unusedAmount: BigDecimal = BigDecimal(0),
                      val details: List<DetailContent> = listOf()) : Parcelable {
    companion object CREATOR : Parcelable.Creator<InternetContent> {
        override fun createFromParcel(parcel: Parcel): InternetContent {
            return InternetContent(
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    ArrayList<DetailContent>().apply { repeat(parcel.readInt()) { add(DetailContent.CREATOR.createFromParcel(parcel)) } }
            )
        }

        override fun newArray(size: Int): Array<InternetContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(totalAmount)
        dest.writeSerializable(unusedAmount)
        // The length goes first so the reader knows how many entries follow, and an empty list is
        // just a zero count.
        dest.writeInt(details.size)
        details.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0
}
