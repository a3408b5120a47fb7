/*
 * Holds a family's name, type, product links and pending flag, and passes the name, type and flag
 * up to FamilyDetail. It serialises itself to a Parcel as the name, the enum's name, the list
 * count, each ProductLink, then pending as 1 or 0. The Parcel constructor reads these back in
 * exactly that order, so both sides must change together.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeFamilyDetail(
    @Json(name = "family_name") override val familyName: String,
    @Json(name = "family_type") override val familyType: FamilyType,
    @Json(name = "products") val products: List<ProductLink>,
    override val pending: Boolean = false
) : FamilyDetail(familyName, familyType, pending) {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        FamilyType.valueOf(parcel.readString()!!),
        parcel.readInt().let { count ->
            ArrayList<ProductLink>(count).apply {
                repeat(count) {
                    add(parcelableCreator<ProductLink>().createFromParcel(parcel))
                }
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(familyName)
        parcel.writeString(familyType.name)
        parcel.writeInt(products.size)
        products.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (pending) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HomeFamilyDetail> {
        override fun createFromParcel(parcel: Parcel): HomeFamilyDetail = HomeFamilyDetail(parcel)

        override fun newArray(size: Int): Array<HomeFamilyDetail?> = arrayOfNulls(size)
    }
}
