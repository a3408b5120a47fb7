package ar.com.zalvafen.login.utils

object ReCaptchaUtils {
    /**
     * Checks if the third comma-separated part of the error message contains the 002 code.
     */
    fun isLowScoreError(exception: Exception): Boolean {
        // An exception without a message is never treated as a low-score error.
        val message = exception.message ?: return false
        val errors = message.split(",")
        // Needs exactly three parts: "a,b,002" matches, "a,b,002,x" does not.
        return (errors.size == 3 && errors[2].contains("002"))
    }
}
