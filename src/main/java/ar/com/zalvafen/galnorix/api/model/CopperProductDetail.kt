/*
 * Holds a product family, its product names and an optional description, readable from JSON and
 * passable through an Android Parcel. writeToParcel and Creator must handle the fields in the same
 * order: family, products, description.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CopperProductDetail(
    @Json(name = "family") val family: String,
    @Json(name = "products") val products: List<String>,
    @Json(name = "description") val description: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(family)
        dest.writeStringList(products)
        dest.writeString(description)
    }

    class Creator : Parcelable.Creator<CopperProductDetail> {
        override fun createFromParcel(parcel: Parcel): CopperProductDetail =
            CopperProductDetail(parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readString())

        override fun newArray(size: Int): Array<CopperProductDetail?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CopperProductDetail> = Creator()
    }
}
