/*
 * Holds payment card fields for JSON, handled by the CreditCardDataJsonAdapter in this package,
 * and for Parcel transfer; only securityCode is required and every other field may be null. The
 * parcel layout follows constructor order, and the nullable Boolean is stored as a presence flag
 * followed by its value.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreditCardData(
        val id: String? = null,
        val number: String? = null,
        val type: String? = null,
        @Json(name = "brand_name") val brandName: String? = null,
        @Json(name = "security_code") val securityCode: String,
        @Json(name = "expiration_date") val expirationDate: String? = null,
        @Json(name = "save_new_card") val saveNewCard: Boolean? = null
): Parcelable {
        companion object {
                @JvmField
                val CREATOR = object: Parcelable.Creator<CreditCardData> {
                        override fun createFromParcel(parcel: Parcel): CreditCardData {
                                return CreditCardData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                                        parcel.readString()!!, parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0)
                        }

                        override fun newArray(size: Int): Array<CreditCardData?> {
                                return arrayOfNulls(size)
                        }
                }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                with(dest) {
                        writeString(id)
                        writeString(number)
                        writeString(type)
                        writeString(brandName)
                        writeString(securityCode)
                        writeString(expirationDate)
                        // The inner writeInt(1) runs while the outer argument is being evaluated,
                        // so the presence flag is written before the value; null writes a single
                        // 0.
                        writeInt(if (saveNewCard == null) 0 else {
                                writeInt(1)
                                if (saveNewCard) 1 else 0
                        })
                }
        }
}
