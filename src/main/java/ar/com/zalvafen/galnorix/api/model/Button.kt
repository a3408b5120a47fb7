/*
 * Holds a button's enabled flag, label and optional redirect, read from JSON through a generated
 * adapter and passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
  val enabled: Boolean,
  val label: String,
  val redirect: String?
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Button> = Creator()
  }

  class Creator : Parcelable.Creator<Button> {
    override fun createFromParcel(parcel: Parcel) = Button(
        enabled = parcel.readInt() != 0,
        label = parcel.readString()!!,
        redirect = parcel.readString()
    )

    override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
  }

  override fun describeContents() = 0

  /**
   * Field order must match createFromParcel: enabled as 1 or 0, then label, then redirect, which
   * may be null.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(if (enabled) 1 else 0)
    dest.writeString(label)
    dest.writeString(redirect)
  }
}
