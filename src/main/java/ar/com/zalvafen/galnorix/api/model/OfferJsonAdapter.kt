/*
 * Reads and writes Offer as a JSON object with nine keys, mapping the keys name, pay_method,
 * is_best_deal and is_rtd onto differently named Kotlin properties. Parsing stores each recognized
 * value in a local nullable, throws at once on an explicit null for any key except image, and
 * skips unknown keys together with their values. Once the object ends, every property except image
 * must have been seen or missingProperty throws, while image is null when absent. No defaults
 * constructor is involved, so the constructor is called directly. Writing emits all nine keys in
 * declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money

class OfferJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Offer>() {
    /**
     * selectName returns the position in this list, and the when branches in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "image", "name",
            "price", "duration", "pay_method", "is_best_deal", "is_rtd")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val optionPackTypeAdapter: JsonAdapter<OptionPackType> =
            moshi.adapter(OptionPackType::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "image")

    private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
            "price")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "duration")

    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> = moshi.adapter(PaymentMethod::
            class.java, emptySet(), "paymentMethod")

    /**
     * Built for the primitive boolean type and shared by both is_best_deal and is_rtd.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isBestDeal")

    public override fun toString(): kotlin.String =
            buildString(27) {
              append("GeneratedJsonAdapter(").append("Offer").append(')')
            }

    public override fun fromJson(reader: JsonReader): Offer {
      var id: String? = null
      var type: OptionPackType? = null
      var image: String? = null
      var name: String? = null
      var price: Money? = null
      var duration: Duration? = null
      var paymentMethod: PaymentMethod? = null
      // Boxed nullable Booleans let an absent key be told apart from an explicit false.
      var isBestDeal: Boolean? = null
      var isRtd: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          1 -> type = optionPackTypeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("type", "type", reader)
          // image accepts JSON null and, unlike every other key, has no null check.
          2 -> image = nullableStringAdapter.fromJson(reader)
          3 -> name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "name", reader)
          4 -> price = moneyAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("price", "price", reader)
          5 -> duration = durationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("duration", "duration", reader)
          // The error reports both names: paymentMethod for the property and pay_method for the
          // JSON key.
          6 -> paymentMethod = paymentMethodAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("paymentMethod", "pay_method", reader)
          7 -> isBestDeal = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isBestDeal", "is_best_deal", reader)
          8 -> isRtd = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isRtd", "is_rtd", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName alone would leave the value in the stream, so skipValue discards it,
            // including any nested object or array.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: an object with every key except is_rtd fails at the isRtd argument, while one
      // lacking only image yields an Offer whose image is null.
      return Offer(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          image = image,
          title = name ?: throw Util.missingProperty("title", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethod = paymentMethod ?: throw
              Util.missingProperty("paymentMethod", "pay_method", reader),
          isBestDeal = isBestDeal ?: throw
              Util.missingProperty("isBestDeal", "is_best_deal", reader),
          isRtd = isRtd ?: throw Util.missingProperty("isRtd", "is_rtd", reader)
      )
    }

    /**
     * Passing a null Offer throws, so nullable values must be written through a nullSafe wrapper.
     */
    public override fun toJson(writer: JsonWriter, value_: Offer?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value_.id)
      writer.name("type")
      optionPackTypeAdapter.toJson(writer, value_.type)
      writer.name("image")
      nullableStringAdapter.toJson(writer, value_.image)
      writer.name("name")
      stringAdapter.toJson(writer, value_.title)
      writer.name("price")
      moneyAdapter.toJson(writer, value_.price)
      writer.name("duration")
      durationAdapter.toJson(writer, value_.duration)
      writer.name("pay_method")
      paymentMethodAdapter.toJson(writer, value_.paymentMethod)
      writer.name("is_best_deal")
      booleanAdapter.toJson(writer, value_.isBestDeal)
      writer.name("is_rtd")
      booleanAdapter.toJson(writer, value_.isRtd)
      writer.endObject()
    }
}
