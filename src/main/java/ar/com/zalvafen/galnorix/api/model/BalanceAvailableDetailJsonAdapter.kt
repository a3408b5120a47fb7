/*
 * Converts between a JSON object and BalanceAvailableDetail. Each key is matched against a fixed
 * name table, and its value is decoded with one of three delegate adapters obtained once from
 * Moshi. fromJson keeps the six fields in local nullable variables while scanning, skips unknown
 * keys, and builds the object only after the closing brace. Every field is required, and none
 * accepts JSON null. toJson writes the six keys back in the same order as the table.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal
import java.util.Date

class BalanceAvailableDetailJsonAdapter(moshi: Moshi) :
  JsonAdapter<BalanceAvailableDetail>() {

  /**
   * Positions in this table are the branch numbers in fromJson, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description",
      "expiration_date", "expiration_date_in_time", "id", "total_amount", "unused_amount")

  /**
   * This one string adapter serves description, expiration_date_in_time and id. The BigDecimal
   * adapter likewise serves both amounts.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * Moshi has no built-in Date adapter, so the Moshi instance passed in must have one registered,
   * or this lookup fails when the adapter is built.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "expirationDate")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "totalAmount")

  /**
   * The capacity 44 is the exact length of "GeneratedJsonAdapter(BalanceAvailableDetail)", which
   * is 21 + 22 + 1 characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BalanceAvailableDetail").append(')') }

  override fun fromJson(reader: JsonReader): BalanceAvailableDetail {
      var description: String? = null
      var expirationDate: Date? = null
      var expirationInTime: String? = null
      var id: String? = null
      var totalAmount: BigDecimal? = null
      var unusedAmount: BigDecimal? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // An unknown name yields -1 and its value is skipped. A key seen twice keeps its last
          // value.
          when (reader.selectName(options)) {
              // A JSON null for any of the six fields fails here with unexpectedNull, naming both
              // the property and the JSON key.
              0 -> description = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("description", "description", reader)
              1 -> expirationDate = dateAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("expirationDate", "expiration_date", reader)
              2 -> expirationInTime = stringAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("expirationInTime", "expiration_date_in_time", reader)
              3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                  reader)
              4 -> totalAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("totalAmount", "total_amount", reader)
              5 -> unusedAmount = bigDecimalAdapter.fromJson(reader) ?: throw
                  Util.unexpectedNull("unusedAmount", "unused_amount", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      // Absent keys are detected only after the object is consumed, and they are checked in
      // constructor order starting with description.
      reader.endObject()
      return BalanceAvailableDetail(
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          expirationDate = expirationDate ?: throw Util.missingProperty("expirationDate",
              "expiration_date", reader),
          expirationInTime = expirationInTime ?: throw Util.missingProperty("expirationInTime",
              "expiration_date_in_time", reader),
          id = id ?: throw Util.missingProperty("id", "id", reader),
          totalAmount = totalAmount ?: throw Util.missingProperty("totalAmount", "total_amount",
              reader),
          unusedAmount = unusedAmount ?: throw Util.missingProperty("unusedAmount", "unused_amount",
              reader)
          )
  }

  /**
   * A null detail is rejected rather than being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BalanceAvailableDetail?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("description")
      stringAdapter.toJson(writer, value_.description)
      writer.name("expiration_date")
      dateAdapter.toJson(writer, value_.expirationDate)
      writer.name("expiration_date_in_time")
      stringAdapter.toJson(writer, value_.expirationInTime)
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("total_amount")
      bigDecimalAdapter.toJson(writer, value_.totalAmount)
      writer.name("unused_amount")
      bigDecimalAdapter.toJson(writer, value_.unusedAmount)
      writer.endObject()
  }
}
