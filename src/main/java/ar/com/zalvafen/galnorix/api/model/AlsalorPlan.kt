/*
 * Holds one plan as read from JSON by a Moshi-generated adapter, and moves it between Android
 * components through a hand-written Parcelable. writeToParcel and createFromParcel must handle the
 * same fields in the same order, because a Parcel has no field names. Each nullable object, list,
 * enum or Boolean is written as a 0/1 presence flag followed by its payload only when the flag is
 * 1. Nullable strings need no flag, because Parcel strings can carry null themselves.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlsalorPlan(
    val code: String,
    @Json(name = "exclusive_features") val exclusiveFeatures: List<Feature>? = null,
    val features: List<Feature>? = null,
    @Json(name = "gift_description") val giftDescription: String? = null,
    val id: String? = null,
    val metrics: AlsalorMetrics? = null,
    @Json(name = "plan_price") val planPrice: AlsalorPrice,
    @Json(name = "plan_type") val planType: AlsalorPlanType? = null,
    @Json(name = "plan_type_description") val planTypeDescription: String? = null,
    val title: String,
    @Json(name = "is_last_plan") val isLastPlan: Boolean? = null,
    val pill: String? = null,
    @Json(name = "validation") val validation: AlsalorValidation? = null,
    @Json(name = "is_black") val isBlack: Boolean = false,
    val banner: AlsalorBanner? = null,
    @Json(name = "plan_market") val planMarket: String? = null
) : Parcelable {
    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        // Lists are written as a flag, a size, then each element. With two features this writes 1,
        // 2 and two Feature payloads, while null writes a single 0.
        if (exclusiveFeatures == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(exclusiveFeatures.size)
            for (item in exclusiveFeatures) { item.writeToParcel(dest, flags) }
        }
        if (features == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(features.size)
            for (item in features) { item.writeToParcel(dest, flags) }
        }
        // writeString accepts null, and readString returns it again, so plain strings skip the
        // presence flag.
        dest.writeString(giftDescription)
        dest.writeString(id)
        if (metrics == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            metrics.writeToParcel(dest, flags)
        }
        planPrice.writeToParcel(dest, flags)
        if (planType == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // Enums travel by constant name, and valueOf on read throws if that name no longer
            // exists.
            dest.writeString(planType.name)
        }
        dest.writeString(planTypeDescription)
        dest.writeString(title)
        if (isLastPlan == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // Three states fit in at most two ints: null writes 0, false writes 1 then 0, and true
            // writes 1 then 1.
            dest.writeInt(if (isLastPlan) 1 else 0)
        }
        dest.writeString(pill)
        if (validation == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(validation.name)
        }
        // isBlack is never null, so only its value is written.
        dest.writeInt(if (isBlack) 1 else 0)
        if (banner == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            banner.writeToParcel(dest, flags)
        }
        dest.writeString(planMarket)
    }
    companion object CREATOR : Parcelable.Creator<AlsalorPlan> {
        override fun createFromParcel(parcel: Parcel): AlsalorPlan {
            // The !! matches the non-null write, so a null here throws instead of building a plan
            // without a code.
            val code = parcel.readString()!!
            // The first readInt is the presence flag and the second is the size. MutableList then
            // calls the lambda once per index, reading each Feature in the order it was written.
            val exclusiveFeatures = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Feature.CREATOR.createFromParcel(parcel) }
            val features = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { Feature.CREATOR.createFromParcel(parcel) }
            val giftDescription = parcel.readString()
            val id = parcel.readString()
            // parcelableCreator looks up the CREATOR of AlsalorMetrics, which consumes the bytes
            // written by metrics.writeToParcel.
            val metrics = if (parcel.readInt() == 0) null else parcelableCreator<AlsalorMetrics>().createFromParcel(parcel)
            // planPrice is required, so it is written with no presence flag; AlsalorPrice must
            // read exactly what its writeToParcel wrote, or every later field shifts.
            val planPrice = AlsalorPrice.CREATOR.createFromParcel(parcel)
            val planType = if (parcel.readInt() == 0) null else AlsalorPlanType.valueOf(parcel.readString()!!)
            val planTypeDescription = parcel.readString()
            val title = parcel.readString()!!
            val isLastPlan = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val pill = parcel.readString()
            val validation = if (parcel.readInt() == 0) null else AlsalorValidation.valueOf(parcel.readString()!!)
            val isBlack = parcel.readInt() != 0
            val banner = if (parcel.readInt() == 0) null else parcelableCreator<AlsalorBanner>().createFromParcel(parcel)
            val planMarket = parcel.readString()
            // The values are passed by position, so they must follow the constructor's parameter
            // order.
            return AlsalorPlan(code, exclusiveFeatures, features, giftDescription, id, metrics, planPrice, planType, planTypeDescription, title, isLastPlan, pill, validation, isBlack, banner, planMarket)
        }
        override fun newArray(size: Int): Array<AlsalorPlan?> = arrayOfNulls(size)
    }
}
