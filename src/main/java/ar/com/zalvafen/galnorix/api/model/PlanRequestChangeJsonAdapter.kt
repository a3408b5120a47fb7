/*
 * Reads and writes PlanRequestChange as a JSON object with Moshi. The four required strings must
 * be present and non-null, while the four nullable ones may be left out. fromJson records in mask1
 * which optional keys appeared. When all four did, it calls the constructor directly; otherwise it
 * reflectively calls Kotlin's synthetic defaults constructor with that mask, so omitted fields
 * take their declared defaults. That constructor is looked up once and cached in constructorRef
 * for later calls.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "unused")
internal class PlanRequestChangeJsonAdapter(moshi: Moshi) : JsonAdapter<PlanRequestChange>() {
    /**
     * The positions here match the when branches in fromJson and the mask bits: index 4 maps to
     * bit 0x10, up to index 7, which maps to 0x80.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "surname",
        "line_number",
        "plan_code_to_change",
        "operation_id",
        "operation_guid",
        "user_name",
        "face_login_guid")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")
    /**
     * Shared by all four optional fields; a JSON null becomes a Kotlin null here rather than an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "operationId")

    /**
     * Filled on the first call that needs the defaults constructor. It is volatile so that a
     * reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<PlanRequestChange>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PlanRequestChange").append(')')
    }

    override fun fromJson(reader: JsonReader): PlanRequestChange {
        var name: String? = null
        var surname: String? = null
        var lineNumber: String? = null
        var selectedPlan: String? = null
        var operationId: String? = null
        var operationGuid: String? = null
        var userName: String? = null
        var faceLoginGuid: String? = null
        // All bits start set, and a set bit means "use the default". A bit is cleared when its key
        // is read, even if the value read is null.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here at once; a missing required key
                // fails only after endObject.
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("name", "name", reader)
                1 -> surname = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("surname", "surname", reader)
                2 -> lineNumber = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("lineNumber", "line_number", reader)
                3 -> selectedPlan = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("selectedPlan", "plan_code_to_change", reader)
                4 -> {
                    operationId = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                5 -> {
                    operationGuid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                6 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000040.inv()
                }
                7 -> {
                    faceLoginGuid = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000080.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, if all four optional keys arrive, bits 0x10 through 0x80 are cleared and -1
        // becomes 0xffffff0f. With only operation_id present, mask1 is 0xffffffef and the else
        // branch runs.
        if (mask1 == 0xffffff0f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PlanRequestChange(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
                lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "line_number",
                    reader),
                selectedPlan = selectedPlan ?: throw Util.missingProperty("selectedPlan",
                "plan_code_to_change", reader),
                operationId = operationId,
                operationGuid = operationGuid,
                userName = userName,
                faceLoginGuid = faceLoginGuid
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<PlanRequestChange> = this.constructorRef ?:
                PlanRequestChange::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The looked-up parameter types must match the synthetic constructor: eight Strings,
            // the Int mask, then the marker type, so reordering or retyping fields in
            // PlanRequestChange means changing that list. Bits still set in mask1 make the
            // constructor use the defaults instead of the values passed, and the trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                surname ?: throw Util.missingProperty("surname", "surname", reader),
                lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader),
                selectedPlan ?: throw Util.missingProperty("selectedPlan", "plan_code_to_change",
                reader),
                operationId,
                operationGuid,
                userName,
                faceLoginGuid,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PlanRequestChange?) {
        if (value_ == null) {
            // Callers that may hold a null value must use nullSafe(), which handles null before
            // this adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("surname")
        stringAdapter.toJson(writer, value_.surname)
        writer.name("line_number")
        stringAdapter.toJson(writer, value_.lineNumber)
        writer.name("plan_code_to_change")
        stringAdapter.toJson(writer, value_.selectedPlan)
        // A null optional field is handed to the adapter as null, so whether the key appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("operation_id")
        nullableStringAdapter.toJson(writer, value_.operationId)
        writer.name("operation_guid")
        nullableStringAdapter.toJson(writer, value_.operationGuid)
        writer.name("user_name")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("face_login_guid")
        nullableStringAdapter.toJson(writer, value_.faceLoginGuid)
        writer.endObject()
    }
}
