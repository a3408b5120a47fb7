/*
 * Describes one available plan with its price, data amount, features, optional cost and cost
 * steps, three flags and a plan code. Moshi builds it from JSON through its generated adapter, and
 * it travels between Android components as a Parcelable with a hand-written layout. Nested objects
 * are written inline through their own writeToParcel, lists as a size followed by their elements,
 * and nullable values behind a 0 or 1 marker. writeToParcel and createFromParcel must list the
 * fields in the same order, since the parcel carries no field names.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanCaplanAvailable (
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
    val planCode: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlanCaplanAvailable> {
        override fun createFromParcel(parcel: Parcel): PlanCaplanAvailable {
            // Nested price, data amount and features are read with each type's CREATOR. This
            // relies on those types having been written inline by their own writeToParcel, as
            // writeToParcel does.
            return PlanCaplanAvailable(
                parcel.readString()!!,
                parcel.readString()!!,
                PlanProductPrice.CREATOR.createFromParcel(parcel),
                Feature.CREATOR.createFromParcel(parcel),
                ArrayList<Feature>().also { out ->
                    parcel.readInt().also { size ->
                        repeat(size) { index -> out.add(index, Feature.CREATOR.createFromParcel(parcel)) }
                    }
                },
                when (parcel.readInt()) {
                    // A marker of 0 means cost was null and nothing more was written for it. Any
                    // other value means a CostItem follows.
                    0 -> null
                    else -> CostItem.CREATOR.createFromParcel(parcel)
                },
                when (parcel.readInt()) {
                    // For costSteps, a nonzero marker is followed by the list size and then each
                    // step. An empty list therefore comes back as an empty list, not as null.
                    0 -> null
                    else -> ArrayList<CostSteps>().also { out ->
                        parcel.readInt().also { size ->
                            repeat(size) { index -> out.add(index, parcelableCreator<CostSteps>().createFromParcel(parcel)) }
                        }
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlanCaplanAvailable?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        price.writeToParcel(parcel, flags)
        planData.writeToParcel(parcel, flags)
        // The size goes first so that createFromParcel knows how many Feature entries to read. An
        // empty list writes only 0.
        parcel.writeInt(features.size)
        features.forEach { feature -> feature.writeToParcel(parcel, flags) }
        if (cost == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cost.writeToParcel(parcel, flags)
        }
        if (costSteps == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(costSteps.size)
            costSteps.forEach { step ->
                step.writeToParcel(parcel, flags)
            }
        }
        // Booleans are written as 1 or 0 ints, and reading treats any nonzero int as true.
        parcel.writeInt(if (isBlack) 1 else 0)
        parcel.writeInt(if (isBestDeal) 1 else 0)
        parcel.writeInt(if (isCurrent) 1 else 0)
        parcel.writeString(planCode)
    }
}
