package ar.com.zalvafen.galnorix.api.model

import Yg.i_2

import android.os.Parcel
import android.os.Parcelable

import com.zendalix.mobile.commons.api.model.Money

/**
 * Data class to represents wallet credit object
 */
@i_2(generateAdapter = true)
data class WalletCredit(
  val credit: Money
) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The Money is written with its class name so readParcelable can rebuild it.
    dest.writeParcelable(credit, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<WalletCredit> {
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
