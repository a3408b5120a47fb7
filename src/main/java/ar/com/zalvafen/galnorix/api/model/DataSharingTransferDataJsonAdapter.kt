/*
 * Converts DataSharingTransferData to and from a JSON object with the keys visible and enabled.
 * Both are read and written through one shared Boolean adapter. fromJson accepts them in any
 * order, ignores other keys and builds the object only when both were found; toJson writes both
 * every time.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DataSharingTransferDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<DataSharingTransferData>() {
    /**
     * selectName returns 0 for visible and 1 for enabled, which matches the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("visible", "enabled")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "visible")

    public override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("DataSharingTransferData").append(')') }

    public override fun fromJson(reader: JsonReader): DataSharingTransferData {
        reader.beginObject()
        var visible: Boolean? = null
        var enabled: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null under either key fails here instead of defaulting to false.
                0 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
                        "visible", reader)
                1 -> enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "enabled", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys are skipped together with their values, so
                    // {"visible":true,"enabled":false,"extra":{}} still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys are required; {"visible":true} throws missingProperty for enabled.
        return DataSharingTransferData(
                visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
                enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
                )
    }

    /**
     * The output always holds both keys, visible and then enabled, which is exactly what fromJson
     * needs to rebuild the object.
     */
    public override fun toJson(writer: JsonWriter, value_: DataSharingTransferData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }
}
