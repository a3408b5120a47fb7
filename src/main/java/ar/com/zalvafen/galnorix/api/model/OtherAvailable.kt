/*
 * Wraps a list of DetailAvailable entries for other services, readable from JSON through Moshi and
 * passable as a Parcelable. The parcel holds the entry count followed by each entry's own record,
 * and createFromParcel reads them back in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Otros servicios disponibles
 */
@JsonClass(generateAdapter = true)
data class OtherAvailable(
  val details: List<DetailAvailable>
) : Parcelable {

  companion object CREATOR : Parcelable.Creator<OtherAvailable> {

    /**
     * Reads count entries through DetailAvailable.CREATOR. A count of zero gives an empty list.
     */
    override fun createFromParcel(parcel: Parcel): OtherAvailable {
      val count = parcel.readInt()
      val details = mutableListOf<DetailAvailable>()
      for (i in 0 until count) {
        details.add(DetailAvailable.CREATOR.createFromParcel(parcel))
      }
      return OtherAvailable(details)
    }

    override fun newArray(size: Int): Array<OtherAvailable?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(details.size)
    details.forEach {
      it.writeToParcel(dest, flags)
    }
  }
}
