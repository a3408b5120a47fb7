/*
 * Converts SOSRechargeData to and from a JSON object with three required keys. fromJson reads keys
 * in any order and skips unknown ones. It fails on a JSON null for any of the three keys, or, once
 * the object ends, on any key never seen. With no defaults involved, the primary constructor is
 * always called. toJson writes the three keys in a fixed order, and one string adapter serves both
 * string fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SOSRechargeDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SOSRechargeData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sos_recharge",
      "previous_recharge", "time_to_expire")

  private val rechargeSuccessDetailAdapter: JsonAdapter<RechargeSuccessDetail> =
      moshi.adapter(RechargeSuccessDetail::class.java, emptySet(), "sosRecharge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "previousRecharge")

  /**
   * 37 is the exact length of the result: 21 characters for the prefix, 15 for the class name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("SOSRechargeData").append(')') }

  override fun fromJson(reader: JsonReader): SOSRechargeData {
    var sosRecharge: RechargeSuccessDetail? = null
    var previousRecharge: String? = null
    var timeToExpire: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the later value overwrites the earlier one.
        0 -> sosRecharge = rechargeSuccessDetailAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("sosRecharge", "sos_recharge", reader)
        1 -> previousRecharge = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("previousRecharge", "previous_recharge", reader)
        2 -> timeToExpire = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timeToExpire", "time_to_expire", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any local still null here means its key was absent, which missingProperty reports with both
    // the property name and the JSON name.
    return SOSRechargeData(
        sosRecharge = sosRecharge ?: throw Util.missingProperty("sosRecharge", "sos_recharge",
            reader),
        previousRecharge = previousRecharge ?: throw Util.missingProperty("previousRecharge",
            "previous_recharge", reader),
        timeToExpire = timeToExpire ?: throw Util.missingProperty("timeToExpire", "time_to_expire",
            reader)
    )
  }

  /**
   * Null input is rejected rather than written; each field is then written through its own adapter
   * in declaration order.
   */
  override fun toJson(writer: JsonWriter, value_: SOSRechargeData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sos_recharge")
    rechargeSuccessDetailAdapter.toJson(writer, value_.sosRecharge)
    writer.name("previous_recharge")
    stringAdapter.toJson(writer, value_.previousRecharge)
    writer.name("time_to_expire")
    stringAdapter.toJson(writer, value_.timeToExpire)
    writer.endObject()
  }
}
