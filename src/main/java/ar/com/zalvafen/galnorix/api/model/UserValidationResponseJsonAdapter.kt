/*
 * Converts UserValidationResponse to and from JSON with the keys is_blocked and expiration_date.
 * Because expirationDate has a Kotlin default, fromJson records in a bit mask whether that key
 * appeared. It then chooses between the plain constructor and the reflective default-arguments
 * constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class UserValidationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserValidationResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_blocked", "expiration_date")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isBlocked")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "expirationDate")

    @Volatile
    private var constructorRef: Constructor<UserValidationResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserValidationResponse)"
    }

    override fun fromJson(reader: JsonReader): UserValidationResponse {
        var isBlocked_: Boolean? = null
        var expirationDate: Date? = null
        // Bit 1 is cleared once expiration_date has been read; otherwise its default applies
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isBlocked_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBlocked",
                    "is_blocked", reader)
                1 -> {
                    // An explicit null still counts as present and clears the bit, unlike an
                    // absent key.
                    expirationDate = nullableDateAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask equal to 0xfffffffd means expiration_date was read, so no defaults are needed.
        // For example, {"is_blocked":true,"expiration_date":null} takes this path.
        if (mask == 0xfffffffd.toInt()) {
            if (isBlocked_ != null) {
                return UserValidationResponse(isBlocked_, expirationDate)
            } else {
                throw Util.missingProperty("isBlocked", "is_blocked", reader)
            }
        }
        // Reached only when expiration_date was absent. The constructor takes the two fields, then
        // the mask (here still -1) telling it which defaults to apply, then a marker argument
        // passed as null.
        val localConstructor: Constructor<UserValidationResponse> = this.constructorRef ?: UserValidationResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Date::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // is_blocked has no default, so its absence throws on either path.
        return if (isBlocked_ != null) {
            localConstructor.newInstance(isBlocked_, expirationDate, mask, null)
        } else {
            throw Util.missingProperty("isBlocked", "is_blocked", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserValidationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_blocked")
        booleanAdapter.toJson(writer, value.isBlocked)
        writer.name("expiration_date")
        nullableDateAdapter.toJson(writer, value.expirationDate)
        writer.endObject()
    }
}
