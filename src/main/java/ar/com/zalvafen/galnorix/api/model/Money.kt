/*
 * Holds an amount as a BigDecimal together with its currency, symbol and display strings. Moshi
 * builds it from JSON through its generated adapter, and it is passed between Android components
 * as a Parcelable whose fields are written and read in one fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.FormattedExtended
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Money (
    @Json(name = "value")
    var value: BigDecimal,
    @Json(name = "currency")
    var currency: String,
    @Json(name = "symbol")
    var symbol: String,
    @Json(name = "formatted")
    var formatted: String,
    @Json(name = "formatted_extended")
    var formattedExtended: FormattedExtended? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Money> {
        override fun createFromParcel(parcel: Parcel): Money {
            // Reads the fields in exactly the order writeToParcel writes them. The value comes
            // back as a Serializable, and each string is asserted non-null.
            return Money(
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(FormattedExtended::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Money?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is value, currency, symbol, formatted, then formattedExtended. Reordering
     * here without changing createFromParcel shifts every field read back. A null
     * formattedExtended goes in as a null Parcelable and comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(value)
        parcel.writeString(currency)
        parcel.writeString(symbol)
        parcel.writeString(formatted)
        parcel.writeParcelable(formattedExtended, flags)
    }
}
