/*
 * Reads and writes Modem as a JSON object with nine snake_case keys: capabilities may be null or
 * absent, go_to_primary may be absent, and every other key is required. fromJson walks the object
 * once, keeps each value in a nullable local and records in a bit mask whether the one defaulted
 * parameter, goToPrimary, was present. If it was, the public constructor is called; otherwise a
 * reflected constructor that takes the mask lets Modem apply its own default. The String, Boolean
 * and Int adapters are each shared by every field of that type.
 */
package ar.com.zalvafen.galnorix.api.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ModemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Modem>() {
  /**
   * selectName returns a key's position in this list, so the order here fixes the branch numbers
   * in fromJson, 0 for name through 8 for weight.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "mac", "capabilities",
      "manageable", "vendor", "model", "extender_repeater_compatible_model", "go_to_primary",
      "weight")

  /**
   * The third argument only labels error messages; this same adapter decodes name, mac, vendor and
   * model.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableCapabilityAdapter: JsonAdapter<Capability?> =
      moshi.adapter(Capability::class.java, emptySet(), "capabilities")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "manageable")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "weight")

  /**
   * Caches the reflected defaults constructor across calls; Volatile makes a value stored by one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Modem>? = null

  /**
   * 27 is the exact length of the text built below: 21 for the prefix, 5 for the class name and 1
   * for the parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Modem").append(')') }

  public override fun fromJson(reader: JsonReader): Modem {
    var name: String? = null
    var mac: String? = null
    var capabilities: Capability? = null
    var manageable: Boolean? = null
    var vendor: String? = null
    var model: String? = null
    var extenderRepeaterCompatibleModel: Boolean? = null
    // Starts as false so that newInstance receives a non-null value for the primitive parameter;
    // when the key is absent the mask makes Modem ignore this value.
    var goToPrimary: Boolean? = false
    var weight: Int? = null
    // -1 sets every bit, and bit 7 (0x80) stands for goToPrimary at parameter index 7; a set bit
    // asks the constructor to use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac", reader)
        // Unlike the other branches, a JSON null is accepted here and leaves capabilities null,
        // the same result as an absent key.
        2 -> capabilities = nullableCapabilityAdapter.fromJson(reader)
        3 -> manageable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manageable",
            "manageable", reader)
        4 -> vendor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vendor", "vendor",
            reader)
        5 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        6 -> extenderRepeaterCompatibleModel = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("extenderRepeaterCompatibleModel",
            "extender_repeater_compatible_model", reader)
        7 -> {
          goToPrimary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goToPrimary",
              "go_to_primary", reader)
          // A cleared bit marks a property read from JSON, so its default is not used
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> weight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weight", "weight",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when go_to_primary was read, because -1 with bit 7 cleared is 0xffffff7f.
    // For example, an object with "go_to_primary": true takes this branch, while the same object
    // without that key keeps mask0 at -1 and falls through to the reflected constructor.
    if (mask0 == 0xffffff7f.toInt()) {
      return Modem(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          mac = mac ?: throw Util.missingProperty("mac", "mac", reader),
          capabilities = capabilities,
          manageable = manageable ?: throw Util.missingProperty("manageable", "manageable", reader),
          vendor = vendor ?: throw Util.missingProperty("vendor", "vendor", reader),
          model = model ?: throw Util.missingProperty("model", "model", reader),
          extenderRepeaterCompatibleModel = extenderRepeaterCompatibleModel ?:
              throw Util.missingProperty("extenderRepeaterCompatibleModel",
              "extender_repeater_compatible_model", reader),
          goToPrimary = goToPrimary as Boolean,
          weight = weight ?: throw Util.missingProperty("weight", "weight", reader)
      )
    }
    val localConstructorRef = constructorRef
    // The parameter list is the nine properties in declaration order, with Boolean and Int as
    // primitives, followed by an Int for the mask and the marker type; this matches the extra
    // constructor Kotlin creates for a class with default arguments.
    val _constructorRef: Constructor<Modem> = localConstructorRef ?: Modem::class.java.getDeclaredConstructor(String::class.java, String::class.java, Capability::class.java, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required values are null-checked here too, so a missing required key fails the same way on
    // both paths; mask0 and the trailing null fill the mask and marker slots.
    return _constructorRef.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        mac ?: throw Util.missingProperty("mac", "mac", reader),
        capabilities,
        manageable ?: throw Util.missingProperty("manageable", "manageable", reader),
        vendor ?: throw Util.missingProperty("vendor", "vendor", reader),
        model ?: throw Util.missingProperty("model", "model", reader),
        extenderRepeaterCompatibleModel ?: throw
            Util.missingProperty("extenderRepeaterCompatibleModel",
            "extender_repeater_compatible_model", reader),
        goToPrimary,
        weight ?: throw Util.missingProperty("weight", "weight", reader),
        mask0,
        null
    )
  }

  /**
   * Writes every property in the fixed order of the options list, including goToPrimary when it
   * holds its default. All nine keys are present in the output unless the writer drops a null
   * capabilities entry.
   */
  public override fun toJson(writer: JsonWriter, value_: Modem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mac")
    stringAdapter.toJson(writer, value_.mac)
    writer.name("capabilities")
    nullableCapabilityAdapter.toJson(writer, value_.capabilities)
    writer.name("manageable")
    booleanAdapter.toJson(writer, value_.manageable)
    writer.name("vendor")
    stringAdapter.toJson(writer, value_.vendor)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("extender_repeater_compatible_model")
    booleanAdapter.toJson(writer, value_.extenderRepeaterCompatibleModel)
    writer.name("go_to_primary")
    booleanAdapter.toJson(writer, value_.goToPrimary)
    writer.name("weight")
    intAdapter.toJson(writer, value_.weight)
    writer.endObject()
  }
}
