/*
 * Converts ActiveLorlaFen to and from a JSON object with snake_case keys, handing each field's
 * value to an adapter obtained once from the Moshi instance at construction. fromJson walks the
 * object a single time, matches each key against options by index, and stores values in local
 * nullable variables before building the result. The six optional fields stay null when their key
 * is absent. toJson writes all eight keys in a fixed order, passing null fields straight to their
 * nullable adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

/**
 * Reads and writes ActiveLorlaFen. Only the two boolean fields are required; every other field
 * may be absent or null and stays null.
 */
class ActiveLorlaFenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActiveLorlaFen>() {
  /**
   * The position of each name here is the branch number matched in fromJson, so inserting or
   * reordering names means renumbering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "price", "details",
      "end_date", "unsubscribe_id", "is_payment_pending", "offer_autopay")

  /**
   * One nullable String adapter is shared by id, title and unsubscribe_id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "idPack")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "price")

  private val nullableListOfPackDescriptionAdapter: JsonAdapter<List<PackDescription>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PackDescription::class.java),
      emptySet(), "details")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "endDate")

  /**
   * The two flags share this adapter; fromJson still checks its result for null, so a JSON null
   * can never reach the constructor.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isPendingPayment")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ActiveLorlaFen").append(')') }

  override fun fromJson(reader: JsonReader): ActiveLorlaFen {
      var idPack: String? = null
      var title: String? = null
      var price: Money? = null
      var details: List<PackDescription>? = null
      var endDate: Date? = null
      var unsuscribeId: String? = null
      // These locals stay null until their key is read, which lets the constructor call tell a
      // missing key apart from one that was supplied.
      var isPendingPayment: Boolean? = null
      var offerAutopay: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName gives the key's index in options, or -1 for a name not listed; if a key
        // appears twice, the later value overwrites the earlier one.
        when (reader.selectName(options)) {
          0 -> idPack = nullableStringAdapter.fromJson(reader)

          1 -> title = nullableStringAdapter.fromJson(reader)

          2 -> price = nullableMoneyAdapter.fromJson(reader)

          3 -> details = nullableListOfPackDescriptionAdapter.fromJson(reader)

          4 -> endDate = nullableDateAdapter.fromJson(reader)

          5 -> unsuscribeId = nullableStringAdapter.fromJson(reader)

          // An explicit null for is_payment_pending fails here, right away; an absent key fails
          // later, in the constructor call.
          6 -> {
            isPendingPayment = booleanAdapter.fromJson(reader)
            if (isPendingPayment == null) {
              throw Util.unexpectedNull("isPendingPayment", "is_payment_pending", reader)
            }
          }

          7 -> {
            offerAutopay = booleanAdapter.fromJson(reader)
            if (offerAutopay == null) {
              throw Util.unexpectedNull("offerAutopay", "offer_autopay", reader)
            }
          }

          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value has to be skipped as well as the name, so that the next hasNext call sees
            // the following key.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // For example, {"is_payment_pending":true} with no offer_autopay reaches this point and
      // throws missingProperty for offerAutopay.
      return ActiveLorlaFen(
          idPack = idPack,
          title = title,
          price = price,
          details = details,
          endDate = endDate,
          unsuscribeId = unsuscribeId,
          isPendingPayment = isPendingPayment ?: throw Util.missingProperty("isPendingPayment",
              "is_payment_pending", reader),
          offerAutopay = offerAutopay ?: throw Util.missingProperty("offerAutopay", "offer_autopay",
              reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: ActiveLorlaFen?) {
      if (value_ == null) {
        // Callers that need to write a null ActiveLorlaFen must use the nullSafe wrapper instead
        // of calling this adapter directly.
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      nullableStringAdapter.toJson(writer, value_.idPack)
      writer.name("title")
      nullableStringAdapter.toJson(writer, value_.title)
      writer.name("price")
      nullableMoneyAdapter.toJson(writer, value_.price)
      writer.name("details")
      nullableListOfPackDescriptionAdapter.toJson(writer, value_.details)
      writer.name("end_date")
      nullableDateAdapter.toJson(writer, value_.endDate)
      writer.name("unsubscribe_id")
      nullableStringAdapter.toJson(writer, value_.unsuscribeId)
      writer.name("is_payment_pending")
      booleanAdapter.toJson(writer, value_.isPendingPayment)
      writer.name("offer_autopay")
      booleanAdapter.toJson(writer, value_.offerAutopay)
      writer.endObject()
  }
}
