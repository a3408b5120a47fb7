package ar.com.zalvafen.galnorix.api.model

import do_.p0_2

import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2

import vk.c_2

class QuotaResponseJsonAdapter(moshi: t_2) : h_2<QuotaResponse>() {

  /**
   * Index 0 maps to amountWithUnit and index 1 to expirationTime, matching the `when` below.
   */
  private val options: k_2.a_2 = k_2.a_2.a("amount_with_unit", "expiration_time")

  private val stringAdapter: h_2<String> = moshi.f(String::class.java, p0_2.e(), "amountWithUnit")

  private val nullableStringAdapter: h_2<String?> = moshi.f(String::class.java, p0_2.e(),
      "expirationTime")

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("QuotaResponse").append(')')
  }

  override fun fromJson(reader: k_2): QuotaResponse {
    reader.e()
    var amountWithUnit: String? = null
    var expirationTime: String? = null
    while (reader.z()) {
      when (reader.t0(options)) {
        -1 -> {
          // Unknown keys are skipped rather than treated as errors.
          reader.H0()
          reader.J0()
        }
        // An explicit null for amount_with_unit is rejected here. If the key is absent, it is
        // rejected when building the result.
        0 -> amountWithUnit = stringAdapter.fromJson(reader) ?: throw c_2.x("amountWithUnit",
            "amount_with_unit", reader)
        // A null or absent expiration_time leaves the property null.
        1 -> expirationTime = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.o()
    return QuotaResponse(
      amountWithUnit = amountWithUnit ?: throw c_2.o("amountWithUnit", "amount_with_unit",
          reader),
      expirationTime = expirationTime
    )
  }

  override fun toJson(writer: q_2, value_: QuotaResponse?) {
    // Null values are not written; the caller must wrap the adapter to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.i()
    writer.G("amount_with_unit")
    stringAdapter.toJson(writer, value_.amountWithUnit)
    writer.G("expiration_time")
    nullableStringAdapter.toJson(writer, value_.expirationTime)
    writer.A()
  }
}
