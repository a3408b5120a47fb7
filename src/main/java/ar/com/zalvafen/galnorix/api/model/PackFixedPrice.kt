/*
 * Holds a titled list of fixed-price elements with an optional pack type, read from JSON by a
 * generated Moshi adapter and passed between Android components as a Parcelable whose write and
 * read orders must match.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackFixedPrice(
    @Json(name = "type") val type: OptionPackType?,
    @Json(name = "title") val title: String?,
    @Json(name = "elements") val elements: List<PackFixedPriceElement> = emptyList(),
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present type is written as 1 followed by its enum name, and an absent one as a lone 0,
        // so the reader knows whether a name follows.
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeString(title)
        // The element count comes first so createFromParcel knows how many elements to read.
        parcel.writeInt(elements.size)
        elements.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<PackFixedPrice> {
        override fun createFromParcel(parcel: Parcel): PackFixedPrice = PackFixedPrice(
            type = if (parcel.readInt() == 0) null else OptionPackType.valueOf(parcel.readString()!!),
            title = parcel.readString(),
            elements = parcel.readInt().let { size ->
                mutableListOf<PackFixedPriceElement>().also { list ->
                    for (i in 0 until size) list.add(PackFixedPriceElement.CREATOR.createFromParcel(parcel))
                }
            },
        )

        override fun newArray(size: Int): Array<PackFixedPrice?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field when unparcelling, so it is exposed with
         * JvmField.
         */
        @JvmField val CREATOR: Parcelable.Creator<PackFixedPrice> = Creator()
    }
}
