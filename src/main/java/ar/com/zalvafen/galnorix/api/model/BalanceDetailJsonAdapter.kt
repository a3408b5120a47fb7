/*
 * Maps BalanceDetail to and from a JSON object keyed id, amount, expiration_date and description.
 * fromJson fills nullable locals by option index, using one delegate adapter for each field type.
 * After endObject it checks that id, amount and description were present. expiration_date may be
 * absent or null and then stays null. Money and Date conversion depend on whatever adapters the
 * Moshi instance supplies for those types.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

class BalanceDetailJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "expiration_date",
      "description")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "amount")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "expirationDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * The capacity 35 is 21 for the prefix, 13 for the type name and 1 for the paren.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BalanceDetail").append(')') }

  override fun fromJson(reader: JsonReader): BalanceDetail {
    var id: Long? = null
    var amount: Money? = null
    var expirationDate: Date? = null
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> amount = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        // There is no null check here: a JSON null and a missing key both leave expirationDate
        // null, which the model allows.
        2 -> expirationDate = nullableDateAdapter.fromJson(reader)
        3 -> description = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing id, amount or description throws missingProperty. Because required values are
    // checked only here, the error arrives after the whole object has been read.
    return BalanceDetail(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        expirationDate = expirationDate,
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BalanceDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // expiration_date is written even when it is null. All four keys follow the order of options.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("amount")
    moneyAdapter.toJson(writer, value_.amount)
    writer.name("expiration_date")
    nullableDateAdapter.toJson(writer, value_.expirationDate)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
