/*
 * Holds two lists of DetailAvailable, limited and unlimited, that Moshi can read and that can pass
 * through an Android Parcel through the Parcelable code written below.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sms(
  val limited: List<DetailAvailable>,
  val unlimited: List<DetailAvailable>
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<Sms> {
    override fun createFromParcel(parcel: Parcel): Sms {
      // Each list is read as a count followed by that many DetailAvailable entries. The order must
      // mirror writeToParcel, limited before unlimited, or the entries would be read into the
      // wrong list.
      val limited = List(parcel.readInt()) { DetailAvailable.CREATOR.createFromParcel(parcel) }
      val unlimited = List(parcel.readInt()) { DetailAvailable.CREATOR.createFromParcel(parcel) }
      return Sms(limited, unlimited)
    }

    override fun newArray(size: Int): Array<Sms?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(limited.size)
    limited.forEach { it.writeToParcel(dest, flags) }
    dest.writeInt(unlimited.size)
    unlimited.forEach { it.writeToParcel(dest, flags) }
  }
}
