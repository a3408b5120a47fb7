/*
 * Carries one extra's detail, decoded from JSON by Moshi and passed between Android components as
 * a Parcelable. Moshi's generated adapter fills the constructor: @Json maps snake_case keys, and
 * defaults cover optional keys that are absent. writeToParcel flattens every field into a Parcel,
 * and CREATOR rebuilds the object by reading the values back in exactly the same order. The fields
 * common to every variant are declared in ExtraDetailBase.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**
 * The JSON key details fills extraCharacteristics and the key data fills details, so these
 * property names do not match the payload keys.
 */
@JsonClass(generateAdapter = true)
data class ExtraDetail(

    override val id: String,

    val image: String?,

    override val type: ExtraType,

    override val category: String?,

    override val name: String,

    override val price: Money,

    @Json(name = "price_without_tax")
    override val priceWithoutTax: Money? = null,

    override val duration: Duration,

    @Json(name = "is_best_deal")
    override val isBestDeal: Boolean,

    @Json(name = "whatsapp_free")
    override val whatsappFree: Boolean,

    @Json(name = "is_available")
    override val available: Boolean,

    val status: ExtraStatus? = null,

    @Json(name = "pay_method")
    override val paymentMethod: PaymentMethod,

    val benefits: List<BenefitPass>?,

    @Json(name = "is_rtd")
    override val isRtd: Boolean,

    @Json(name = "details")
    override val extraCharacteristics: List<ExtraCharacteristic>,

    @Json(name = "data")
    override val details: GigaBenefitData?,

    @Json(name = "is_monthly_billing_cycle")
    override val isMonthlyBillingCycle: Boolean = false,

    @Json(name = "info_roaming")
    override val infoRoaming: String? = null

) : ExtraDetailBase() {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order is the wire format, because createFromParcel reads by position; a field
     * added, removed or moved here must change at the same spot there, or every later value is
     * read misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(image)
        dest.writeString(type.name)
        dest.writeString(category)
        dest.writeString(name)
        // writeParcelable records the class name before the content and writes a null
        // priceWithoutTax as a null marker, which readParcelable turns back into null, so no
        // separate flag is needed.
        dest.writeParcelable(price, flags)
        dest.writeParcelable(priceWithoutTax, flags)
        // Duration is written bare, without a class header, so the reader must use Duration's
        // creator directly instead of readParcelable.
        duration.writeToParcel(dest, flags)
        // Booleans travel as ints through the toInt and toBoolean helpers.
        dest.writeInt(isBestDeal.toInt())
        dest.writeInt(whatsappFree.toInt())
        dest.writeInt(available.toInt())
        // Nullable values are prefixed with a presence flag
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(status.name)
        }
        dest.writeString(paymentMethod.name)
        // A null list writes a single 0, while a list of two writes 1, 2 and then both BenefitPass
        // payloads, so null stays distinct from empty.
        if (benefits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(benefits.size)
            benefits.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeInt(isRtd.toInt())
        // Only the size precedes the items because this list is non-null; an empty list writes
        // just 0.
        dest.writeInt(extraCharacteristics.size)
        extraCharacteristics.forEach { it.writeToParcel(dest, flags) }
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }
        dest.writeInt(isMonthlyBillingCycle.toInt())
        dest.writeString(infoRoaming)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraDetail> = object : Parcelable.Creator<ExtraDetail> {
            // The !! and valueOf calls throw if a required string is null or if an enum name is
            // unknown to ExtraType, ExtraStatus or PaymentMethod.
            override fun createFromParcel(source: Parcel): ExtraDetail = ExtraDetail(
                source.readString()!!, //id
                source.readString(), //image
                ExtraType.valueOf(source.readString()!!), //type
                source.readString(), //category
                source.readString()!!, //name
                source.readParcelable(ExtraDetail::class.java.classLoader)!!, //price
                source.readParcelable(ExtraDetail::class.java.classLoader), //price_without_tax
                parcelableCreator<Duration>().createFromParcel(source),
                source.readInt().toBoolean(), //is_best_deal
                source.readInt().toBoolean(), //whatsapp_free
                source.readInt().toBoolean(), //is_available
                if (source.readInt() == 0) null else ExtraStatus.valueOf(source.readString()!!), //status
                PaymentMethod.valueOf(source.readString()!!), //payment method
                if (source.readInt() == 0) null else List(source.readInt()) {
                    BenefitPass.CREATOR.createFromParcel(source)
                }, //benefits
                source.readInt().toBoolean(), //is_rtd
                List(source.readInt()) { ExtraCharacteristic.CREATOR.createFromParcel(source) }, //details
                if (source.readInt() == 0) null else parcelableCreator<GigaBenefitData>().createFromParcel(source), //data
                source.readInt().toBoolean(), //is_monthly_billing_cycle
                source.readString() //info_roaming
            )

            override fun newArray(size: Int): Array<ExtraDetail?> = arrayOfNulls(size)
        }
    }
}
