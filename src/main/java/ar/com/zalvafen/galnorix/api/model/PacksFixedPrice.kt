/*
 * Holds a best deal, a list of pack types and a wallet, and lets them cross Android process
 * boundaries through a Parcel. writeToParcel and Creator.createFromParcel must handle the fields
 * in the same order: bestDeal, then types, then wallet. Each nullable field is preceded by an int
 * presence flag, and the list is preceded by its size.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PacksFixedPrice(
    @Json(name = "best_deal") val bestDeal: OfferFixedPrice? = null,
    @Json(name = "types") val types: List<PackFixedPrice> = listOf(),
    val wallet: WalletPacks? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The flag is 0 for null and 1 when a bestDeal follows, so the reader knows whether to
            // parse an object.
            if (bestDeal == null) writeInt(0) else {
                writeInt(1)
                bestDeal.writeToParcel(dest, flags)
            }
            // The count goes first so the reader can size its list and know how many elements to
            // read.
            writeInt(types.size)
            types.forEach {
                it.writeToParcel(dest, flags)
            }
            if (wallet == null) writeInt(0) else {
                writeInt(1)
                wallet.writeToParcel(dest, flags)
            }
        }

    }

    class Creator : Parcelable.Creator<PacksFixedPrice> {
        override fun createFromParcel(parcel: Parcel): PacksFixedPrice {
            parcel.run {
                // Any nonzero flag means an OfferFixedPrice follows, which matches the 1 written
                // by writeToParcel.
                val bestDeal = readInt().takeIf { it != 0 }?.let {
                    OfferFixedPrice.CREATOR.createFromParcel(parcel)
                }
                val size = readInt()
                // For example, a size of 2 reads two PackFixedPrice entries in a row before the
                // wallet flag.
                val types = ArrayList<PackFixedPrice>(size).apply {
                    repeat(size) {
                        this.add(PackFixedPrice.CREATOR.createFromParcel(parcel))
                    }
                }
                val wallet = readInt().takeIf { it != 0 }?.let {
                    WalletPacks.CREATOR.createFromParcel(parcel)
                }
                return PacksFixedPrice(bestDeal, types, wallet)
            }
        }

        /**
         * Returns an array of nulls of the requested length, which the Parcelable contract
         * requires.
         */
        override fun newArray(size: Int): Array<PacksFixedPrice?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PacksFixedPrice> = Creator()
    }

}
