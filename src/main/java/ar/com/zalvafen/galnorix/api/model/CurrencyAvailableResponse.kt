/*
 * Result of a currency check that Moshi maps from snake_case JSON and that can pass through an
 * Android Parcel. writeToParcel and CREATOR must use the same field order: two strings, the
 * boolean as an int, then a presence flag before the optional nested conversion.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrencyAvailableResponse(
    @Json(name = "card_type")
    val cardType: String,
    @Json(name = "card_brand")
    val cardBrand: String,
    @Json(name = "dollar_payment_accepted")
    val dollarAccepted: Boolean,
    @Json(name = "currency_conversion")
    val currencyConversion: CurrencyConversion?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(cardType)
      writeString(cardBrand)
      writeInt(if (dollarAccepted) 1 else 0)
      // 0 marks a missing conversion; 1 is followed by the nested object's own fields, which
      // createFromParcel reads back with CurrencyConversion's creator.
      if(currencyConversion == null) {
        writeInt(0)
      }else {
        writeInt(1)
        currencyConversion.writeToParcel(this, flags)
      }
    }
  }

  companion object CREATOR : Parcelable.Creator<CurrencyAvailableResponse> {
    override fun createFromParcel(parcel: Parcel): CurrencyAvailableResponse {
      // readString()!! throws if either card string was written as null.
      return CurrencyAvailableResponse(
          cardType = parcel.readString()!!,
          cardBrand = parcel.readString()!!,
          dollarAccepted = parcel.readInt() != 0,
          currencyConversion = if (parcel.readInt() != 0)
            parcelableCreator<CurrencyConversion>().createFromParcel(parcel)
          else null
      )
    }

    override fun newArray(size: Int): Array<CurrencyAvailableResponse?> {
      return arrayOfNulls(size)
    }
  }
}
