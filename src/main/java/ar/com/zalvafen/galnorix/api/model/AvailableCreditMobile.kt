/*
 * Holds a wallet credit balance plus an optional expiration date, pill text and tooltip text, read
 * from JSON through Moshi and passed between Android components as a Parcelable. The parcel layout
 * goes by position: writeToParcel and Creator must keep the same order, which is wallet first,
 * then the date as a serializable, then the two strings.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

/**
 * Data class for available credit object on the mobile wallet
 */
@JsonClass(generateAdapter = true)
data class AvailableCreditMobile(
  val wallet: WalletCredit,
  @Json(name = "expiration_date") val expirationDate: Date?,
  @Json(name = "pill_text") val pillText: String?,
  @Json(name = "tooltip_text") val tooltipText: String?
) : Parcelable {

  /**
   * The wallet is written inline with no class marker, so the Creator must read it through
   * WalletCredit.CREATOR rather than readParcelable.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    wallet.writeToParcel(dest, flags)
    dest.writeSerializable(expirationDate)
    dest.writeString(pillText)
    dest.writeString(tooltipText)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<AvailableCreditMobile> {
    override fun createFromParcel(parcel: Parcel): AvailableCreditMobile {
      return AvailableCreditMobile(
        WalletCredit.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<AvailableCreditMobile?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AvailableCreditMobile> = Creator()
  }
}
