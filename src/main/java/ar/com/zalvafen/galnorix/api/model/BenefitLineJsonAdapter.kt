/*
 * Converts BenefitLine objects to and from JSON objects with snake_case keys, using Moshi's
 * streaming reader and writer. fromJson matches each key against a fixed options table, decodes
 * its value through one of four shared type adapters, and holds the results in local variables. It
 * then either calls the constructor directly or, when the "market" key was absent, calls a
 * defaults constructor found by reflection and cached in a field. toJson writes the same ten keys
 * back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitLineJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BenefitLine>() {
    /**
     * Holds the defaults constructor after its first lookup, so later decodes that lack "market"
     * skip getDeclaredConstructor. It is volatile so that a reference stored by one thread is
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitLine>? = null

    /**
     * Each name's position here is the index that selectName returns, so this order must match the
     * branches in fromJson: 0 is "number" and 5 is "market".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("number", "status", "status_code", "status_reason",
            "status_reason_code", "market", "active_pack", "alias", "avatar_id",
            "avatar")

    /**
     * Shared by all six non-null String properties; when it returns null, the caller turns that
     * into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "statusCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "market")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "activePack")

    /**
     * The capacity 33 is the exact length of "GeneratedJsonAdapter(BenefitLine)": a 21-character
     * prefix, the 11-character class name and the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("BenefitLine").append(')') }

    /**
     * A repeated key overwrites its local, so the last value wins. JSON null under any key but
     * market throws unexpectedNull at once, while a key that never appears throws missingProperty
     * only after the whole object is read.
     */
    override fun fromJson(reader: JsonReader): BenefitLine {
        var number: String? = null
        var status: String? = null
        var statusCode: Int? = null
        var statusReason: String? = null
        var statusReasonCode: Int? = null
        var activePack: Boolean? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var market: String? = null
        // Holds one bit per constructor parameter and starts with every bit set; a set bit means
        // that parameter's default is used. Only bit 5, for market, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values, nested ones included, are skipped rather than
                    // rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)}
                1 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)}
                2 -> {
                    statusCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
                        "status_code", reader)}
                3 -> {
                    statusReason = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statusReason", "status_reason", reader)}
                4 -> {
                    statusReasonCode = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statusReasonCode", "status_reason_code", reader)}
                5 -> {
                    // market accepts JSON null, so this branch has no unexpectedNull check.
                    market = nullableStringAdapter.fromJson(reader)
                    // Clear bit 5: "market" was present, so its default is not used.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    activePack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activePack",
                        "active_pack", reader)}
                7 -> {
                    alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias",
                        "alias", reader)}
                8 -> {
                    avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId",
                        "avatar_id", reader)}
                9 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                        "avatar", reader)}
            }
        }
        reader.endObject()
        // -33 is -1 with bit 5 cleared, meaning market was present, even as null, so every
        // argument is known and the plain constructor is enough; for example, "market": null gives
        // mask0 = -33 and passes null explicitly.
        if (mask0 == -33) {
            return BenefitLine(
                number = number ?: throw Util.missingProperty("number", "number", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                statusCode = statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
                statusReason = statusReason ?: throw Util.missingProperty("statusReason", "status_reason", reader),
                statusReasonCode = statusReasonCode ?: throw Util.missingProperty("statusReasonCode", "status_reason_code", reader),
                market = market,
                activePack = activePack ?: throw Util.missingProperty("activePack", "active_pack", reader),
                alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
                avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
                avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader)
            )
        } else {
            // If market never appeared, mask0 stays -1 and this constructor is needed: the ten
            // property types, then the Int mask and the marker. The primitive classes for Int and
            // Boolean must match its signature, or the lookup fails.
            val localConstructor: Constructor<BenefitLine> = this.constructorRef ?:
            BenefitLine::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Because bit 5 of mask0 is still set, the constructor uses market's default instead
            // of the null passed for it; the trailing null fills the marker slot.
            return localConstructor.newInstance(
                number ?: throw Util.missingProperty("number", "number", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                statusCode ?: throw Util.missingProperty("statusCode", "status_code", reader),
                statusReason ?: throw Util.missingProperty("statusReason", "status_reason", reader),
                statusReasonCode ?: throw Util.missingProperty("statusReasonCode", "status_reason_code", reader),
                market,
                activePack ?: throw Util.missingProperty("activePack", "active_pack", reader),
                alias ?: throw Util.missingProperty("alias", "alias", reader),
                avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
                avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BenefitLine?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_code")
        intAdapter.toJson(writer, value_.statusCode)
        writer.name("status_reason")
        stringAdapter.toJson(writer, value_.statusReason)
        writer.name("status_reason_code")
        intAdapter.toJson(writer, value_.statusReasonCode)
        // market is written through the nullable adapter, so a null market does not throw here.
        writer.name("market")
        nullableStringAdapter.toJson(writer, value_.market)
        writer.name("active_pack")
        booleanAdapter.toJson(writer, value_.activePack)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value_.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
