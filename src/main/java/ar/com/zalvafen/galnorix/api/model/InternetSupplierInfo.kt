/*
 * Holds five DataSharingAmount values and a list of DataSharingImpactedBucketAmount, with JSON
 * keys given per property, and implements Parcelable by hand. writeToParcel and
 * CREATOR.createFromParcel must agree on one layout: the five amounts in constructor order, then
 * the list size, then each element.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InternetSupplierInfo(
        @Json(name = "total")
        val total: DataSharingAmount,
        @Json(name = "sharing")
        val sharing: DataSharingAmount,
        @Json(name = "transferable_block")
        val transferableBlock: DataSharingAmount,
        @Json(name = "maximum_amount_per_transfer")
        val maximumAmountPerTransfer: DataSharingAmount,
        @Json(name = "minimum_amount_post_transfer")
        val minimunAmountPostTransfer: DataSharingAmount,
        @Json(name = "impacted_bucket_bffs")
        val impactedBucketBff: List<DataSharingImpactedBucketAmount>

): Parcelable {
    override fun describeContents(): Int { return 0 }
    /**
     * Nothing marks nulls or field boundaries, so createFromParcel must read the values back in
     * exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        total.writeToParcel(dest, flags)
        sharing.writeToParcel(dest, flags)
        transferableBlock.writeToParcel(dest, flags)
        maximumAmountPerTransfer.writeToParcel(dest, flags)
        minimunAmountPostTransfer.writeToParcel(dest, flags)
        // The size comes first so the reader knows how many elements follow; an empty list writes
        // only 0.
        dest.writeInt(impactedBucketBff.size)
        impactedBucketBff.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InternetSupplierInfo> {
        /**
         * The reads follow the write order, so a stored size of 2 builds a two-element MutableList
         * by calling the element creator twice, and that list is exposed as a List.
         */
        override fun createFromParcel(parcel: Parcel): InternetSupplierInfo = InternetSupplierInfo(
                total = parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
                sharing = parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
                transferableBlock = parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
                maximumAmountPerTransfer = parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
                minimunAmountPostTransfer = parcelableCreator<DataSharingAmount>().createFromParcel(parcel),
                impactedBucketBff = MutableList(parcel.readInt()) {
                    parcelableCreator<DataSharingImpactedBucketAmount>().createFromParcel(parcel)
                })

        override fun newArray(size: Int): Array<InternetSupplierInfo?> = arrayOfNulls(size)
    }
}
