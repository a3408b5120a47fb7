/*
 * Holds a footer's description and icon strings, which are read from JSON by the generated adapter
 * and passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtraDetailFooter(
  val description: String,
  var icon: String
) : Parcelable {
  override fun describeContents(): Int{
    return  0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Creator reads the fields back in this same order, so the two must change together.
    dest.writeString(description)
    dest.writeString(icon)
  }

  class Creator : Parcelable.Creator<ExtraDetailFooter> {
    override fun createFromParcel(parcel: Parcel): ExtraDetailFooter {
      return ExtraDetailFooter(
        parcel.readString()!!,
        parcel.readString()!!
      )
    }
    override fun newArray(size: Int): Array<ExtraDetailFooter?> {
      return arrayOfNulls<ExtraDetailFooter>(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ExtraDetailFooter> = Creator()
  }
}
