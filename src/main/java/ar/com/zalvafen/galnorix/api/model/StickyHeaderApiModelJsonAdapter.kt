/*
 * Reads and writes StickyHeaderApiModel as a JSON object, using one Moshi adapter per field type.
 * fromJson records in a bit mask which of the defaulted fields (title, descriptionLinkAction,
 * buttons) were present. When all three appeared, it calls the primary constructor. Otherwise it
 * calls the Kotlin synthetic defaults constructor by reflection, so that absent fields take their
 * declared defaults. The description and service_status keys are required and must not be null,
 * and toJson writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ar.com.zalvafen.galnorix.api.model.StickyHeaderType as ServiceStatus

/**
 * Generated JSON adapter for [StickyHeaderApiModel].
 */
class StickyHeaderApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<StickyHeaderApiModel>() {
    /**
     * The index order matches the constructor parameter order (0 title, 1 description, 2
     * descriptionLinkAction, 3 buttons, 4 service_status), and the mask bits use these same
     * positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title",
            "description",
            "descriptionLinkAction",
            "buttons",
            "service_status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * This is the same Moshi lookup as the title adapter, so description is kept non-null by the
     * null check in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> =
        moshi.adapter(ActionLink::class.java, emptySet(), "descriptionLinkAction")

    private val nullableStickyButtonsApiModelAdapter:
            JsonAdapter<StickyButtonsApiModel?> = moshi.adapter(StickyButtonsApiModel::class.java,
        emptySet(), "buttons")

    private val stickyTypeAdapter: JsonAdapter<ServiceStatus> =
        moshi.adapter(ServiceStatus::class.java, emptySet(), "stickyType")

    @Volatile
    private var constructorRef: Constructor<StickyHeaderApiModel>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("StickyHeaderApiModel").append(')')
    }

    override fun fromJson(reader: JsonReader): StickyHeaderApiModel {
        var title: String? = null
        var description: String? = null
        var descriptionLinkAction: ActionLink? = null
        var buttons: StickyButtonsApiModel? = null
        var stickyType: ServiceStatus? = null
        // All bits start set (-1), and a bit still set at a parameter's position means "use the
        // default". Only bits 0, 2 and 3 are ever cleared, one for each parameter that has a
        // default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the JSON value is null, so an explicit null
                    // counts as present.
                    mask = mask and 1.inv()
                }
                // Required fields are not tracked in the mask: an explicit null throws here, and a
                // missing key throws after the loop.
                1 -> description = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("description", "description", reader)
                2 -> {
                    descriptionLinkAction = nullableActionLinkAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    buttons = nullableStickyButtonsApiModelAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> stickyType = stickyTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("stickyType", "service_status", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff2 is -1 with bits 0, 2 and 3 cleared (1+4+8 = 13, and -1-13 = -14), meaning
        // every defaulted key was present. For example, JSON with only description and
        // service_status leaves the mask at -1 and takes the reflective path.
        if (mask == 0xfffffff2.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StickyHeaderApiModel(
                title = title,
                description = description ?: throw Util.missingProperty("description",
                    "description", reader),
                descriptionLinkAction = descriptionLinkAction,
                buttons = buttons,
                stickyType = stickyType ?: throw Util.missingProperty("stickyType",
                    "service_status", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StickyHeaderApiModel> =
                this.constructorRef ?:
                        StickyHeaderApiModel::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, ActionLink::class.java, StickyButtonsApiModel::class.java,
                    ServiceStatus::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The synthetic constructor takes the mask after the five parameters, followed by a
            // marker passed as null, and uses the default for each parameter whose bit is still
            // set. Required fields are checked before the call, so they still fail with
            // missingProperty.
            return localConstructor.newInstance(
                title,
                description ?: throw Util.missingProperty("description", "description", reader),
                descriptionLinkAction,
                buttons,
                stickyType ?: throw Util.missingProperty("stickyType", "service_status", reader),
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Keys are written in a fixed order, with "service_status" as the JSON name for stickyType,
     * and a null model throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: StickyHeaderApiModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("descriptionLinkAction")
        nullableActionLinkAdapter.toJson(writer, value.descriptionLinkAction)
        writer.name("buttons")
        nullableStickyButtonsApiModelAdapter.toJson(writer, value.buttons)
        writer.name("service_status")
        stickyTypeAdapter.toJson(writer, value.stickyType)
        writer.endObject()
    }
}
