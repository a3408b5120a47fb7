package ar.com.fenroto.app.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** Server dates (yyyy-MM-dd) as the friends-numbers screens show them, and text that is no date. */
class DateUtilsTest {
    @Test
    fun serverDatesConvertAndOtherTextStaysAsItIs() {
        assertEquals("05/01/2027", DateUtils.getDateServerFormatString("2027-01-05"))
        assertEquals(" ", DateUtils.getDateServerFormatString(" "))
        val day = Calendar.getInstance().apply { timeInMillis = DateUtils.getTimeFromString("2027-01-05") }
        assertEquals(listOf(2027, Calendar.JANUARY, 5), listOf(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)))
        assertEquals(0L, DateUtils.getTimeFromString("soon"))
    }
}
