package util

import java.util.Calendar

/**
 * The days a scheduled recharge may start on: from tomorrow to a month after it.
 */
object DatePickerBounds {
    fun start(): Calendar = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }

    fun end(): Calendar = start().apply { add(Calendar.MONTH, 1) }
}
