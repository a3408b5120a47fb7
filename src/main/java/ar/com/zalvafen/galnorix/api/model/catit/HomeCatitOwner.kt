/*
 * Carries an owner's name, document, optional email and optional payment reference, read from JSON
 * and passed between Android components as a Parcelable. writeToParcel and CREATOR must agree on
 * field order.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitOwner(
    @Json(name = "name") val name: String,
    @Json(name = "document") val document: String,
    @Json(name = "email") val email: String?,
    @Json(name = "payment_reference") val paymentReference: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in declaration order; createFromParcel reads them back in the same
     * order, so reordering either side mixes up fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(document)
        out.writeString(email)
        out.writeString(paymentReference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeCatitOwner> = object : Parcelable.Creator<HomeCatitOwner> {
            // name and document use !! because writeToParcel wrote them from non-null properties.
            override fun createFromParcel(parcel: Parcel): HomeCatitOwner = HomeCatitOwner(
                name = parcel.readString()!!,
                document = parcel.readString()!!,
                email = parcel.readString(),
                paymentReference = parcel.readString()
            )

            override fun newArray(size: Int): Array<HomeCatitOwner?> = arrayOfNulls(size)
        }
    }
}
