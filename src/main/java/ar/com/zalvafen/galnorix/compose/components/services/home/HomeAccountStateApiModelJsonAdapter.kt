/*
 * Reads and writes HomeAccountStateApiModel under the keys internet, tv and phone, each handled by
 * a nested adapter from the supplied Moshi. Every section is nullable, so a JSON null is stored as
 * null rather than rejected, and no key is required. fromJson records which keys appeared. When
 * all three did, it calls the constructor directly; otherwise it uses the reflective
 * default-argument constructor so the absent ones take their defaults. That constructor is looked
 * up once and cached for later calls.
 */
package ar.com.zalvafen.galnorix.compose.components.services.home

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import moshiinternal.Util
import java.lang.reflect.Constructor

class HomeAccountStateApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeAccountStateApiModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("internet", "tv", "phone")
    private val internetInfoAdapter: JsonAdapter<InternetInfo?> =
        moshi.adapter(InternetInfo::class.java, emptySet(), "internetInfo")
    private val tvInfoAdapter: JsonAdapter<TvInfo?> =
        moshi.adapter(TvInfo::class.java, emptySet(), "tvInfo")
    private val phoneInfoAdapter: JsonAdapter<PhoneInfo?> =
        moshi.adapter(PhoneInfo::class.java, emptySet(), "phoneInfo")

    override fun fromJson(reader: JsonReader): HomeAccountStateApiModel {
        var internetInfo: InternetInfo? = null
        var tvInfo: TvInfo? = null
        var phoneInfo: PhoneInfo? = null
        // Bit mask of the properties absent from the JSON, used to apply constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    internetInfo = internetInfoAdapter.fromJson(reader)
                    // Clearing the bit marks the key as present even when its value was null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tvInfo = tvInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    phoneInfo = phoneInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // Clearing all three bits leaves 0xfffffff8, so no default is needed. Example: with only
        // "tv" present the mask is -1 and not 2; bits 0 and 2 are still set, so the else branch
        // runs.
        if (mask0 == 0xfffffff8.toInt()) {
            return HomeAccountStateApiModel(
                internetInfo = internetInfo,
                tvInfo = tvInfo,
                phoneInfo = phoneInfo
            )
        } else {
            // The signature is the three properties plus the int mask and the marker class. The
            // lookup happens only while constructorRef is still null.
            val localConstructor: Constructor<HomeAccountStateApiModel> =
                this.constructorRef ?: HomeAccountStateApiModel::class.java.getDeclaredConstructor(
                    InternetInfo::class.java, TvInfo::class.java, PhoneInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which arguments to replace with their defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(internetInfo, tvInfo, phoneInfo, mask0, null)
        }
    }

    /**
     * Volatile so a constructor stored by one thread is seen by others. Concurrent first calls may
     * each look it up and store it.
     */
    @Volatile
    private var constructorRef:
        Constructor<HomeAccountStateApiModel>? = null

    override fun toJson(writer: JsonWriter, value: HomeAccountStateApiModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("internet")
        internetInfoAdapter.toJson(writer, value.internetInfo)
        writer.name("tv")
        tvInfoAdapter.toJson(writer, value.tvInfo)
        writer.name("phone")
        phoneInfoAdapter.toJson(writer, value.phoneInfo)
        writer.endObject()
    }

    override fun toString(): String {
        val sb = StringBuilder(46)
        sb.append("GeneratedJsonAdapter(").append("HomeAccountStateApiModel").append(')')
        return sb.toString()
    }
}
