package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * Data class containing the properties for the detail of prepaid packs
 * @param id the pack identifier
 * @param category the category the pack belongs to
 * @param type the type of the pack
 * @param subType the subtype of the pack
 * @param name the name of the pack
 * @param price the price of the pack
 * @param priceWithoutTax the price without tax of the pack
 * @param duration the duration of the pack
 * @param isBestDeal whether this pack is a best deal
 * @param whatsappFree whether the pack is free in whatsapp
 * @param available whether the pack is available
 * @param paymentMethod the payment method available. @see [PaymentMethod]
 * @param isRtd whether the pack is flagged as RTD
 * @param packDescription the descriptions of the pack
 * @param details the benefits details of the pack
 * @param isMonthlyBillingCycle true if the pack is billed every month
 * @param infoRoaming information with the roaming information
 * @param metrics the metrics of the pack
 * @param footer the footer data of the pack
 */
@JsonClass(generateAdapter = true)
data class PackDetailPrepaid(
    override val id: String,
    override val category: String,
    override val type: OptionPackType,
    @Json(name = "subtype") val subType: PackSubType = PackSubType.NONE,
    override val name: String,
    override val price: Money,
    @Json(name = "price_without_tax") override val priceWithoutTax: Money? = null,
    override val duration: Duration,
    @Json(name = "is_best_deal") override val isBestDeal: Boolean,
    @Json(name = "whatsapp_free") override val whatsappFree: Boolean,
    @Json(name = "is_available") override val available: Boolean,
    @Json(name = "pay_method") override val paymentMethod: PaymentMethod,
    @Json(name = "is_rtd") override val isRtd: Boolean,
    @Json(name = "details") override val packDescription: List<PackDescription>,
    @Json(name = "data") override val details: GigaBenefitData?,
    @Json(name = "is_monthly_billing_cycle") override val isMonthlyBillingCycle: Boolean,
    @Json(name = "info_roaming") override val infoRoaming: String? = null,
    @Json(name = "metrics") val metrics: PackMetrics? = null,
    val footer: PackDetailFooter? = null
) : PackDetailBase(), Parcelable {

    override fun describeContents() = 0

    /**
     * Field order here is the wire format: createFromParcel reads the same fields in exactly this
     * sequence, so any field added, removed or reordered must change both sides together or every
     * later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(category)
        // Enums travel by constant name and come back through valueOf, so renaming a constant
        // makes an older parcel throw IllegalArgumentException on read.
        writeString(type.name)
        writeString(subType.name)
        writeString(name)
        writeParcelable(price, flags)
        writeParcelable(priceWithoutTax, flags)
        // Duration is written inline without a null marker, so the reader must call
        // Duration.CREATOR directly rather than readParcelable.
        duration.writeToParcel(dest, flags)
        writeInt(if (isBestDeal) 1 else 0)
        writeInt(if (whatsappFree) 1 else 0)
        writeInt(if (available) 1 else 0)
        writeString(paymentMethod.name)
        writeInt(if (isRtd) 1 else 0)
        // The count goes first so the reader can size the list before reading each entry; an empty
        // list writes just 0 and no entries.
        writeInt(packDescription.size)
        packDescription.forEach {
            it.writeToParcel(dest, flags)
        }
        // Nullable nested objects get a 1/0 presence flag ahead of their data; the reader checks
        // for 0 to return null and skips reading the object.
        if (details == null) {
            writeInt(0)
        } else {
            writeInt(1)
            details.writeToParcel(dest, flags)
        }
        writeInt(if (isMonthlyBillingCycle) 1 else 0)
        writeString(infoRoaming)
        if (metrics == null) {
            writeInt(0)
        } else {
            writeInt(1)
            metrics.writeToParcel(dest, flags)
        }
        if (footer == null) {
            writeInt(0)
        } else {
            writeInt(1)
            footer.writeToParcel(dest, flags)
        }
        // The with block must end in Unit so writeToParcel returns Unit, as the interface
        // requires.
        Unit
    }

    /**
     * For a parcel from writeToParcel, the non-null assertions hold because every non-null String
     * and price is always written.
     */
    class Creator : Parcelable.Creator<PackDetailPrepaid> {
        override fun createFromParcel(source: Parcel) = PackDetailPrepaid(
            id = source.readString()!!,
            category = source.readString()!!,
            type = OptionPackType.valueOf(source.readString()!!),
            subType = PackSubType.valueOf(source.readString()!!),
            name = source.readString()!!,
            price = source.readParcelable<Money>(PackDetailPrepaid::class.java.classLoader)!!,
            priceWithoutTax = source.readParcelable(PackDetailPrepaid::class.java.classLoader),
            duration = parcelableCreator<Duration>().createFromParcel(source),
            isBestDeal = source.readInt() != 0,
            whatsappFree = source.readInt() != 0,
            available = source.readInt() != 0,
            paymentMethod = PaymentMethod.valueOf(source.readString()!!),
            isRtd = source.readInt() != 0,
            packDescription = MutableList(source.readInt()) { parcelableCreator<PackDescription>().createFromParcel(source) },
            details = if (source.readInt() == 0) null else parcelableCreator<GigaBenefitData>().createFromParcel(source),
            isMonthlyBillingCycle = source.readInt() != 0,
            infoRoaming = source.readString(),
            metrics = if (source.readInt() == 0) null else parcelableCreator<PackMetrics>().createFromParcel(source),
            footer = if (source.readInt() == 0) null else PackDetailFooter.CREATOR.createFromParcel(source)
        )

        /**
         * Returns an array of nulls that the framework fills when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<PackDetailPrepaid?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PackDetailPrepaid> = Creator()
    }
}
