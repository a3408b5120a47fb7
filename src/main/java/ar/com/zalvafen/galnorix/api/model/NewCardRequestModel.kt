/*
 * Describes a request to register a new payment card, with snake_case JSON keys read and written
 * through Moshi, and it can also be passed between Android components as a Parcelable.
 * writeToParcel and the CREATOR handle the six fields in one fixed order, so the two must change
 * together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewCardRequestModel(

        @Json(name = "number")
        val number: String,

        @Json(name = "type")
        val type: CardType,

        @Json(name = "security_code")
        val securityCode: String,

        @Json(name = "expiration_date")
        val expirationDate: String,

        @Json(name = "brand")
        val brand: CardBrand,

        @Json(name = "save")
        val save: Boolean = true

) : Parcelable {

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NewCardRequestModel> = object : Parcelable.Creator<NewCardRequestModel> {
            // Reads the fields in exactly the order writeToParcel wrote them, and rebuilds the
            // enums from their names with valueOf, which throws on a name the enum does not
            // contain.
            override fun createFromParcel(source: Parcel) = NewCardRequestModel(
                    source.readString()!!,
                    CardType.valueOf(source.readString()!!),
                    source.readString()!!,
                    source.readString()!!,
                    CardBrand.valueOf(source.readString()!!),
                    source.readInt() != 0)

            override fun newArray(size: Int): Array<NewCardRequestModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(number)
        writeString(type.name)
        writeString(securityCode)
        writeString(expirationDate)
        writeString(brand.name)
        // The flag is stored as 1 or 0 and read back as "not zero", so a false value survives the
        // round trip.
        writeInt((if (save) 1 else 0))
    }
}
