package ar.com.zalvafen.galnorix.api.model

import Ei.V_2

import Yg.h_2
import Yg.k_2
import Yg.q_2
import Yg.t_2

import ah.c_2

import com.zendalix.mobile.commons.api.model.Money

class WalletCreditJsonAdapter(moshi: t_2) : h_2<WalletCredit>() {

    /**
     * Only "credit" maps to index 0; every other key is skipped.
     */
    private val options: k_2.a_2 = k_2.a_2.a("credit")

    private val moneyAdapter: h_2<Money> = moshi.f(Money::class.java, V_2.d(), "credit")

    override fun fromJson(reader: k_2): WalletCredit {
        reader.d()
        var credit: Money? = null

        while (reader.t()) {
            when (reader.s1(options)) {
                -1 -> {
                    reader.z1()
                    reader.A1()
                }
                // A JSON null for credit fails immediately, since credit is not nullable.
                0 -> credit = moneyAdapter.fromJson(reader) ?: throw c_2.x("credit", "credit", reader)
            }
        }
        reader.f()
        // A missing credit key fails here after the whole object has been read.
        return WalletCredit(
          credit = credit ?: throw c_2.o("credit", "credit", reader)
        )
    }

    override fun toJson(writer: q_2, value_: WalletCredit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }


        // The object always carries exactly one key, credit.
        writer.e()
        writer.U("credit")
        moneyAdapter.toJson(writer, value_.credit)

        writer.v()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"WalletCredit"})"
}
