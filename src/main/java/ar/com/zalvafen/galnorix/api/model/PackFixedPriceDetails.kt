/*
 * Holds the categories, offers, best deal, country strings and wallet of a fixed-price pack. A
 * generated Moshi adapter reads it from JSON, and it is passed between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel form a pair: the reader consumes fields
 * in exactly the order the writer produced them. Any field that is added, removed or reordered
 * must therefore change in both places together.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackFixedPriceDetails(
    @Json(name = "categories")
    var categories: List<PackFixedPriceDetailCategory> = emptyList(),
    @Json(name = "offers")
    val offers: List<FixedPriceOffer> = emptyList(),
    @Json(name = "best_deal")
    val bestDeal: OfferFixedPrice? = null,
    @Json(name = "countries")
    val countries: List<String>? = null,
    val wallet: WalletPacks? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Lists are written as a size followed by each element, without per-element null markers
        val categories = this.categories
        // createFromParcel reads this count to know how many categories to rebuild before it moves
        // on to offers.
        dest.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(dest, flags)
        }
        dest.writeInt(offers.size)
        for (offer in offers) {
            offer.writeToParcel(dest, flags)
        }
        // Each nullable nested object is preceded by a 1/0 presence flag. The reader checks the
        // flag before calling the nested CREATOR, so a null bestDeal costs a single int.
        if (bestDeal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bestDeal.writeToParcel(dest, flags)
        }
        // writeStringList records a null list differently from an empty one, so
        // createStringArrayList returns null or an empty list to match.
        dest.writeStringList(countries)
        if (wallet == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wallet.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PackFixedPriceDetails> {
            override fun createFromParcel(parcel: Parcel): PackFixedPriceDetails {
                val categoryCount = parcel.readInt()
                // A count of 0 gives an empty ArrayList, which is equivalent to the emptyList
                // default.
                val categories = ArrayList<PackFixedPriceDetailCategory>(categoryCount)
                repeat(categoryCount) {
                    categories.add(PackFixedPriceDetailCategory.CREATOR.createFromParcel(parcel))
                }
                val offerCount = parcel.readInt()
                val offers = ArrayList<FixedPriceOffer>(offerCount)
                repeat(offerCount) {
                    offers.add(FixedPriceOffer.CREATOR.createFromParcel(parcel))
                }
                val bestDeal =
                    if (parcel.readInt() == 0) null else OfferFixedPrice.CREATOR.createFromParcel(parcel)
                val countries = parcel.createStringArrayList()
                // This is tested with != 0 where bestDeal uses == 0, but both treat any nonzero
                // flag as present.
                val wallet =
                    if (parcel.readInt() != 0) WalletPacks.CREATOR.createFromParcel(parcel) else null
                return PackFixedPriceDetails(categories, offers, bestDeal, countries, wallet)
            }

            override fun newArray(size: Int): Array<PackFixedPriceDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
