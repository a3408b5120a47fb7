/*
 * Converts DallaBexGetCode to and from a JSON object, using three scalar adapters and one list
 * adapter that Moshi supplies at construction; each adapter is shared by every field of its type.
 * fromJson reads each field into a nullable local. It rejects an explicit JSON null for a required
 * field as soon as that key is read, and a missing required key only after the object closes.
 * toJson writes all eight keys in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DallaBexGetCodeJsonAdapter(moshi: Moshi) :
        JsonAdapter<DallaBexGetCode>() {
  /**
   * Key order sets the indices that selectName returns in fromJson, 0 for id_reward through 7 for
   * legal, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id_reward", "title", "partner",
      "icon", "description", "available", "applies_for", "legal")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * stringAdapter serves title, partner and legal alike; the "title" label names only the first of
   * these.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * Serves icon, description and available, passing JSON null through as Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "icon")

  /**
   * newParameterizedType builds the List<ApplicationBenefit> type so Moshi resolves an adapter for
   * that element class rather than for a raw list.
   */
  private val listOfApplicationBenefitAdapter:
      JsonAdapter<List<ApplicationBenefit>> =
      moshi.adapter<List<ApplicationBenefit>>(Types.newParameterizedType(List::class.java,
      ApplicationBenefit::class.java), emptySet(), "appliesFor")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DallaBexGetCode").append(')') }

  public override fun fromJson(reader: JsonReader): DallaBexGetCode {
    // Every local starts null so that required keys absent from the JSON can be detected after the
    // loop.
    var id: Int? = null
    var title: String? = null
    var partner: String? = null
    var icon: String? = null
    var description: String? = null
    var available: String? = null
    var appliesFor: List<ApplicationBenefit>? = null
    var legal: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for a required field fails at once, naming both the Kotlin property
          // and the JSON key; for example {"id_reward": null} throws before any later key is read.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
              "id_reward", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          partner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partner",
              "partner", reader)
        }
        3 -> {
          // Optional strings accept JSON null, and, as with every field here, a repeated key
          // overwrites the earlier value.
          icon = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          description = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          available = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          appliesFor = listOfApplicationBenefitAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("appliesFor", "applies_for", reader)
        }
        7 -> {
          legal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legal",
              "legal", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised key is consumed together with its whole value, even a nested object,
          // so the reader stays positioned at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys throw through missingProperty in argument order, so a payload that
    // lacks both title and legal reports title.
    return DallaBexGetCode(
        id = id ?: throw Util.missingProperty("id", "id_reward", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        partner = partner ?: throw Util.missingProperty("partner", "partner", reader),
        icon = icon,
        description = description,
        available = available,
        appliesFor = appliesFor ?: throw Util.missingProperty("appliesFor", "applies_for", reader),
        legal = legal ?: throw Util.missingProperty("legal", "legal", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: DallaBexGetCode?) {
    // A null model is refused instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id_reward")
    intAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("partner")
    stringAdapter.toJson(writer, value.partner)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value.icon)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("available")
    nullableStringAdapter.toJson(writer, value.available)
    writer.name("applies_for")
    listOfApplicationBenefitAdapter.toJson(writer, value.appliesFor)
    writer.name("legal")
    stringAdapter.toJson(writer, value.legal)
    writer.endObject()
  }
}
