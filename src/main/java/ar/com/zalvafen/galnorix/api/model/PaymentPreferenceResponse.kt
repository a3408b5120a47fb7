/*
 * Carries the payment reference, service reference, amount, debt and flow. It is read from JSON
 * through Moshi and passed between Android components as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentPreferenceResponse(
  @Json(name = "payment_reference") val accountIntegrationId: String,
  @Json(name = "service_reference") val serviceId: String,
  @Json(name = "amount") val amountToPay: BigDecimal,
  @Json(name = "debt") val originalDebt: BigDecimal,
  @Json(name = "flow") val flow: String
) : Parcelable {

  /**
   * Both BigDecimal values go through writeSerializable. createFromParcel reads the five values
   * back in the order they are written here, so the two methods must change together.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(accountIntegrationId)
    parcel.writeString(serviceId)
    parcel.writeSerializable(amountToPay)
    parcel.writeSerializable(originalDebt)
    parcel.writeString(flow)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PaymentPreferenceResponse> {
    /**
     * Each !! throws if a string slot held null. Each cast expects exactly the type that
     * writeToParcel put at that position.
     */
    override fun createFromParcel(parcel: Parcel): PaymentPreferenceResponse {
      return PaymentPreferenceResponse(
          parcel.readString()!!, // accountIntegrationId
          parcel.readString()!!, // serviceId
          parcel.readSerializable() as BigDecimal, // amountToPay
          parcel.readSerializable() as BigDecimal, // originalDebt
          parcel.readString()!! // flow
      )
    }

    override fun newArray(size: Int): Array<PaymentPreferenceResponse?> {
      return arrayOfNulls(size)
    }
  }

}
