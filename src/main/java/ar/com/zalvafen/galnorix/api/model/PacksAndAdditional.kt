/*
 * Carries an optional best deal and a list of pack options, read from the JSON keys best_deal and
 * types and passed between Android components as a Parcel. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order: first a presence flag with the
 * optional Offer, then a count followed by each PackOptions.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksAndAdditional(@Json(name = "best_deal") val bestDeal: Offer? = null, @Json(name = "types") val types: List<PackOptions> = emptyList()): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A 0 or 1 flag lets the reader tell a missing deal apart from the start of an Offer's own
    // data.
    if (bestDeal == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      bestDeal.writeToParcel(parcel, flags)
    }
    parcel.writeInt(types.size)
    for (options in types) {
      options.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<PacksAndAdditional> {
    override fun createFromParcel(parcel: Parcel): PacksAndAdditional {
      val bestDeal = if (parcel.readInt() == 0) null else Offer.CREATOR.createFromParcel(parcel)
      val size = parcel.readInt()
      val types = ArrayList<PackOptions>(size)
      for (i in 0 until size) {
        types.add(parcelableCreator<PackOptions>().createFromParcel(parcel))
      }
      return PacksAndAdditional(bestDeal, types)
    }

    override fun newArray(size: Int): Array<PacksAndAdditional?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PacksAndAdditional> = Creator()
  }
}
