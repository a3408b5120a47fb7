package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import com.zendalix.mobile.commons.api.model.Type

/**
 * Plan response from server.
 *
 * @property planCode code of plan
 * @property title title of plan
 * @property additionalTitle addition title of plan
 * @property listPrice price of plan
 * @property listPriceWithoutTaxes price of plan without taxes
 * @property finalPrice price information
 * @property priceTag price tag that describes the plan
 * @property details for all details of plan
 * @property promotions for all promotions that has plan
 * @property termsAction call that describe the terms and conditions
 * @property termsLegal terms and conditions plan
 *
 */
@JsonClass(generateAdapter = true)
data class Plan(
        @Json(name = "plan_code")
        val planCode: String = "",
        val title: String = "",
        @Json(name = "additional_title")
        val additionalTitle: String? = null,
        @Json(name = "list_price")
        val listPrice: String? = null,
        @Json(name = "list_price_without_taxes")
        val listPriceWithoutTaxes: String? = null,
        @Json(name = "final_price")
        val finalPrice: Money? = null,
        @Json(name = "price_tag")
        val priceTag: PriceTag? = null,
        val details: List<ItemDetail> = emptyList(),
        val promotions: List<Promotion> = emptyList(),
        @Json(name = "terms_action")
        val termsAction: ActionCall = ActionCall(Type.UNKNOWN, ""),
        @Json(name = "terms_legal")
        val termsLegal: String = ""
) : Parcelable {

    /**
     * What the older plan screen shows beside the plan's own fields: its summary of rates, the
     * included benefits, the active packs and passes and the daily internet. They are read after
     * the constructor's fields, so they stay out of equality and copies.
     */
    var summary: Summary = Summary()
    var benefits: List<ItemDetail> = emptyList()
    var packs: List<ItemDetail> = emptyList()
    var passes: List<ItemDetail> = emptyList()
    var dailyInternet: DailyInternet = DailyInternet()

    /**
     * Field order here must match the read order in Creator exactly, since a Parcel holds no field
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(planCode)
        parcel.writeString(title)
        parcel.writeString(additionalTitle)
        parcel.writeString(listPrice)
        parcel.writeString(listPriceWithoutTaxes)
        parcel.writeParcelable(finalPrice, flags)
        // A 0 or 1 flag precedes priceTag so the reader knows whether tag data follows.
        if (priceTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceTag.writeToParcel(parcel, flags)
        }
        // Each list is written as its count followed by that many items; the count sizes the list
        // on read.
        parcel.writeInt(details.size)
        details.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(promotions.size)
        promotions.forEach {
            it.writeToParcel(parcel, flags)
        }
        // termsAction is written without a null flag because it is never null.
        termsAction.writeToParcel(parcel, flags)
        parcel.writeString(termsLegal)
        parcel.writeParcelable(summary, flags)
        listOf(benefits, packs, passes).forEach { list ->
            parcel.writeInt(list.size)
            list.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeParcelable(dailyInternet, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Plan> {
        override fun createFromParcel(parcel: Parcel): Plan {
            // planCode, title and termsLegal are written from non-null properties, so reading them
            // back as null would mean a mismatched parcel.
            val planCode = parcel.readString()!!
            val title = parcel.readString()!!
            val additionalTitle = parcel.readString()
            val listPrice = parcel.readString()
            val listPriceWithoutTaxes = parcel.readString()
            // The class loader of Plan is passed so the Money class can be found when unparceling.
            val finalPrice = parcel.readParcelable<Money>(Plan::class.java.classLoader)
            // Mirrors the 0/1 flag in writeToParcel: 0 means no tag was written.
            val priceTag = if (parcel.readInt() == 0) null else parcelableCreator<PriceTag>().createFromParcel(parcel)
            val detailCount = parcel.readInt()
            val details = ArrayList<ItemDetail>(detailCount)
            repeat(detailCount) {
                details.add(ItemDetail.CREATOR.createFromParcel(parcel))
            }
            val promotionCount = parcel.readInt()
            val promotions = ArrayList<Promotion>(promotionCount)
            repeat(promotionCount) {
                promotions.add(parcelableCreator<Promotion>().createFromParcel(parcel))
            }
            val termsAction = ActionCall.CREATOR.createFromParcel(parcel)
            val termsLegal = parcel.readString()!!
            return Plan(planCode, title, additionalTitle, listPrice, listPriceWithoutTaxes, finalPrice,
                    priceTag, details, promotions, termsAction, termsLegal).apply {
                summary = parcel.readParcelable<Summary>(Plan::class.java.classLoader)!!
                benefits = List(parcel.readInt()) { ItemDetail.CREATOR.createFromParcel(parcel) }
                packs = List(parcel.readInt()) { ItemDetail.CREATOR.createFromParcel(parcel) }
                passes = List(parcel.readInt()) { ItemDetail.CREATOR.createFromParcel(parcel) }
                dailyInternet = parcel.readParcelable<DailyInternet>(Plan::class.java.classLoader)!!
            }
        }

        override fun newArray(size: Int): Array<Plan?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = Creator()
    }
}
