/*
 * Converts DataFeatureFlag to and from JSON with Moshi. fromJson reads the object key by key and
 * matches each name against a fixed options table. It keeps each property in a nullable local and
 * builds the object only after the loop. toJson writes the three keys in a fixed order. One list
 * adapter serves both block lists, because both are List<String>.
 */
package ar.com.zalvafen.galnorix.remotecom.featureflags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DataFeatureFlagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataFeatureFlag>() {
    /**
     * selectName returns indexes 0, 1 and 2 in this order, so reordering these names breaks the
     * when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isActive", "market_blacklist", "version_blacklist")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isActive")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "marketBlacklist")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"DataFeatureFlag"})"
    }

    override fun fromJson(reader: JsonReader): DataFeatureFlag {
        reader.beginObject()
        // Each local stays null until its key is seen. A null after the loop means the key was
        // absent, which is a different case from an explicit JSON null caught inside the loop.
        var isActive: Boolean? = null
        var marketBlacklist: List<String>? = null
        var versionBlacklist: List<String>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown name: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null value fails at once. A repeated key is read again, and the last
                // value wins.
                0 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "isActive", reader)
                1 -> marketBlacklist = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marketBlacklist", "market_blacklist", reader)
                2 -> versionBlacklist = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionBlacklist", "version_blacklist", reader)
            }
        }
        reader.endObject()
        // Any absent key throws. For example, {"isActive":true,"market_blacklist":[]} fails on
        // version_blacklist.
        return DataFeatureFlag(
                isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
                marketBlacklist = marketBlacklist ?: throw Util.missingProperty("marketBlacklist", "market_blacklist", reader),
                versionBlacklist = versionBlacklist ?: throw Util.missingProperty("versionBlacklist", "version_blacklist", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DataFeatureFlag?) {
        // Null is refused here; wrapping the adapter with nullSafe makes it write null instead.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.name("market_blacklist")
        stringListAdapter.toJson(writer, value.marketBlacklist)
        writer.name("version_blacklist")
        stringListAdapter.toJson(writer, value.versionBlacklist)
        writer.endObject()
    }
}
