/*
 * Converts HomeAppointmentStatusApiModel to and from JSON with Moshi. fromJson reads four keys
 * through nested adapters, with message and title sharing one string adapter, and skips unknown
 * keys. It clears one mask bit for each key it reads. A full mask calls the constructor directly;
 * otherwise a cached reflective default-arguments constructor fills in the missing fields. toJson
 * needs a non-null value and writes every key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeAppointmentStatusApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeAppointmentStatusApiModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("action",
            "has_appointment", "message", "title")

    @Suppress("UNCHECKED_CAST")
    private val nullableAppointmentActionAdapter: JsonAdapter<AppointmentAction?> =
            moshi.adapter(AppointmentAction::class.java, emptySet(), "bannerData")

    @Suppress("UNCHECKED_CAST")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hasAppointment")

    @Suppress("UNCHECKED_CAST")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<HomeAppointmentStatusApiModel>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(" + "HomeAppointmentStatusApiModel" + ")"

    override fun fromJson(reader: JsonReader): HomeAppointmentStatusApiModel? {
        var bannerData: AppointmentAction? = null
        // This starts at false and is never set to null, so the !! below cannot fail. When the key
        // is absent, this placeholder is ignored: its mask bit stays set, so the constructor's
        // default of false is used.
        var hasAppointment: Boolean? = false
        // Bits per key are action 1, has_appointment 2, message 4 and title 8. A cleared bit means
        // the value that was read is used.
        var mask0 = -1
        var message: String? = null
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bannerData = nullableAppointmentActionAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    // An explicit JSON null for has_appointment raises an unexpected-null error
                    // instead of falling back to false.
                    hasAppointment = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAppointment", "has_appointment", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared. For example, {"has_appointment": true} on its
        // own gives -3, so action, message and title take their null defaults through the else
        // branch.
        if (mask0 == -16) {
            return HomeAppointmentStatusApiModel(
                    bannerData = bannerData,
                    hasAppointment = hasAppointment!!,
                    message = message,
                    title = title
            )
        } else {
            // The constructor is resolved once and cached in the volatile constructorRef. Its
            // parameters are the four fields, the mask and a marker that is passed as null.
            val localConstructor: Constructor<HomeAppointmentStatusApiModel> =
                    this.constructorRef ?:
                    HomeAppointmentStatusApiModel::class.java.getDeclaredConstructor(AppointmentAction::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(bannerData, hasAppointment, message, title,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HomeAppointmentStatusApiModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableAppointmentActionAdapter.toJson(writer, value.bannerData)
        writer.name("has_appointment")
        booleanAdapter.toJson(writer, value.hasAppointment)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
