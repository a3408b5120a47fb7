/*
 * Groups categories, offers and an optional best deal, read from JSON by Moshi's generated adapter
 * and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on one layout: the category count and each category, then
 * the offer count and each offer, then a 0/1 flag followed by the best deal only when the flag is
 * 1.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList

/**
 * Every property has a default, so missing JSON keys produce empty lists and a null best deal.
 */
@JsonClass(generateAdapter = true)
data
class ExtraFixedPriceDetails(
    @Json(name = "categories")
    var categories: List<ExtraFixedPriceDetailCategory> = emptyList(),
    @Json(name = "offers")
    val offers: List<ExtraFixedPriceDetail> = emptyList(),
    @Json(name = "best_deal")
    val bestDeal: OfferFixedPrice? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categories.size)
        categories.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(offers.size)
        offers.forEach { it.writeToParcel(dest, flags) }
        // The 0/1 int lets createFromParcel detect a null bestDeal before reading any object data.
        bestDeal.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ExtraFixedPriceDetails> {

        override fun createFromParcel(parcel: Parcel): ExtraFixedPriceDetails {
            // Values must be read in exactly the order writeToParcel wrote them; a count of 0
            // gives an empty list.
            return ExtraFixedPriceDetails(
                categories = parcel.readInt().let { count ->
                    ArrayList<ExtraFixedPriceDetailCategory>(count).apply {
                        repeat(count) {
                            add(ExtraFixedPriceDetailCategory.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                offers = parcel.readInt().let { count ->
                    ArrayList<ExtraFixedPriceDetail>(count).apply {
                        (0 until count).forEach { add(ExtraFixedPriceDetail.CREATOR.createFromParcel(parcel)) }
                    }
                },
                bestDeal = parcel.readInt().takeIf { it != 0 }?.let {
                    OfferFixedPrice.CREATOR.createFromParcel(parcel)
                })
        }

        override fun newArray(size: Int) = arrayOfNulls<ExtraFixedPriceDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraFixedPriceDetails> = Creator()
    }
}
