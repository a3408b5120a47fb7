/*
 * A selectable category with an id and a name, written to a Parcel as id, name and selected stored
 * as 1 or 0, and read back in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksDetailCategory(val id: String, val name: String, var selected: Boolean) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(id)
    parcel.writeString(name)
    parcel.writeInt(if (selected) 1 else 0)
  }

  class Creator : Parcelable.Creator<PacksDetailCategory> {
    /**
     * Both strings are asserted non-null, so a Parcel holding a null id or name throws a
     * NullPointerException here.
     */
    override fun createFromParcel(parcel: Parcel): PacksDetailCategory =
      PacksDetailCategory(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

    override fun newArray(size: Int): Array<PacksDetailCategory?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PacksDetailCategory> = Creator()
  }
}
