/*
 * Models a telephone family as a FamilyDetail of type TELEPHONE that holds its product details and
 * a pending flag. Moshi reads it from JSON, and Android passes it between components as a
 * Parcelable. The writer and Creator must agree on the field order: name, product count, each
 * product, then pending stored as 1 for true and 0 for false.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomeTelephoneFamilyDetail(
    @Json(name = "family_name")
    override val familyName: String,
    val products: List<ProductsDetails>,
    override val pending: Boolean = false
) : FamilyDetail(
    familyName,
    FamilyType.TELEPHONE
), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(familyName)
        parcel.writeInt(products.size)
        // Elements are written inline with no class name, so reading them back depends on the
        // creator of ProductsDetails.
        products.forEach { product ->
            product.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (pending) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HomeTelephoneFamilyDetail> {
        override fun createFromParcel(parcel: Parcel): HomeTelephoneFamilyDetail {
            // Throws if the parcel holds a null string at this position.
            val familyName = parcel.readString()!!
            val products = mutableListOf<ProductsDetails>().apply {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<ProductsDetails>().createFromParcel(parcel))
                }
            }
            val pending = parcel.readInt() != 0
            return HomeTelephoneFamilyDetail(familyName, products, pending)
        }

        override fun newArray(size: Int): Array<HomeTelephoneFamilyDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeTelephoneFamilyDetail> = Creator()
    }
}
