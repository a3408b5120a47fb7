/*
 * Converts PrimaryButton to and from a JSON object with the keys "text", "action" and "metrics",
 * passing the nested action and metrics values to adapters resolved from the given Moshi. fromJson
 * accepts the keys in any order, ignores unknown ones and constructs the button only after the
 * object closes. All three fields are required and none has a default, so the plain constructor is
 * called directly. toJson writes the same three keys in that fixed order and rejects a null
 * instance.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrimaryButtonJsonAdapter(moshi: Moshi) : JsonAdapter<PrimaryButton>() {

    private val options = JsonReader.Options.of("text", "action", "metrics")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, setOf(), "text",
    )
    private val rechargeActionButtonAdapter: JsonAdapter<RechargeActionButton> = moshi.adapter(
        RechargeActionButton::class.java, setOf(), "action",
    )
    private val metricsAdapter: JsonAdapter<Metrics> = moshi.adapter(
        Metrics::class.java, setOf(), "metrics",
    )

    override fun fromJson(reader: JsonReader): PrimaryButton {
        var text: String? = null
        var action: RechargeActionButton? = null
        var metrics: Metrics? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Branch indices follow the options list. A repeated key simply overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("text", "text", reader)
                }
                1 -> {
                    action = rechargeActionButtonAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("action", "action", reader)
                }
                2 -> {
                    metrics = metricsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("metrics", "metrics", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A JSON null was already rejected in the loop; here an absent key raises missingProperty.
        // The arguments are evaluated in the order written, so a missing "text" is reported before
        // the others.
        return PrimaryButton(
            text = text ?: throw Util.missingProperty("text", "text", reader),
            action = action ?: throw Util.missingProperty("action", "action", reader),
            metrics = metrics ?: throw Util.missingProperty("metrics", "metrics", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PrimaryButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("action")
        rechargeActionButtonAdapter.toJson(writer, value.action)
        writer.name("metrics")
        metricsAdapter.toJson(writer, value.metrics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PrimaryButton)"
}
