/*
 * Converts Duration to and from JSON with the keys amount, unit and amount_description. fromJson
 * requires amount and unit to be present and non-null. It tracks in mask0 only whether
 * amount_description, the one property with a default, was read. If it was, the primary
 * constructor is called directly. Otherwise the synthetic defaults constructor is found by
 * reflection once, cached in a volatile field, and given the mask so that amountDescription takes
 * its default. toJson emits all three names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Concrete Moshi JsonAdapter implementation generated for {@link Duration}.
 */
class DurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Duration>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "amount", "unit", "amount_description")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "amount")

  private val durationUnitAdapter: JsonAdapter<DurationUnit> =
      moshi.adapter(DurationUnit::class.java, emptySet(), "unit")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "amountDescription")

  /**
   * The constructor is looked up lazily and reused on later parses; a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Duration>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Duration)"

  override fun fromJson(reader: JsonReader): Duration {
    var amount: Int? = null
    var unit: DurationUnit? = null
    var amountDescription: String? = null
    // A bit is cleared for each defaulted property that was read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
                reader)
        }

        1 -> {
            unit = durationUnitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unit", "unit",
                reader)
        }

        2 -> {
          amountDescription = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, because amountDescription is the third parameter. Even a JSON null
          // clears it, so an explicit null is kept rather than replaced by the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // amount and unit have no bits, so both branches check them with missingProperty.
    if (mask0 == 0xfffffffb.toInt()) {
      return Duration(
          amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
          unit = unit ?: throw Util.missingProperty("unit", "unit", reader),
          amountDescription = amountDescription
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor
      val localConstructor: Constructor<Duration> = this.constructorRef
          ?: Duration::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              DurationUnit::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // If amount_description was absent, mask0 stays -1, so bit 2 is still set and the null
      // passed for amountDescription is replaced by its default; the last null fills the marker
      // parameter.
      return localConstructor.newInstance(
          amount ?: throw Util.missingProperty("amount", "amount", reader),
          unit ?: throw Util.missingProperty("unit", "unit", reader),
          amountDescription,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Duration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("unit")
    durationUnitAdapter.toJson(writer, value_.unit)
    writer.name("amount_description")
    nullableStringAdapter.toJson(writer, value_.amountDescription)
    writer.endObject()
  }
}
