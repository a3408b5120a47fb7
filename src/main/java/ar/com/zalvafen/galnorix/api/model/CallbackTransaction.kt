/*
 * Holds a transaction callback record that Moshi maps to JSON, with operationId under the key
 * "trxId", and that Android can pass through a Parcel. writeToParcel writes the four fields as
 * strings, using statusId's enum constant name. The Creator reads them back in the same order, so
 * the two methods must change together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallbackTransaction(
  @Json(name = "uid")
  val uid: String,
  @Json(name = "statusId")
  val statusId: OperationState,
  @Json(name = "trxId")
  val operationId: String,
  @Json(name = "deviceId")
  val deviceId: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(uid)
    parcel.writeString(statusId.name)
    parcel.writeString(operationId)
    parcel.writeString(deviceId)
  }

  class Creator : Parcelable.Creator<CallbackTransaction> {
    override fun createFromParcel(parcel: Parcel): CallbackTransaction {
      // OperationState.valueOf throws if the stored name matches no constant, and each !! throws
      // if a string read back is null.
      return CallbackTransaction(
          parcel.readString()!!,
          OperationState.valueOf(parcel.readString()!!),
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<CallbackTransaction?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CallbackTransaction> = Creator()
  }
}
