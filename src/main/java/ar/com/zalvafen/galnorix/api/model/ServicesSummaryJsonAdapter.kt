/*
 * Converts between JSON objects and ServicesSummary with Moshi, mapping the keys "family", "packs"
 * and "pill_status" to mainProducts, packs and pillStatus. fromJson reads the keys in any order
 * and records in a bit mask which ones appeared. If all three appeared it calls the plain
 * constructor; otherwise it calls a default-arguments constructor, found by reflection and cached.
 * toJson writes the three keys in a fixed order. The child adapters are taken from the Moshi
 * instance once, at construction, and reused on every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServicesSummaryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServicesSummary>() {
  /**
   * The index order here is what selectName returns, and it must match the when branches in
   * fromJson: 0 is family, 1 is packs and 2 is pill_status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("family", "packs", "pill_status")

  private val listOfFamilySummaryAdapter: JsonAdapter<List<FamilySummary>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FamilySummary::class.java),
      emptySet(), "mainProducts")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "packs")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pillStatus")

  /**
   * Holds the synthetic Kotlin constructor that takes the extra mask and marker arguments. It is
   * looked up on first need and kept for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<ServicesSummary>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ServicesSummary").append(')') }

  override fun fromJson(reader: JsonReader): ServicesSummary = reader.run {
    // Starts with every bit set. Reading family, packs or pill_status clears bit 0, 1 or 2, and a
    // repeated key just overwrites the earlier value.
    var mask0 = -1
    var mainProducts: List<FamilySummary>? = null
    var packs: List<String>? = null
    var pillStatus: String? = null
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mainProducts = listOfFamilySummaryAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("mainProducts", "family", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          packs = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("packs", "packs", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pillStatus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    endObject()
    // If all three keys were seen, the mask is 0xfffffff8, so the casts below hold. If only family
    // is present, the mask is 0xfffffffe, and the set bits 1 and 2 make the default-arguments
    // constructor use the declared defaults for packs and pillStatus.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ServicesSummary(
        mainProducts = mainProducts as List<FamilySummary>,
        packs = packs as List<String>,
        pillStatus = pillStatus
      )
    } else {
      val constructorRef = this@ServicesSummaryJsonAdapter.constructorRef ?:
          ServicesSummary::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this@ServicesSummaryJsonAdapter.constructorRef = it }
      constructorRef.newInstance(
          mainProducts,
          packs,
          pillStatus,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServicesSummary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("family")
    listOfFamilySummaryAdapter.toJson(writer, value_.mainProducts)
    writer.name("packs")
    listOfStringAdapter.toJson(writer, value_.packs)
    writer.name("pill_status")
    nullableStringAdapter.toJson(writer, value_.pillStatus)
    writer.endObject()
  }
}
