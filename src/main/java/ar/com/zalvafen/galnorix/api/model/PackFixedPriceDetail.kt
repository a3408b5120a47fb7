/*
 * A fixed-price pack detail model that Moshi fills from JSON and that also implements Parcelable
 * by hand. writeToParcel and CREATOR.createFromParcel must agree field by field on the order of
 * reads and writes, because a Parcel has no keys. Each nullable nested value or list is preceded
 * by an int presence flag. Each list is written as its size followed by its elements inline. Enums
 * travel as their constant names.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(generateAdapter = true)
data class PackFixedPriceDetail(
    val id: String,
    val image: String?,
    val type: OptionPackType,
    @Json(name = "subtype")
    val subType: PackFixedPriceSubType = PackFixedPriceSubType.NONE,
    val category: String?,
    val name: String,
    val price: Money,
    @Json(name = "price_without_tax")
    val priceWithOutTaxes: Money? = null,
    val duration: Duration,
    @Json(name = "is_best_deal")
    val isBestDeal: Boolean? = null,
    @Json(name = "whatsapp_free")
    val whatsappFree: Boolean,
    @Json(name = "is_available")
    val available: Boolean,
    @Json(name = "payment_methods")
    val paymentMethods: List<PaymentMethodWrapper> = listOf(),
    val benefits: List<BenefitPass>?,
    @Json(name = "is_rtd")
    val isRtd: Boolean,
    @Json(name = "details")
    val packDescription: List<PackDescription>,
    @Json(name = "data")
    val details: GigaBenefitData?,
    @Json(name = "is_monthly_billing_cycle")
    val isMonthlyBillingCycle: Boolean = false,
    val footer: PackFixedPriceDetailFooter? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "info_roaming")
    val infoRoaming: String? = null,
    val countries: List<String>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel. Adding or moving a field on one
     * side alone shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(image)
            // Enums are written by name. Renaming a constant makes valueOf throw
            // IllegalArgumentException for parcels written before the rename.
            writeString(type.name)
            writeString(subType.name)
            writeString(category)
            writeString(name)
            writeParcelable(price, flags)
            writeParcelable(priceWithOutTaxes, flags)
            // Duration is written inline, with no class name or null marker. The reader therefore
            // calls Duration's creator directly rather than readParcelable.
            duration.writeToParcel(dest, flags)
            // Encodes a three-state Boolean. For example, null writes 0, true writes 1 then 1, and
            // false writes 1 then 0.
            if (isBestDeal == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isBestDeal) 1 else 0)
            }
            writeInt(if (whatsappFree) 1 else 0)
            writeInt(if (available) 1 else 0)
            // A count prefix lets the reader know how many elements to pull before the next field.
            writeInt(paymentMethods.size)
            paymentMethods.forEach { it.writeToParcel(this, flags) }
            // Keeps null distinct from empty: null writes 0, while an empty list writes 1 then 0.
            if (benefits == null) writeInt(0) else {
                writeInt(1)
                writeInt(benefits.size)
                benefits.forEach { it.writeToParcel(this, flags) }
            }
            writeInt(if (isRtd) 1 else 0)
            writeInt(packDescription.size)
            packDescription.forEach { it.writeToParcel(this, flags) }
            if (details == null) {
                writeInt(0)
            } else {
                writeInt(1)
                details.writeToParcel(this, flags)
            }
            writeInt(if (isMonthlyBillingCycle) 1 else 0)
            if (footer == null) writeInt(0) else {
                writeInt(1)
                footer.writeToParcel(dest, flags)
            }
            writeString(description)
            writeString(infoRoaming)
            // Parcel.writeStringList writes -1 for null, so createStringArrayList on the read side
            // yields null again.
            writeStringList(countries)
        }
    }

    companion object CREATOR : Parcelable.Creator<PackFixedPriceDetail> {
        override fun createFromParcel(parcel: Parcel): PackFixedPriceDetail {
            // Non-null properties are asserted with !!. A null in the parcel throws
            // NullPointerException instead of building an invalid object.
            val id = parcel.readString()!!
            val image = parcel.readString()
            val type = OptionPackType.valueOf(parcel.readString()!!)
            val subType = PackFixedPriceSubType.valueOf(parcel.readString()!!)
            val category = parcel.readString()
            val name = parcel.readString()!!
            // Money is read with its class name, so a class loader that can resolve it is
            // required.
            val price = parcel.readParcelable<Money>(PackFixedPriceDetail::class.java.classLoader)!!
            val priceWithOutTaxes = parcel.readParcelable<Money>(PackFixedPriceDetail::class.java.classLoader)
            val duration = parcelableCreator<Duration>().createFromParcel(parcel)
            // The second readInt happens only when the flag is non-zero, which mirrors the
            // writer's 0 or 1-plus-value encoding.
            val isBestDeal = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val whatsappFree = parcel.readInt() != 0
            val available = parcel.readInt() != 0
            val paymentCount = parcel.readInt()
            // The list is presized with the count read just before it, and then exactly that many
            // elements are read.
            val payments = ArrayList<PaymentMethodWrapper>(paymentCount).apply {
                repeat(paymentCount) {
                    add(parcelableCreator<PaymentMethodWrapper>().createFromParcel(parcel))
                }
            }
            // A zero flag means the writer had null and wrote nothing after it, so no count is
            // read.
            val benefits = if (parcel.readInt() == 0) null else {
                val benefitCount = parcel.readInt()
                ArrayList<BenefitPass>(benefitCount).apply {
                    repeat(benefitCount) {
                        add(BenefitPass.createFromParcel(parcel))
                    }
                }
            }
            val isRtd = parcel.readInt() != 0
            val descriptionCount = parcel.readInt()
            val packDescription = ArrayList<PackDescription>(descriptionCount).apply {
                repeat(descriptionCount) {
                    add(parcelableCreator<PackDescription>().createFromParcel(parcel))
                }
            }
            val details = if (parcel.readInt() == 0) null else parcelableCreator<GigaBenefitData>().createFromParcel(parcel)
            val isMonthlyBillingCycle = parcel.readInt() != 0
            // A zero flag yields null without consuming anything for the footer itself.
            val footer = if (parcel.readInt() == 0) null else PackFixedPriceDetailFooter.CREATOR.createFromParcel(parcel)
            val description = parcel.readString()
            val infoRoaming = parcel.readString()
            val countries = parcel.createStringArrayList()
            return PackFixedPriceDetail(
                id, image, type, subType, category, name, price, priceWithOutTaxes, duration, isBestDeal,
                whatsappFree, available, payments, benefits, isRtd, packDescription, details, isMonthlyBillingCycle, footer, description,infoRoaming, countries
            )
        }

        /**
         * Required by Parcelable.Creator; the array starts with every slot null.
         */
        override fun newArray(size: Int): Array<PackFixedPriceDetail?> {
            return arrayOfNulls(size)
        }

    }
}
