/*
 * Maps DallaBexBenefitDetail to a JSON object with an integer "id_reward", four string fields and
 * an "applies_for" array. It uses three adapters that it obtains from Moshi when the adapter is
 * built. The list adapter is requested for List<ApplicationBenefit> as a parameterized type, so
 * Moshi's ApplicationBenefit adapter decodes each element of the array. fromJson collects values
 * in any key order and requires all six to be present and non-null. toJson writes them back in the
 * same order as the options list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class DallaBexBenefitDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DallaBexBenefitDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id_reward", "code", "name",
      "description", "legal", "applies_for")

  /**
   * javaPrimitiveType gives the primitive int class, so Moshi supplies its built-in int adapter,
   * and "id" names the property for Moshi's messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "code")

  /**
   * An empty array decodes to an empty list and passes the null check, so only a missing key or a
   * JSON null for "applies_for" is rejected.
   */
  private val listOfApplicationBenefitAdapter: JsonAdapter<List<ApplicationBenefit>> =
      moshi.adapter<List<ApplicationBenefit>>(Types.newParameterizedType(List::class.java,
      ApplicationBenefit::class.java), emptySet(), "appliesFor")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("DallaBexBenefitDetail").append(')') }

  override fun fromJson(reader: JsonReader): DallaBexBenefitDetail {
    var id: Int? = null
    var code: String? = null
    var name: String? = null
    var description: String? = null
    var legal: String? = null
    var appliesFor: List<ApplicationBenefit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id_reward",
            reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> legal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legal", "legal",
            reader)
        5 -> appliesFor = listOfApplicationBenefitAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("appliesFor", "applies_for", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The ?: checks run in argument order, so when several fields are missing the exception names
    // the first of them: id before code, code before name, and so on.
    return DallaBexBenefitDetail(id = id ?: throw Util.missingProperty("id", "id_reward",
        reader), code = code ?: throw Util.missingProperty("code", "code", reader), name = name ?:
        throw Util.missingProperty("name", "name", reader), description = description ?:
        throw Util.missingProperty("description", "description", reader), legal = legal ?:
        throw Util.missingProperty("legal", "legal", reader), appliesFor = appliesFor ?:
        throw Util.missingProperty("appliesFor", "applies_for", reader))
  }

  /**
   * A null root throws here instead of writing a JSON null, and wrapping the adapter with
   * nullSafe() makes null come out as a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DallaBexBenefitDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id_reward")
    intAdapter.toJson(writer, value_.id)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("legal")
    stringAdapter.toJson(writer, value_.legal)
    writer.name("applies_for")
    listOfApplicationBenefitAdapter.toJson(writer, value_.appliesFor)
    writer.endObject()
  }
}
