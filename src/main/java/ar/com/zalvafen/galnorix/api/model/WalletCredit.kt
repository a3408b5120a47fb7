/*
 * Wraps a single Money amount and parcels it by handing it to Money's own Parcelable
 * implementation.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Data class to represents wallet credit object
 */
@JsonClass(generateAdapter = true)
data class WalletCredit(
  val credit: Money
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(credit, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<WalletCredit> {
    /**
     * Money is resolved with this class's loader and asserted non-null, so a parcel with no credit
     * makes this call throw.
     */
    override fun createFromParcel(parcel: Parcel): WalletCredit {
      return WalletCredit(
        parcel.readParcelable(WalletCredit::class.java.classLoader)!!
      )
    }

    override fun newArray(size: Int): Array<WalletCredit?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WalletCredit> = Creator()
  }
}
