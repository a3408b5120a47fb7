/*
 * Holds a prepaid extras block with an optional title and a list of elements, decoded from JSON
 * and passed between Android components as a Parcel. The Parcel layout is the title, then the
 * element count, then each element's own Parcel data, and createFromParcel reads them back in
 * exactly that order.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass


/**
 * When elements is absent from JSON, the default from emptyList() is used.
 */
@JsonClass(generateAdapter = true)
data class ExtraPrepaid(
    @Json(name = "title") val title: String?,
    @Json(name = "elements") val elements: List<ExtraPrepaidElement> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            // The count tells createFromParcel how many elements follow; two elements, for
            // example, write 2 and then two element payloads.
            writeInt(elements.size)
            for (element in elements) {
                element.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraPrepaid> =
            object : Parcelable.Creator<ExtraPrepaid> {
                override fun createFromParcel(parcel: Parcel): ExtraPrepaid {
                    return parcel.run {
                        val title = readString()
                        val size = readInt()
                        val list: MutableList<ExtraPrepaidElement> = mutableListOf()
                        repeat(size) {
                            // Uses the Parcelize creator for ExtraPrepaidElement, which pairs with
                            // the element.writeToParcel calls above.
                            list.add(parcelableCreator<ExtraPrepaidElement>().createFromParcel(parcel))
                        }
                        ExtraPrepaid(title, list)
                    }
                }

                override fun newArray(size: Int) = arrayOfNulls<ExtraPrepaid>(size)
            }
    }
}
