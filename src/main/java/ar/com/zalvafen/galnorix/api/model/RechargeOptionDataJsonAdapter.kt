/*
 * Reads and writes RechargeOptionData as a JSON object with the keys banner, promotion_banner and
 * recharge_methods, handing each value to an adapter taken from the Moshi instance at
 * construction. The banner key is optional: it may be absent or null, and the result then has a
 * null banner. The promotion_banner and recharge_methods keys must be present and non-null, or
 * reading throws. toJson emits all three keys in the same fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner

/**
 * JsonAdapter for [RechargeOptionData].
 */
@Suppress("DEPRECATION")
class RechargeOptionDataJsonAdapter(moshi: Moshi) : JsonAdapter<RechargeOptionData>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("banner", "promotion_banner", "recharge_methods")

  private val nullableBannerAdapter: JsonAdapter<Banner?> =
    moshi.adapter(Banner::class.java, emptySet(), "banner")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "promotionBanner")

  private val listOfRechargeOptionsAdapter: JsonAdapter<List<RechargeOptions>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, RechargeOptions::class.java),
      emptySet(), "rechargeOptions"
    )

  override fun toString(): String {
    return "GeneratedJsonAdapter".plus("(").plus("RechargeOptionData").plus(")")
  }

  @Suppress("DuplicatedCode")
  override fun fromJson(reader: JsonReader): RechargeOptionData {
    reader.beginObject()
    var banner: Banner? = null
    var promotionBanner: String? = null
    var rechargeOptions: List<RechargeOptions>? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check here, and a missing banner key leaves the same null, so the
          // result cannot tell an absent banner from an explicit null.
          banner = nullableBannerAdapter.fromJson(reader)
        }

        1 -> {
          // An empty string passes; only a JSON null is rejected.
          promotionBanner =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "promotionBanner",
              "promotion_banner", reader
            )
        }

        2 -> {
          rechargeOptions =
            listOfRechargeOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "rechargeOptions",
              "recharge_methods", reader
            )
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped rather than rejected, so extra fields in the payload do not
          // break parsing.
          reader.skipValue()
        }

        else -> { }
      }
    }
    reader.endObject()
    return RechargeOptionData(
      banner = banner,
      promotionBanner = promotionBanner ?: throw Util.missingProperty(
        "promotionBanner",
        "promotion_banner",
        reader
      ),
      rechargeOptions = rechargeOptions ?: throw Util.missingProperty(
        "rechargeOptions",
        "recharge_methods",
        reader
      )
    )
  }

  @Suppress("DuplicatedCode")
  override fun toJson(writer: JsonWriter, value_: RechargeOptionData?) {
    if (value_ == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to " +
          "write nullable values."
      )
    }
    writer.beginObject()
    writer.name("banner")
    // A null banner is passed to the banner adapter as is, after its name has been written.
    nullableBannerAdapter.toJson(writer, value_.banner)
    writer.name("promotion_banner")
    stringAdapter.toJson(writer, value_.promotionBanner)
    writer.name("recharge_methods")
    listOfRechargeOptionsAdapter.toJson(writer, value_.rechargeOptions)
    writer.endObject()
  }
}
