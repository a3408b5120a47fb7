/*
 * Lists the three OTP pages in order by position, each paired with its title string resource id.
 */
package ar.com.zalvafen.galnorix.view.model

import app.res.StringResourceIds

enum class AlsalorOtpPage(val position: Int, val title: Int) {
    DISCLAIMER(1, StringResourceIds.c_reconnection_otp_disclaimer),
    SELECT_LINE(2, StringResourceIds.c_reconnection_otp_select_line),
    ENTER_CODE(3, StringResourceIds.c_reconnection_otp_input_code)
}
