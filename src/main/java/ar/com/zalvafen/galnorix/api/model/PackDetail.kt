/*
 * Holds one pack's details, read from JSON by a Moshi-generated adapter and passed between Android
 * components through a hand-written Parcel layout. A Parcel carries no field names, so
 * writeToParcel and CREATOR.createFromParcel must visit the fields in the same order, and any
 * added, removed or reordered field must change both together. Nullable nested values are preceded
 * by an int flag, 1 for present and 0 for null, and enums travel as their constant names.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class PackDetail(
    override val id: String,
    val image: String?,
    override val type: OptionPackType,
    override val category: String?,
    override val name: String,
    override val price: Money,
    @Json(name = "price_without_tax") override val priceWithoutTax: Money? = null,
    override val duration: Duration,
    @Json(name = "is_best_deal") override val isBestDeal: Boolean,
    @Json(name = "whatsapp_free") override val whatsappFree: Boolean,
    @Json(name = "is_available") override val available: Boolean,
    val status: PackStatus? = null,
    @Json(name = "pay_method") override val paymentMethod: PaymentMethod,
    val benefits: List<BenefitPass>?,
    @Json(name = "is_rtd") override val isRtd: Boolean,
    @Json(name = "details") override val packDescription: List<PackDescription>,
    @Json(name = "data") override val details: GigaBenefitData?,
    @Json(name = "is_monthly_billing_cycle") override val isMonthlyBillingCycle: Boolean = false,
    @Json(name = "info_roaming") override val infoRoaming: String? = null,
) : PackDetailBase(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
        // Enums are written by name, and createFromParcel rebuilds them with valueOf, which throws
        // if the name matches no constant.
        dest.writeString(type.name)
        dest.writeString(category)
        dest.writeString(name)
        dest.writeParcelable(price, flags)
        // writeParcelable records null itself, so no flag is needed here, and readParcelable gives
        // null back on the reading side.
        dest.writeParcelable(priceWithoutTax, flags)
        // Duration is written inline without a class name, so the reader must call Duration's
        // creator directly rather than readParcelable.
        duration.writeToParcel(dest, flags)
        dest.writeInt(if (isBestDeal) 1 else 0)
        dest.writeInt(if (whatsappFree) 1 else 0)
        dest.writeInt(if (available) 1 else 0)
        // A null status writes only a 0, and the reader then skips reading a name.
        status?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: kotlin.run { dest.writeInt(0) }
        dest.writeString(paymentMethod.name)
        // Two benefits produce 1, 2, then the two items; a null list produces a single 0.
        benefits?.let { benefits ->
            dest.writeInt(1)
            dest.writeInt(benefits.size)
            benefits.forEach { it.writeToParcel(dest, flags) }
        } ?: kotlin.run { dest.writeInt(0) }
        dest.writeInt(if (isRtd) 1 else 0)
        // packDescription is never null, so there is no flag: the size comes first, and an empty
        // list writes only 0.
        dest.writeInt(packDescription.size)
        packDescription.forEach { it.writeToParcel(dest, flags) }
        // Only a present details value writes the 1 flag followed by its own fields.
        details?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: kotlin.run { dest.writeInt(0) }
        dest.writeInt(if (isMonthlyBillingCycle) 1 else 0)
        dest.writeString(infoRoaming)
    }

    /**
     * The Android framework looks up a static field named CREATOR, and naming the companion
     * CREATOR supplies it.
     */
    companion object CREATOR : Parcelable.Creator<PackDetail> {
        override fun createFromParcel(parcel: Parcel): PackDetail {
            return PackDetail(
                parcel.readString()!!, // id: String
                parcel.readString(), // image: String?
                OptionPackType.valueOf(parcel.readString()!!), // type: OptionPackType
                parcel.readString(), // category: String?
                parcel.readString()!!, // name: String
                parcel.readParcelable(PackDetail::class.java.classLoader)!!, // price: Money
                parcel.readParcelable(PackDetail::class.java.classLoader), // priceWithoutTax: Money?
                parcelableCreator<Duration>().createFromParcel(parcel), // duration: Duration
                parcel.readInt() != 0, // isBestDeal: Boolean
                parcel.readInt() != 0, // whatsappFree: Boolean
                parcel.readInt() != 0, // available: Boolean
                if (parcel.readInt() != 0) {
                    // The non-null assertion holds because a 1 flag is always followed by the
                    // status name.
                    PackStatus.valueOf(parcel.readString()!!)
                } else {
                    null
                }, // status: PackStatus?
                PaymentMethod.valueOf(parcel.readString()!!), // paymentMethod: PaymentMethod
                if (parcel.readInt() != 0) {
                    ArrayList<BenefitPass>().apply {
                        // The count written after the 1 flag sets how many BenefitPass items are
                        // read.
                        repeat(parcel.readInt()) {
                            add(BenefitPass.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }, // benefits: List<BenefitPass>?
                parcel.readInt() != 0, // isRtd: Boolean
                ArrayList<PackDescription>().apply {
                    // Here the count is read with no flag before it, matching the unconditional
                    // size written for packDescription.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<PackDescription>().createFromParcel(parcel))
                    }
                }, // packDescription: List<PackDescription>
                if (parcel.readInt() != 0) {
                    parcelableCreator<GigaBenefitData>().createFromParcel(parcel)
                } else {
                    null
                }, // details: GigaBenefitData?
                parcel.readInt() != 0, // isMonthlyBillingCycle: Boolean
                parcel.readString(), // infoRoaming: String?
            )
        }

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<PackDetail?> {
            return arrayOfNulls(size)
        }
    }
}
