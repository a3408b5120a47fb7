/*
 * Holds the display fields of one fixed-price pack element: texts, a Tag and an optional
 * ActionLink. Moshi builds it from JSON, and it is carried across Android components as a
 * Parcelable. Strings are written with writeString, which accepts null, the Tag goes through
 * writeParcelable, and the action sits behind a 1/0 flag. CREATOR reads them back in the identical
 * order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.view.model.Tag

@JsonClass(generateAdapter = true)
data class PackFixedPriceElement(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "category")
    val category: String? = null,
    @Json(name = "subtype")
    val subtype: String? = null,
    @Json(name = "tag")
    val tag: Tag? = null,
    @Json(name = "action")
    val action: ActionLink? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(category)
        dest.writeString(subtype)
        // writeParcelable records the concrete class, so reading it back needs a class loader,
        // taken here from this class.
        dest.writeParcelable(tag, flags)
        if (action == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            action.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackFixedPriceElement> {
            override fun createFromParcel(parcel: Parcel): PackFixedPriceElement {
                // Kotlin evaluates these arguments left to right, which keeps the sequential reads
                // in the same order as writeToParcel.
                return PackFixedPriceElement(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<Tag>(PackFixedPriceElement::class.java.classLoader),
                    if (parcel.readInt() == 0) null else ActionLink.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PackFixedPriceElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
