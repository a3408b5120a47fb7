/*
 * Feeds ConsumptionDetail lists through ConsumptionMapper.toConsumptionItems and reads each row's
 * footer, description, amount and sign.
 */
package consumption.mapping

import ar.com.zalvafen.galnorix.api.model.ConsumptionDetail
import ar.com.zalvafen.galnorix.api.model.Money
import ar.com.zalvafen.galnorix.api.model.Used
import recharge.AmountType
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.util.GregorianCalendar

/** The consumption rows: the footer each usage type gets, and a recharge that adds credit signed apart. */
class ConsumptionMapperTest {
    /**
     * Each detail has a fixed date and a $ 450,00 amount, and only the type, the usage and addsUp
     * vary. GregorianCalendar counts months from zero, so 11 is December.
     */
    private fun detail(type: String, used: Used?, addsUp: Boolean = false) = ConsumptionDetail(
        type, null, GregorianCalendar(2026, 11, 13).time, null, Money(BigDecimal("450.00"), "ARS", "$", "$ 450,00"),
        used, "Consumo", addsUp,
    )

    @Test
    fun eachTypeGetsItsOwnFooterAndRechargesTheirSign() {
        val rows = ConsumptionMapper.toConsumptionItems(listOf(
            detail("voz", Used(BigDecimal(5), "min", "5 min")),
            detail("internet", Used(BigDecimal(850), "MB", null)),
            detail("sms", Used(BigDecimal(1), "sms", null)),
            detail("RECHARGE", null, addsUp = true),
        ))
        // Voice keeps its given text, internet's 850 MB is built from the number and unit, and SMS
        // and the recharge get no footer.
        assertEquals(listOf("5 min", "850 MB", null, null), rows.map { it.footer })
        // The date is written as day/month/year, matching the calendar built in detail.
        assertEquals("13/12/2026", rows[0].description)
        assertEquals("$ 450,00", rows[0].amount)
        // The recharge with addsUp true is the row that gets UNKNOWN, while the three usage rows
        // get PLUS.
        assertEquals(listOf(AmountType.PLUS, AmountType.PLUS, AmountType.PLUS, AmountType.UNKNOWN), rows.map { it.singAmount })
    }

    @Test
    fun aThousandGigabytesOrMoreKeepAllTheirDigits() {
        // 1048576 MB divided by 1024 is 1024 GB, written with a dot grouping the thousands.
        val rows = ConsumptionMapper.toConsumptionItems(listOf(detail("internet", Used(BigDecimal(1048576), "MB", null))))
        assertEquals("1.024 GB", rows[0].footer)
    }
}
