package ar.com.zalvafen.galnorix.api.model

import do_.p0_2
import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2
import vk.c_2

/**
 * Adapter for UpdateUserInfoResponse; both "alias" and "avatar" are required and neither may be
 * JSON null.
 */
class UpdateUserInfoResponseJsonAdapter(moshi: t_2) : h_2<UpdateUserInfoResponse>() {
    /**
     * Index order here must match the when branches below: 0 is "alias", 1 is "avatar".
     */
    private val options: k_2.a_2 = k_2.a_2.a("alias", "avatar")
    private val stringAdapter: h_2<String> = moshi.f(String::class.java, p0_2.e(), "alias")
    private val avatarUpdatedResponseAdapter: h_2<AvatarUpdatedResponse> = moshi.f(AvatarUpdatedResponse::class.java, p0_2.e(), "avatar")

    override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(").append("UpdateUserInfoResponse").append(')').toString()

    override fun fromJson(reader: k_2): UpdateUserInfoResponse {
        reader.e()
        var alias: String? = null
        var avatar: AvatarUpdatedResponse? = null
        while (reader.z()) {
            when (reader.t0(options)) {
                -1 -> {
                    // An unknown key: its name and then its value are skipped, so extra server
                    // fields are ignored rather than rejected.
                    reader.H0()
                    reader.J0()
                }
                // A present but null value fails at once; an absent key fails after the object is
                // closed.
                0 -> alias = stringAdapter.fromJson(reader) ?: throw c_2.x("alias", "alias", reader)
                1 -> avatar = avatarUpdatedResponseAdapter.fromJson(reader) ?: throw c_2.x("avatar", "avatar", reader)
            }
        }
        reader.o()
        // A duplicated key keeps its last value, since each branch overwrites the variable.
        return UpdateUserInfoResponse(
                alias = alias ?: throw c_2.o("alias", "alias", reader),
                avatar = avatar ?: throw c_2.o("avatar", "avatar", reader)
        )
    }

    override fun toJson(writer: q_2, updateUserInfoResponse: UpdateUserInfoResponse?) {
        // Null is rejected here; nullable values must go through a null-safe wrapper.
        if (updateUserInfoResponse == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.i()
        writer.G("alias")
        stringAdapter.toJson(writer, updateUserInfoResponse.alias)
        writer.G("avatar")
        avatarUpdatedResponseAdapter.toJson(writer, updateUserInfoResponse.avatar)
        writer.A()
    }
}
