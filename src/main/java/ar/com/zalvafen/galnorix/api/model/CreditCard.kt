/*
 * Holds card details that move as JSON through Moshi, with key names set by the @Json annotations,
 * and between Android components as a Parcel. writeToParcel and CREATOR must keep the same order:
 * number, ccv, brand name, expiration date, name on card, the save flag as an int, then the
 * nullable id.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditCard(
        @Json(name = "number") val number: String,
        @Json(name = "card_verification_value") val ccv: String,
        @Json(name = "brand") val brand: CardBrand,
        @Json(name = "expiration_date") val expirationDate: String,
        @Json(name = "name_on_card") val nameOnCard: String,
        @Json(name = "save_method") var saveInfo: Boolean,
        @Json(name = "id") val id: String? = null
): Parcelable {
        companion object {
                @JvmField
                val CREATOR = object: Parcelable.Creator<CreditCard> {
                        override fun createFromParcel(parcel: Parcel): CreditCard {
                                // Reads the fields in the exact order writeToParcel wrote them.
                                // Each !! read fails on a null string, and CardBrand.valueOf
                                // throws if the stored name is not a constant of that enum.
                                return CreditCard(parcel.readString()!!, parcel.readString()!!, CardBrand.valueOf(parcel.readString()!!),
                                        parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcel.readString())
                        }

                        override fun newArray(size: Int): Array<CreditCard?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeString(number)
                        writeString(ccv)
                        writeString(brand.name)
                        writeString(expirationDate)
                        writeString(nameOnCard)
                        writeInt(if (saveInfo) 1 else 0)
                        writeString(id)
                }
        }
}
