package formatting

/**
 * The OTP timer remote value, a number of seconds, as the OTP screens show it: "120" -> "02:00".
 */
fun toDisplayText(seconds: String): String {
    val total = seconds.trim().toLong()
    return "${TimeFormatter.format(total / 60)}:${TimeFormatter.format(total % 60)}"
}
