/*
 * Maps WalletPacks to and from a JSON object whose only known key, credit, holds a required Money
 * value parsed by Moshi's Money adapter. fromJson ignores other keys. It fails at once on a JSON
 * null credit, and after the object ends on a missing one. toJson rejects a null WalletPacks.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class WalletPacksJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletPacks>() {

  private val options: JsonReader.Options = JsonReader.Options.of("credit")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "credit")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WalletPacks").append(')') }

  override fun fromJson(reader: JsonReader): WalletPacks {
    var credit: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> credit = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("credit", "credit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {"other":1}, the whole object is consumed before missingProperty throws
    // for credit.
    return WalletPacks(
        credit = credit ?: throw Util.missingProperty("credit", "credit", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WalletPacks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credit")
    moneyAdapter.toJson(writer, value_.credit)
    writer.endObject()
  }
}
