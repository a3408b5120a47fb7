/*
 * Converts PolicyStatusResponse to and from a JSON object with keys "pdp" and "optin", handing
 * each nested value to an adapter obtained once from the Moshi instance. While reading, a bit mask
 * records which keys were seen. If both were, the primary constructor is called; otherwise the
 * defaults constructor is invoked by reflection so missing keys take their declared defaults.
 * Writing always emits both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PolicyStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolicyStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pdp", "optin")

  private val privacyPolicyStateAdapter: JsonAdapter<PrivacyPolicyState> =
      moshi.adapter(PrivacyPolicyState::class.java, emptySet(), "privacyPolicyStatus")

  private val offersPolicyStateAdapter: JsonAdapter<OffersPolicyState> =
      moshi.adapter(OffersPolicyState::class.java, emptySet(), "offersPolicyState")

  /**
   * Cached after the first reflective lookup; concurrent first calls can each look it up, and the
   * last one stored wins.
   */
  @Volatile
  private var constructorRef: Constructor<PolicyStatusResponse>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PolicyStatusResponse").append(')') }

  override fun fromJson(reader: JsonReader): PolicyStatusResponse {
    var privacyPolicyStatus: PrivacyPolicyState? = null
    var offersPolicyState: OffersPolicyState? = null
    // All bits start set; reading pdp clears bit 0 and reading optin clears bit 1, so both present
    // gives 0xfffffffc, which is -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default state.
          privacyPolicyStatus = privacyPolicyStateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacyPolicyStatus", "pdp", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          offersPolicyState = offersPolicyStateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("offersPolicyState", "optin", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With only pdp present the mask is -2 and bit 1 remains set, so the reflective path fills
    // offersPolicyState with OffersPolicyState().
    if (mask0 == 0xfffffffc.toInt()) {
      // All constructor arguments are present
      return PolicyStatusResponse(
        privacyPolicyStatus = privacyPolicyStatus!!,
        offersPolicyState = offersPolicyState!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor so missing fields get their defaults
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PolicyStatusResponse::class.java.getDeclaredConstructor(PrivacyPolicyState::class.java,
          OffersPolicyState::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
        privacyPolicyStatus,
        offersPolicyState,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PolicyStatusResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pdp")
    privacyPolicyStateAdapter.toJson(writer, value_.privacyPolicyStatus)
    writer.name("optin")
    offersPolicyStateAdapter.toJson(writer, value_.offersPolicyState)
    writer.endObject()
  }
}
