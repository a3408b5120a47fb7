/*
 * Converts RecommendedPack to and from JSON objects with Moshi, handing each property to a type
 * adapter fetched once from the Moshi instance at construction. fromJson matches key names against
 * a prebuilt options table and collects values in local nullable variables, then checks the
 * required ones after the object closes. A bit mask records whether the defaulted is_available key
 * was seen, and that mask chooses between the plain constructor and a cached reflective defaults
 * constructor. toJson writes all ten keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ar.com.zalvafen.galnorix.api.model.Money
import java.lang.reflect.Constructor

class RecommendedPackJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendedPack>() {
  /**
   * Key order matters here: selectName returns the index into this list, and the cases in fromJson
   * are numbered to match it. Reordering or inserting a name means renumbering those cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "position", "title",
      "price", "duration", "payment_method", "market", "is_convergent", "metrics",
      "is_available")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "position")

  private val moneyAdapter: JsonAdapter<Money> = moshi.adapter(Money::class.java, emptySet(),
      "price")

  private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
      emptySet(), "duration")

  private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
      moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isConvergent")

  private val metricsAdapter: JsonAdapter<Metrics> = moshi.adapter(Metrics::class.java, emptySet(),
      "metrics")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  @Volatile
  private var constructorRef: Constructor<RecommendedPack>? = null

  /**
   * The capacity 37 equals the length of the text built, which is 20 + 1 + 15 + 1 characters.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("RecommendedPack").append(')')
  }

  override fun fromJson(reader: JsonReader): RecommendedPack? {
    var id: String? = null
    var position: Int? = null
    var title: String? = null
    var price: Money? = null
    var duration: Duration? = null
    var paymentMethod: PaymentMethod? = null
    var market: String? = null
    var isConvergent: Boolean? = null
    var metrics: Metrics? = null
    var available: Boolean? = null
    // Starts with every bit set. Bit 9 (0x200) stands for available, the tenth parameter, and is
    // cleared only once is_available has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key is repeated in the object, it is read again and its later value replaces the
      // earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a required key fails right here, before the rest of the object is
          // read, whereas an absent key is only reported after endObject.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        3 -> {
          price = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        4 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
        }
        5 -> {
          paymentMethod = paymentMethodAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("paymentMethod", "payment_method", reader)
        }
        6 -> {
          market = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("market", "market",
              reader)
        }
        7 -> {
          isConvergent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isConvergent",
              "is_convergent", reader)
        }
        8 -> {
          metrics = metricsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metrics",
              "metrics", reader)
        }
        9 -> {
          // An explicit null is accepted and kept as null, unlike the required keys above.
          available = nullableBooleanAdapter.fromJson(reader)
          // Mask to don't bind it as required.
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // Example: an object containing "is_available": false leaves mask0 at 0xfffffdff and takes
    // this branch. Without that key, mask0 stays -1, the else branch runs, and the set bit 9 makes
    // the constructor use the default null.
    if (mask0 == 0xfffffdff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      @Suppress("UNCHECKED_CAST")
      return RecommendedPack(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod",
              "payment_method", reader),
          market = market ?: throw Util.missingProperty("market", "market", reader),
          isConvergent = isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent",
              reader),
          metrics = metrics ?: throw Util.missingProperty("metrics", "metrics", reader),
          available = available
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendedPack> = this.constructorRef ?:
          RecommendedPack::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Money::class.java, Duration::class.java,
          PaymentMethod::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Metrics::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The argument list mirrors the lookup: the ten properties, then mask0 telling which
      // defaults to apply, then null for the marker parameter. A required property missing from
      // the JSON still throws before the constructor is invoked.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          price ?: throw Util.missingProperty("price", "price", reader),
          duration ?: throw Util.missingProperty("duration", "duration", reader),
          paymentMethod ?: throw Util.missingProperty("paymentMethod", "payment_method", reader),
          market ?: throw Util.missingProperty("market", "market", reader),
          isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent", reader),
          metrics ?: throw Util.missingProperty("metrics", "metrics", reader),
          available,
          mask0,
          null
      )
    }
  }

  /**
   * Always emits every key, including is_available; when available is null, the writer's
   * serializeNulls setting decides whether that key and its null appear in the output.
   */
  override fun toJson(writer: JsonWriter, value: RecommendedPack?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("price")
    moneyAdapter.toJson(writer, value.price)
    writer.name("duration")
    durationAdapter.toJson(writer, value.duration)
    writer.name("payment_method")
    paymentMethodAdapter.toJson(writer, value.paymentMethod)
    writer.name("market")
    stringAdapter.toJson(writer, value.market)
    writer.name("is_convergent")
    booleanAdapter.toJson(writer, value.isConvergent)
    writer.name("metrics")
    metricsAdapter.toJson(writer, value.metrics)
    writer.name("is_available")
    nullableBooleanAdapter.toJson(writer, value.available)
    writer.endObject()
  }
}
