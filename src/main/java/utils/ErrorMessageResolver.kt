package utils

import android.content.Context
import ar.com.zalvafen.galnorix.R

/**
 * The text of a refused data-sharing number, by its code: 155 the line's own number as receiver,
 * 156 as petitioner, any other code a line that can't take part.
 */
object ErrorMessageResolver {

    fun getMessage(code: Int, context: Context): String = context.getString(
        when (code) {
            155 -> R.string.data_sharing_error_own_line
            156 -> R.string.data_request_error_own_line
            else -> R.string.data_sharing_error_receiver
        }
    )
}
