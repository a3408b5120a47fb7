/*
 * Turns a JSON object into an AlsalorPlanResponse and back, using child adapters taken from the
 * Moshi instance at construction. fromJson walks the object once, keeps each known value in a
 * local and records in a bit mask which defaulted parameters appeared. After endObject it either
 * calls the primary constructor or, when any defaulted key was absent, the Kotlin defaults
 * constructor found by reflection and cached in constructorRef. toJson needs no mask and writes
 * each property through the same child adapters in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Banner
import java.lang.reflect.Constructor

/**
 * Reads and writes AlsalorPlanResponse using the snake_case JSON names; unknown names are
 * skipped and the output always lists all six keys.
 */
class AlsalorPlanResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AlsalorPlanResponse>() {

    /**
     * selectName returns the position in this list, so the when branches in fromJson (0 through 5)
     * must stay aligned with it; the last key, metrics, fills the alsalorMetrics property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_available_to_alsalor",
            "plans",
            "show_alsalor_button",
            "banner",
            "show_empty_state",
            "metrics")

    /**
     * One Boolean adapter serves all three boolean properties; a JSON null read through it yields
     * null, which fromJson turns into an error for each of them.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isAvailableToAlsalor")

    private val listOfAlsalorPlanAdapter: JsonAdapter<List<AlsalorPlan>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AlsalorPlan::class.java),
            emptySet(), "plans")

    /**
     * Banner and metrics use nullable adapters, so an explicit JSON null is accepted and stored as
     * null rather than rejected.
     */
    private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
            emptySet(), "banner")

    private val nullableMetricsAlsalorAdapter: JsonAdapter<MetricsAlsalor?> = moshi.adapter(MetricsAlsalor::class.java,
        emptySet(), "alsalorMetrics")

    /**
     * Filled with the defaults constructor on the first read that needs it; two threads racing
     * here may each look it up, and either result works since both describe the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AlsalorPlanResponse>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AlsalorPlanResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AlsalorPlanResponse {
        // Each bit set to 1 means "use the default" for that parameter; bits 3, 4 and 5 cover
        // banner, showEmptyState and alsalorMetrics.
        var mask = -1
        var isAvailableToAlsalor: Boolean? = null
        var plans: List<AlsalorPlan>? = null
        var showAlsalorButton: Boolean? = null
        var banner: Banner? = null
        // Starts at false rather than null, so the later cast to Boolean cannot fail when
        // show_empty_state is absent; in that case bit 4 stays set and the defaults constructor
        // ignores this false.
        var showEmptyState: Boolean? = false
        var alsalorMetrics: MetricsAlsalor? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a null value fails here with unexpectedNull, while a key
                    // that never appears fails after the loop with missingProperty.
                    isAvailableToAlsalor = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isAvailableToAlsalor",
                                    "is_available_to_alsalor",
                                    reader)
                }
                1 -> {
                    plans = listOfAlsalorPlanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plans", "plans", reader)
                }
                2 -> {
                    showAlsalorButton = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showAlsalorButton",
                                    "show_alsalor_button",
                                    reader)
                }
                3 -> {
                    banner = nullableBannerAdapter.fromJson(reader)
                    // Clearing bit 3 tells the defaults constructor to keep the value read here,
                    // even when it is null.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    showEmptyState = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showEmptyState", "show_empty_state",
                                    reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    alsalorMetrics = nullableMetricsAlsalorAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with bits 3, 4 and 5 cleared (8 + 16 + 32 = 0x38), so it matches only
        // when all three defaulted keys were present. Bits 0 to 2 are never cleared because
        // required parameters have no default to select. Example: with banner and metrics but no
        // show_empty_state the mask is 0xffffffd7 and the reflective branch runs.
        if (mask == 0xffffffc7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return AlsalorPlanResponse(isAvailableToAlsalor = isAvailableToAlsalor ?:
            throw Util.missingProperty("isAvailableToAlsalor", "is_available_to_alsalor",
                reader),
                    plans = plans ?: throw Util.missingProperty("plans", "plans", reader),
                    showAlsalorButton = showAlsalorButton ?:
                    throw Util.missingProperty("showAlsalorButton", "show_alsalor_button",
                            reader),
                    banner = banner,
                    showEmptyState = showEmptyState as Boolean,
                    alsalorMetrics = alsalorMetrics) as AlsalorPlanResponse
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AlsalorPlanResponse> =
                    this.constructorRef ?: AlsalorPlanResponse::class.java.getDeclaredConstructor(
                            java.lang.Boolean.TYPE, List::class.java,
                            java.lang.Boolean.TYPE, Banner::class.java,
                            java.lang.Boolean.TYPE, MetricsAlsalor::class.java,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker parameter; a missing required key still throws before the constructor is
            // reached.
            return localConstructor.newInstance(
                    isAvailableToAlsalor ?: throw Util.missingProperty("isAvailableToAlsalor",
                            "is_available_to_alsalor", reader),
                    plans ?: throw Util.missingProperty("plans", "plans", reader),
                    showAlsalorButton ?: throw Util.missingProperty("showAlsalorButton",
                            "show_alsalor_button", reader),
                    banner,
                    showEmptyState,
                    alsalorMetrics,
                    mask,
                    null) as AlsalorPlanResponse
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlsalorPlanResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in the same order as options and under the same JSON names, so output
        // from toJson can be read back by fromJson.
        writer.name("is_available_to_alsalor")
        booleanAdapter.toJson(writer, value_.isAvailableToAlsalor)
        writer.name("plans")
        listOfAlsalorPlanAdapter.toJson(writer, value_.plans)
        writer.name("show_alsalor_button")
        booleanAdapter.toJson(writer, value_.showAlsalorButton)
        writer.name("banner")
        nullableBannerAdapter.toJson(writer, value_.banner)
        writer.name("show_empty_state")
        booleanAdapter.toJson(writer, value_.showEmptyState)
        writer.name("metrics")
        nullableMetricsAlsalorAdapter.toJson(writer, value_.alsalorMetrics)
        writer.endObject()
    }
}
