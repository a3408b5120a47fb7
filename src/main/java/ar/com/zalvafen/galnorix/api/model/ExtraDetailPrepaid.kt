/*
 * Holds a prepaid extra's details as decoded from JSON by a Moshi-generated adapter, and lets them
 * pass between Android components as a Parcelable. writeToParcel flattens every field in a fixed
 * order, and CREATOR.createFromParcel reads them back in exactly that order, so the two must
 * change together. Enums travel as their names, booleans as 0/1 ints, and optional nested objects
 * sit behind a 0/1 presence flag.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class ExtraDetailPrepaid(
    override val id: String,
    override val category: String,
    override val type: ExtraType,
    @Json(name = "subtype") val subType: ExtraSubType = ExtraSubType.NONE,
    override val name: String,
    override val price: Money,
    @Json(name = "price_without_tax") override val priceWithoutTax: Money? = null,
    override val duration: Duration,
    @Json(name = "is_best_deal") override val isBestDeal: Boolean,
    @Json(name = "whatsapp_free") override val whatsappFree: Boolean,
    @Json(name = "is_available") override val available: Boolean,
    @Json(name = "pay_method") override val paymentMethod: PaymentMethod,
    @Json(name = "is_rtd") override val isRtd: Boolean,
    @Json(name = "details") override val extraCharacteristics: List<ExtraCharacteristic>,
    @Json(name = "data") override val details: GigaBenefitData?,
    @Json(name = "is_monthly_billing_cycle") override val isMonthlyBillingCycle: Boolean,
    @Json(name = "info_roaming") override val infoRoaming: String? = null,
    val footer: ExtraDetailFooter? = null,
) : ExtraDetailBase(), Parcelable {

    /**
     * Each write has a matching read at the same position in createFromParcel. Adding, removing or
     * reordering one without the other shifts every later read onto the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(category)
        // Enums are written by name, and the reader's valueOf throws IllegalArgumentException for
        // a name with no matching constant.
        dest.writeString(type.name)
        dest.writeString(subType.name)
        dest.writeString(name)
        dest.writeParcelable(price, flags)
        // priceWithoutTax may be null, in which case writeParcelable records a null marker and
        // readParcelable returns null.
        dest.writeParcelable(priceWithoutTax, flags)
        duration.writeToParcel(dest, flags)
        dest.writeInt(if (isBestDeal) 1 else 0)
        dest.writeInt(if (whatsappFree) 1 else 0)
        dest.writeInt(if (available) 1 else 0)
        dest.writeString(paymentMethod.name)
        dest.writeInt(if (isRtd) 1 else 0)
        // The count goes first so the reader builds a list of exactly that length: 3 is followed
        // by three records, and an empty list writes only 0.
        dest.writeInt(extraCharacteristics.size)
        extraCharacteristics.forEach { it.writeToParcel(dest, flags) }
        // A 0 flag means null with nothing after it, while 1 means the nested record follows.
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isMonthlyBillingCycle) 1 else 0)
        // writeString accepts null, and readString gives it back as null.
        dest.writeString(infoRoaming)
        if (footer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            footer.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraDetailPrepaid> {
            // The !! on required values throws if a null is read where writeToParcel always wrote
            // a value.
            override fun createFromParcel(parcel: Parcel) = ExtraDetailPrepaid(
                id = parcel.readString()!!,
                category = parcel.readString()!!,
                type = ExtraType.valueOf(parcel.readString()!!),
                subType = ExtraSubType.valueOf(parcel.readString()!!),
                name = parcel.readString()!!,
                price = parcel.readParcelable<Money>(ExtraDetailPrepaid::class.java.classLoader)!!,
                priceWithoutTax = parcel.readParcelable<Money>(ExtraDetailPrepaid::class.java.classLoader),
                duration = parcelableCreator<Duration>().createFromParcel(parcel),
                isBestDeal = parcel.readInt() != 0,
                whatsappFree = parcel.readInt() != 0,
                available = parcel.readInt() != 0,
                paymentMethod = PaymentMethod.valueOf(parcel.readString()!!),
                isRtd = parcel.readInt() != 0,
                extraCharacteristics = List(parcel.readInt()) { ExtraCharacteristic.CREATOR.createFromParcel(parcel) },
                details = if (parcel.readInt() == 0) null else parcelableCreator<GigaBenefitData>().createFromParcel(parcel),
                isMonthlyBillingCycle = parcel.readInt() != 0,
                infoRoaming = parcel.readString(),
                footer = if (parcel.readInt() == 0) null else ExtraDetailFooter.CREATOR.createFromParcel(parcel),
            )

            // newArray returns an array of nulls of the requested size, as Parcelable.Creator
            // requires.
            override fun newArray(size: Int): Array<ExtraDetailPrepaid?> = arrayOfNulls(size)
        }
    }
}
