/*
 * Holds one plan offer decoded by Moshi from JSON, with each property bound to its snake_case key,
 * and lets it pass between Android components as a Parcelable. writeToParcel flattens the fields
 * in a fixed order, and Creator.createFromParcel reads them back in exactly that order, so adding,
 * removing or reordering a field means changing both methods together. Nullable non-string values
 * are framed by an int presence flag, 0 for absent and 1 for present, while nullable strings rely
 * on writeString and readString to carry null themselves.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fails when a non-null property is missing from the JSON, while the
 * nullable ones may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class PlanAvailable(
    @Json(name = "id")
    val id: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "product_price")
    val price: PlanProductPrice,
    @Json(name = "product_data_amount")
    val planData: Feature,
    @Json(name = "features")
    val features: List<Feature>,
    @Json(name = "cost")
    val cost: CostItem?,
    @Json(name = "cost_steps")
    val costSteps: List<CostSteps>?,
    @Json(name = "is_black")
    val isBlack: Boolean,
    @Json(name = "is_best_deal")
    val isBestDeal: Boolean,
    @Json(name = "is_current")
    val isCurrent: Boolean,
    @Json(name = "plan_code")
    val planCode: String,
    @Json(name = "identity_validation")
    val requireValidation: Boolean,
    @Json(name = "identity_validation_otp")
    val requireValidationOtp: Boolean,
    @Json(name = "gift_gigs")
    val giftInfo: String?,
    @Json(name = "is_last_plan")
    val isLastPlan: Boolean?,
    @Json(name = "pill")
    val pill: String?,
    @Json(name = "deal_text")
    val dealText: String?,
    @Json(name = "origin")
    val origin: String?,
    @Json(name = "promotion_type")
    val promotionType: String?,
    @Json(name = "promotion_code")
    val promotionCode: String?
) : Parcelable {
    /**
     * Zero declares that the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(title)
            price.writeToParcel(dest, flags)
            planData.writeToParcel(dest, flags)

            // The count goes first so the reader knows how many Feature records follow; an empty
            // list writes just 0.
            writeInt(features.size)
            for (feature in features)
                feature.writeToParcel(dest, flags)

            if (cost == null)
                writeInt(0)
            else {
                writeInt(1)
                cost.writeToParcel(dest, flags)
            }

            // A null list writes only 0, while a list of two steps writes 1, then 2, then the two
            // steps, so the reader can tell null apart from empty.
            if (costSteps == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(costSteps.size)
                for (step in costSteps)
                    step.writeToParcel(dest, flags)
            }

            writeInt(if (isBlack) 1 else 0)
            writeInt(if (isBestDeal) 1 else 0)
            writeInt(if (isCurrent) 1 else 0)

            writeString(planCode)
            writeInt(if (requireValidation) 1 else 0)
            writeInt(if (requireValidationOtp) 1 else 0)
            writeString(giftInfo)
            // A nullable Boolean takes up to two ints: false becomes 1 then 0, and null becomes a
            // single 0.
            if (isLastPlan == null)
                writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isLastPlan) 1 else 0)
            }
            writeString(pill)
            writeString(dealText)
            writeString(origin)
            writeString(promotionType)
            writeString(promotionCode)
        }
    }

    class Creator : Parcelable.Creator<PlanAvailable> {
        override fun createFromParcel(parcel: Parcel): PlanAvailable {
            // The !! throws if a null string is read here; writeToParcel writes these properties
            // from non-null values.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val price = PlanProductPrice.CREATOR.createFromParcel(parcel)
            val planData = Feature.CREATOR.createFromParcel(parcel)
            val listSize = parcel.readInt()
            val listfeatures = arrayListOf<Feature>()
            (0 until listSize).mapTo(listfeatures) { Feature.CREATOR.createFromParcel(parcel) }
            val cost: CostItem? = if (parcel.readInt() == 0) null else CostItem.CREATOR.createFromParcel(parcel)

            // The size is read only after a non-zero flag, mirroring the write side; reading it
            // unconditionally would shift every later field.
            val cstepsEx = parcel.readInt()
            val costSteps: ArrayList<CostSteps>?
            if (cstepsEx == 0) {
                costSteps = null
            } else {
                costSteps = arrayListOf()
                val costStepsSize = parcel.readInt()
                (0 until costStepsSize).mapTo(costSteps) { parcelableCreator<CostSteps>().createFromParcel(parcel) }
            }

            val isBlack = parcel.readInt() != 0
            val isBestDeal = parcel.readInt() != 0
            val isCurrent = parcel.readInt() != 0

            val planCode = parcel.readString()!!

            val requireValidation = parcel.readInt() != 0
            val requireValidationOtp = parcel.readInt() != 0

            val giftInfo = parcel.readString()
            val lastPlanEx = parcel.readInt()
            // The second int is consumed only when the presence flag is non-zero, matching the
            // one-or-two-int encoding used when writing.
            val lastPlan = if (lastPlanEx == 0) null else parcel.readInt() != 0

            val pill = parcel.readString()
            val dealText = parcel.readString()

            val origin = parcel.readString()
            val promotionType = parcel.readString()
            val promotionCode = parcel.readString()

            return PlanAvailable(
                id, title, price, planData,
                listfeatures, cost, costSteps, isBlack, isBestDeal, isCurrent,
                planCode, requireValidation, requireValidationOtp, giftInfo, lastPlan,
                pill, dealText, origin, promotionType, promotionCode
            )
        }

        /**
         * Returns the null-filled array the framework needs when parcelling arrays of plans.
         */
        override fun newArray(size: Int): Array<PlanAvailable?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlanAvailable> = Creator()
    }
}
