/*
 * Wraps a CallbackTransaction with a checksum string that has a default when omitted. The Parcel
 * layout is the nested transaction's four strings followed by the checksum, and the Creator reads
 * them in that order through CallbackTransaction.CREATOR.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallbackTransactionRequest(
  @Json(name = "data")
  val data: CallbackTransaction,
  @Json(name = "checksum")
  val checksum: String = "tokenapp"
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The nested fields are written inline, so the reader must consume exactly those four strings
    // before the checksum.
    data.writeToParcel(parcel, flags)
    parcel.writeString(checksum)
  }

  class Creator : Parcelable.Creator<CallbackTransactionRequest> {
    override fun createFromParcel(parcel: Parcel): CallbackTransactionRequest {
      return CallbackTransactionRequest(
          CallbackTransaction.CREATOR.createFromParcel(parcel),
          parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<CallbackTransactionRequest?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CallbackTransactionRequest> = Creator()
  }
}
