/*
 * Holds one extra fixed-price offer that a Moshi-generated adapter decodes from JSON and that
 * Android passes between components as a Parcelable. Moshi maps the snake_case keys named in @Json
 * and fills any absent key from the constructor default, such as subType NONE,
 * isMonthlyBillingCycle false, or a null footer and description. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, so a field added to
 * one needs the same position in the other. Nullable nested values travel behind a 0/1 int marker,
 * and enums travel by their constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

/**@property id - id del plan
 * @property duration - duracion
 * @property whatsappFree - boolean para saber si el plan tiene acceso a wsp sin costo
 * @property isRtd - IsRtd
 * @property extraCharacteristics - lista de caracteristica extra
 * */
@JsonClass(generateAdapter = true)
data class ExtraFixedPriceDetail(
	val id: String,
	val image: String?,
	val type: ExtraFixedPriceType,
	@Json(name = "subtype") val subType: ExtraFixedPriceSubType = ExtraFixedPriceSubType.NONE,
	val category: String?,
	val name: String,
	val price: Money,
	val duration: Duration,
	@Json(name = "is_best_deal") val isBestDeal: Boolean,
	@Json(name = "whatsapp_free") val whatsappFree: Boolean,
	@Json(name = "is_available")val available: Boolean,
	@Json(name = "pay_method")val paymentMethod: PaymentMethod,
	val benefits: List<BenefitPass>?,
	@Json(name = "is_rtd") val isRtd: Boolean,
	@Json(name = "details") val extraCharacteristics: List<ExtraFixedPriceCharacteristic>,
	@Json(name = "data") val details: GigaBenefitData?,
	@Json(name = "is_monthly_billing_cycle") val isMonthlyBillingCycle: Boolean = false,
	val footer: ExtraFixedPriceDetailFooter? = null,
	@Json(name = "description")val description: String? = null
) : Parcelable{
	override fun describeContents(): Int {
		return 0
	}
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(image)
		// Enums are stored by name, and createFromParcel resolves them with valueOf, which throws
		// on a name the enum lacks.
		dest.writeString(type.name)
		dest.writeString(subType.name)
		dest.writeString(category)
		dest.writeString(name)
		// writeParcelable also records the class of price so that readParcelable can find its
		// creator; duration is written bare and read back through its known creator.
		dest.writeParcelable(price, flags)
		duration.writeToParcel(dest, flags)
		// Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
		dest.writeInt(if (isBestDeal) 1 else 0)
		dest.writeInt(if (whatsappFree) 1 else 0)
		dest.writeInt(if (available) 1 else 0)
		dest.writeString(paymentMethod.name)
		// A 0 marker means null; otherwise 1, then the size, then each item. An empty list
		// therefore writes 1, 0 and reads back as an empty list rather than null.
		if (benefits == null) dest.writeInt(0)
		else {
			dest.writeInt(1)
			dest.writeInt(benefits.size)
			benefits.forEach {
				it.writeToParcel(dest, flags)
			}
		}
		dest.writeInt(if (isRtd) 1 else 0)
		// This list is never null, so only its size precedes the items and there is no marker.
		dest.writeInt(extraCharacteristics.size)
		extraCharacteristics.forEach {
			it.writeToParcel(dest, flags)
		}
		// The same 0/1 marker scheme applies to details here and to footer below.
		if (details == null) dest.writeInt(0)
		else{
			dest.writeInt(1)
			details.writeToParcel(dest, flags)
		}
		dest.writeInt(if (isMonthlyBillingCycle) 1 else 0)
		if (footer == null) dest.writeInt(0)
		else{
			dest.writeInt(1)
			footer.writeToParcel(dest, flags)
		}
		dest.writeString(description)
	}

	companion object CREATOR : Parcelable.Creator<ExtraFixedPriceDetail> {
		override fun createFromParcel(parcel: Parcel): ExtraFixedPriceDetail {
			// Reads mirror writeToParcel step for step; reading one value out of place shifts
			// every later read.
			val id = parcel.readString()!!
			val image = parcel.readString()
			val type = ExtraFixedPriceType.valueOf(parcel.readString()!!)
			val subType = ExtraFixedPriceSubType.valueOf(parcel.readString()!!)
			val category = parcel.readString()
			val name = parcel.readString()!!
			val price = parcel.readParcelable<Money>(ExtraFixedPriceDetail::class.java.classLoader)!!
			val duration = parcelableCreator<Duration>().createFromParcel(parcel)
			val isBestDeal = parcel.readInt() != 0
			val whatsappFree = parcel.readInt() != 0
			val available = parcel.readInt() != 0
			val paymentMethod = PaymentMethod.valueOf(parcel.readString()!!)
			var benefits: MutableList<BenefitPass>? = null
			// Marker 0 leaves benefits null; any other value reads a size and then that many
			// BenefitPass entries.
			when(parcel.readInt()){
				0->{}
				else->{
					benefits = mutableListOf()
					val size = parcel.readInt()
					for(i in 0 until size) benefits.add(BenefitPass.CREATOR.createFromParcel(parcel))
				}
			}
			val isRtd = parcel.readInt() != 0
			var extraCharacteristics = mutableListOf<ExtraFixedPriceCharacteristic>()
			val size = parcel.readInt()
			for(i in 0 until size) extraCharacteristics.add(parcelableCreator<ExtraFixedPriceCharacteristic>().createFromParcel(parcel))
			val details = when(parcel.readInt()){
				0-> null
				else-> parcelableCreator<GigaBenefitData>().createFromParcel(parcel)
			}
			val isMonthlyBillingCycle = parcel.readInt() != 0
			val footer = when(parcel.readInt()){
				0-> null
				else-> ExtraFixedPriceDetailFooter.CREATOR.createFromParcel(parcel)
			}
			val description = parcel.readString()
			// Arguments follow constructor order, so all nineteen fields are passed explicitly,
			// including those with defaults.
			return ExtraFixedPriceDetail(id, image, type, subType, category, name , price, duration, isBestDeal, whatsappFree, available, paymentMethod, benefits, isRtd, extraCharacteristics, details, isMonthlyBillingCycle, footer, description)
		}
		override fun newArray(size: Int): Array<ExtraFixedPriceDetail?> {
			return arrayOfNulls(size)
		}
	}

}
