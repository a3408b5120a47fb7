/*
 * Reads and writes BundleData as a JSON object with title, data and price. It hands data to the
 * BundleDataAmount adapter and price to the Money adapter, both taken from the same Moshi
 * instance. All three keys are required: an explicit null fails as soon as it is read, and a
 * missing key fails after the object closes. Unknown keys are skipped, and toJson writes the keys
 * in the order title, data, price.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

public class BundleDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BundleData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "data", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val bundleDataAmountAdapter: JsonAdapter<BundleDataAmount> =
      moshi.adapter(BundleDataAmount::class.java, emptySet(), "data")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BundleData").append(')') }

  override fun fromJson(reader: JsonReader): BundleData {
    var title: String? = null
    var data: BundleDataAmount? = null
    var price: Money? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        // The error names the property data_ while the JSON key stays data.
        1 -> data = bundleDataAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
            "data", reader)
        2 -> price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are missing only the first one, in
    // the order title, data, price, is reported.
    return BundleData(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BundleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("data")
    bundleDataAmountAdapter.toJson(writer, value_.data)
    writer.name("price")
    moneyAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
