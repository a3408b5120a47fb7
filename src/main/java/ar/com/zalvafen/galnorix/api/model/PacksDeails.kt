/*
 * Holds the categories, the fixed-price offers and an optional best deal of a packs listing,
 * mapped from the JSON keys categories, offers and best_deal, and passed between Android
 * components as a Parcel. writeToParcel writes each list as a count followed by its items, then a
 * 0 or 1 flag with the Offer. Creator.createFromParcel reads them back in exactly that order, so
 * adding or moving a field means changing both methods together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksDeails(@Json(name = "categories") var categories: List<PacksDetailCategory> = emptyList(),
                       @Json(name = "offers") val offers: List<FixedPricePackDetail> = emptyList(),
                       @Json(name = "best_deal") val bestDeal: Offer? = null): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(categories.size)
    for (category in categories) {
      category.writeToParcel(parcel, flags)
    }
    parcel.writeInt(offers.size)
    for (detail in offers) {
      detail.writeToParcel(parcel, flags)
    }
    // The flag keeps a null deal from being read as the start of an Offer.
    if (bestDeal == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      bestDeal.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<PacksDeails> {
    override fun createFromParcel(parcel: Parcel): PacksDeails {
      // Each count is read before its items, so each ArrayList is allocated at its final size.
      val categoriesSize = parcel.readInt()
      val categories = ArrayList<PacksDetailCategory>(categoriesSize)
      for (i in 0 until categoriesSize) {
        categories.add(PacksDetailCategory.CREATOR.createFromParcel(parcel))
      }
      val offersSize = parcel.readInt()
      val offers = ArrayList<FixedPricePackDetail>(offersSize)
      for (i in 0 until offersSize) {
        offers.add(FixedPricePackDetail.CREATOR.createFromParcel(parcel))
      }
      val bestDeal = if (parcel.readInt() == 0) null else Offer.CREATOR.createFromParcel(parcel)
      return PacksDeails(categories, offers, bestDeal)
    }

    override fun newArray(size: Int): Array<PacksDeails?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PacksDeails> = Creator()
  }
}
