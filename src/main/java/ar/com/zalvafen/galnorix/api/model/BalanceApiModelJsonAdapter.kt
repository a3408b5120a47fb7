/*
 * Converts between a JSON object and BalanceApiModel with Moshi. Each key is matched by its
 * position in a fixed name table, and its value goes to a delegate adapter that is resolved once
 * from the Moshi instance. fromJson collects the eight fields into local nullable variables, skips
 * unknown keys, and builds the model only after the object closes. internet, sms, wallet,
 * is_roaming, has_debt and parameters are required and may not be JSON null, while minute and ott
 * may be null or absent. toJson writes all eight keys in the same order as the name table.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adaptador JSON de Moshi para [BalanceApiModel].
 */
class BalanceApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceApiModel>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering or
   * inserting a name means renumbering those branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("internet", "minute", "ott", "sms", "wallet", "is_roaming",
      "has_debt", "parameters")

  private val internetAdapter: JsonAdapter<Internet?> = moshi.adapter(Internet::class.java, emptySet(),
      "internet")

  private val nullableMinuteAdapter: JsonAdapter<Minute?> = moshi.adapter(Minute::class.java, emptySet(),
      "minute")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "ott")

  private val smsBalanceAdapter: JsonAdapter<SmsBalance?> = moshi.adapter(SmsBalance::class.java, emptySet(),
      "sms")

  private val walletAdapter: JsonAdapter<Wallet?> = moshi.adapter(Wallet::class.java, emptySet(),
      "wallet")

  /**
   * This single Boolean adapter decodes and encodes both is_roaming and has_debt.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isRoaming")

  private val parameterAdapter: JsonAdapter<Parameter?> = moshi.adapter(Parameter::class.java, emptySet(),
      "parameters")

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(BalanceApiModel)", which is 21 +
   * 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BalanceApiModel").append(')') }

  override fun fromJson(reader: JsonReader): BalanceApiModel {
      var internet: Internet? = null
      var minute: Minute? = null
      var ott: List<String>? = null
      var sms: SmsBalance? = null
      var wallet: Wallet? = null
      var isRoaming: Boolean? = null
      var hasDebt: Boolean? = null
      var parameters: Parameter? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns the matching index in options, or -1 for a name not in it. A key
          // that appears twice simply overwrites the earlier value.
          when (reader.selectName(options)) {
              // A JSON null for a required field fails at once with unexpectedNull, even though
              // the delegate adapter's declared type allows null.
              0 -> internet = internetAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("internet", "internet", reader)
              // minute and ott accept a null result without error, and they stay null if their key
              // never appears.
              1 -> minute = nullableMinuteAdapter.fromJson(reader)
              2 -> ott = nullableListOfStringAdapter.fromJson(reader)
              3 -> sms = smsBalanceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms",
                  "sms", reader)
              4 -> wallet = walletAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("wallet", "wallet", reader)
              5 -> isRoaming = booleanAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("isRoaming", "is_roaming", reader)
              6 -> hasDebt = booleanAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("hasDebt", "has_debt", reader)
              7 -> parameters = parameterAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("parameters", "parameters", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      // Required fields are checked only after the whole object is consumed. The first absent one
      // in constructor order, starting with internet, raises missingProperty.
      reader.endObject()
      return BalanceApiModel(
          internet = internet ?: throw Util.missingProperty("internet", "internet", reader),
          minute = minute,
          ott = ott,
          sms = sms ?: throw Util.missingProperty("sms", "sms", reader),
          wallet = wallet ?: throw Util.missingProperty("wallet", "wallet", reader),
          isRoaming = isRoaming ?: throw Util.missingProperty("isRoaming", "is_roaming", reader),
          hasDebt = hasDebt ?: throw Util.missingProperty("hasDebt", "has_debt", reader),
          parameters = parameters ?: throw Util.missingProperty("parameters", "parameters", reader)
          )
  }

  /**
   * A null model is rejected with an exception rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BalanceApiModel?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // minute and ott are written even when their values are null, and their delegate adapters
      // decide what is emitted.
      writer.name("internet")
      internetAdapter.toJson(writer, value_.internet)
      writer.name("minute")
      nullableMinuteAdapter.toJson(writer, value_.minute)
      writer.name("ott")
      nullableListOfStringAdapter.toJson(writer, value_.ott)
      writer.name("sms")
      smsBalanceAdapter.toJson(writer, value_.sms)
      writer.name("wallet")
      walletAdapter.toJson(writer, value_.wallet)
      writer.name("is_roaming")
      booleanAdapter.toJson(writer, value_.isRoaming)
      writer.name("has_debt")
      booleanAdapter.toJson(writer, value_.hasDebt)
      writer.name("parameters")
      parameterAdapter.toJson(writer, value_.parameters)
      writer.endObject()
  }
}
