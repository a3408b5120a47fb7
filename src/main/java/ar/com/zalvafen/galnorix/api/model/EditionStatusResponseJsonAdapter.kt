package ar.com.zalvafen.galnorix.api.model

import do_.p0_2

import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2

import vk.c_2

internal class EditionStatusResponseJsonAdapter(moshi: t_2) :
        h_2<EditionStatusResponse>() {
    private val options: k_2.a_2 = k_2.a_2.a("status")

    private val editionStatusAdapter: h_2<EditionStatus> =
            moshi.f(EditionStatus::class.java, p0_2.e(), "status")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("EditionStatusResponse").append(')')
    }

    override fun fromJson(reader: k_2): EditionStatusResponse {
        var status: EditionStatus? = null
        reader.e()
        while (reader.z()) {
            when (reader.t0(options)) {
                // A "status" value that matches no EditionStatus name fails inside the enum
                // adapter, not here.
                0 -> status = editionStatusAdapter.fromJson(reader)
                        ?: throw c_2.x("status", "status", reader)
                -1 -> {
                    reader.H0()
                    reader.J0()
                }
            }
        }
        reader.o()
        // The response has a single field, so any other keys in the object are dropped.
        return EditionStatusResponse(
                status = status ?: throw c_2.o("status", "status", reader)
        )
    }

    /**
     * A null response cannot be written by this adapter; it throws instead of writing JSON null.
     */
    override fun toJson(writer: q_2, editionStatusResponse: EditionStatusResponse?) {
        if (editionStatusResponse == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.i()
        writer.G("status")
        editionStatusAdapter.toJson(writer, editionStatusResponse.status)
        writer.A()
    }
}
