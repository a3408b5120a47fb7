/*
 * Converts ModemNetworks to and from JSON in one pass; all five keys are required and none may be
 * null. Each key is matched by its index in the options table, and its value is parsed by the list
 * adapter or the Boolean adapter. Values are kept in nullable locals until endObject, and the
 * constructor call then checks them all. Unknown keys are skipped, and a repeated key keeps its
 * last value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ModemNetworksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModemNetworks>() {
  /**
   * The index order here fixes the branch numbers 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("networks", "unified_config",
      "show_split_networks_button", "bandsteering", "easymesh")

  /**
   * Asks Moshi for an adapter of the parameterized type List<Network>, which decodes each array
   * element with the Network adapter.
   */
  private val listOfNetworkAdapter: JsonAdapter<List<Network>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Network::class.java), emptySet(),
      "networks")

  /**
   * One adapter serves all four Boolean fields; the name passed only labels errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "unifiedConfig")

  /**
   * 35 is 21 for the prefix, plus 13 for ModemNetworks, plus 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ModemNetworks").append(')') }

  public override fun fromJson(reader: JsonReader): ModemNetworks {
    var networks: List<Network>? = null
    var unifiedConfig: Boolean? = null
    var showSplitNetworksButton: Boolean? = null
    var bandSteering: Boolean? = null
    var easyMesh: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for networks throws at once; an empty array is accepted and yields an empty
        // list.
        0 -> networks = listOfNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networks",
            "networks", reader)
        1 -> unifiedConfig = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("unifiedConfig", "unified_config", reader)
        2 -> showSplitNetworksButton = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("showSplitNetworksButton", "show_split_networks_button", reader)
        3 -> bandSteering = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("bandSteering", "bandsteering", reader)
        4 -> easyMesh = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("easyMesh",
            "easymesh", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so when several keys are absent the error names the first
    // one, networks before unified_config.
    return ModemNetworks(
        networks = networks ?: throw Util.missingProperty("networks", "networks", reader),
        unifiedConfig = unifiedConfig ?: throw Util.missingProperty("unifiedConfig", "unified_config",
            reader),
        showSplitNetworksButton = showSplitNetworksButton ?: throw
            Util.missingProperty("showSplitNetworksButton", "show_split_networks_button", reader),
        bandSteering = bandSteering ?: throw Util.missingProperty("bandSteering", "bandsteering",
            reader),
        easyMesh = easyMesh ?: throw Util.missingProperty("easyMesh", "easymesh", reader)
    )
  }

  /**
   * Null input is rejected rather than written as JSON null; the five keys are written in options
   * order.
   */
  public override fun toJson(writer: JsonWriter, value_: ModemNetworks?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("networks")
    listOfNetworkAdapter.toJson(writer, value_.networks)
    writer.name("unified_config")
    booleanAdapter.toJson(writer, value_.unifiedConfig)
    writer.name("show_split_networks_button")
    booleanAdapter.toJson(writer, value_.showSplitNetworksButton)
    writer.name("bandsteering")
    booleanAdapter.toJson(writer, value_.bandSteering)
    writer.name("easymesh")
    booleanAdapter.toJson(writer, value_.easyMesh)
    writer.endObject()
  }
}
