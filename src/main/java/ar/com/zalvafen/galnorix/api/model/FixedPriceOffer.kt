/*
 * An offer with an optional title and a list of PackFixedPriceDetail entries, read from JSON and
 * stored in an Android Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FixedPriceOffer(

    val title: String? = null,

    val elements: List<PackFixedPriceDetail> = emptyList()

) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes the title, then the element count, then each element inline. createFromParcel reads
     * the count first to know how many entries to rebuild; for example, a count of 2 is followed
     * by two elements.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeInt(elements.size)
        elements.forEach { it.writeToParcel(this, flags) }
    }

    companion object { @JvmField val CREATOR: Parcelable.Creator<FixedPriceOffer> = Creator() }

    class Creator : Parcelable.Creator<FixedPriceOffer> {
        override fun createFromParcel(parcel: Parcel) = FixedPriceOffer(parcel.readString(),
            List(parcel.readInt()) { PackFixedPriceDetail.CREATOR.createFromParcel(parcel) })
        override fun newArray(size: Int): Array<FixedPriceOffer?> = arrayOfNulls(size)
    }
}
