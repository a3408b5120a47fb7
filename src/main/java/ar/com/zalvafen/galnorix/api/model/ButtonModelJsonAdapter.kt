/*
 * Maps ButtonModel to and from a JSON object with text, action and enabled. fromJson requires
 * text, accepts a null or absent action, and rejects an explicit null for enabled. It tracks in a
 * bit mask which of the defaulted fields were present. When both action and enabled were read it
 * calls the constructor directly; otherwise it calls a cached reflective constructor with the
 * mask, so absent fields take their declared defaults. toJson always writes all three keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ButtonModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ButtonModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "action", "enabled")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> =
      moshi.adapter(ActionLink::class.java, emptySet(), "action")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "enabled")

  @Volatile
  private var constructorRef: Constructor<ButtonModel>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ButtonModel").append(')') }

  override fun fromJson(reader: JsonReader): ButtonModel {
    var mask0 = -1
    var text: String? = null
    var action: ActionLink? = null
    // This starts as false, so the value handed to the reflective constructor is never null, even
    // when enabled is absent and its mask bit tells the constructor to ignore it.
    var enabled: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> {
          action = nullableActionLinkAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
              "enabled", reader)
          // This clears bit 2 for enabled; together with bit 1 cleared for action, reading both
          // fields gives 0xfffffff9.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only action is present, mask0 is left at 0xfffffffd, so this check fails and
    // the reflective path lets enabled default to false.
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ButtonModel(
          text = text ?: throw Util.missingProperty("text", "text", reader),
          action = action,
          enabled = enabled!!
      )
    }
    // The constructor is looked up once and cached in constructorRef; its trailing Integer and
    // marker parameters carry the mask and a null placeholder.
    val localConstructor: Constructor<ButtonModel> = constructorRef ?:
        ButtonModel::class.java.getDeclaredConstructor(java.lang.String::class.java,
        ActionLink::class.java, java.lang.Boolean.TYPE, Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        text ?: throw Util.missingProperty("text", "text", reader),
        action,
        enabled,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ButtonModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("action")
    nullableActionLinkAdapter.toJson(writer, value_.action)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }
}
