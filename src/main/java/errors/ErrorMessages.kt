package errors

import ar.com.zalvafen.galnorix.R

/** Title and description of the data share's errors that come back from the SMS-code step. */
enum class ErrorMessages(val title: Int, val description: Int) {
    INVALID_OTP_CODE(R.string.data_sharing_otp_invalid_title, R.string.data_sharing_otp_invalid_description),
    WRONG_LINE_NUMBER(R.string.data_sharing_wrong_line_title, R.string.data_sharing_wrong_line_description)
}
