/*
 * Checks a password against length, composition, spacing, repetition and sequence rules, mostly
 * with regular expressions. checkPassword runs the four phone-number rules and stores each Boolean
 * result in a JSONObject under the public key constants. isLengthValid, isConsecutive, isRepeat
 * and isPinDefault then read those flags back from that object. In the object, the length flag is
 * true when the password is valid, while the other three are true when a rule is broken.
 */
package ar.com.zalvafen.login.utils

import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

object PasswordUtils {

    const val LENGTH_PARAM: String = "passLength"
    const val CONSECUTIVE_NUMBER_PARAM: String = "passConsecutiveNumber"
    const val REPEAT_NUMBER_PARAM: String = "passRepeatNumber"
    const val PIN_DEFAULT_PARAM: String = "passPinDefault"

    /**
     * The phone-number length limits are inclusive, so passwords of 4 to 10 characters pass; the
     * same 4 also sets how many trailing userName characters are compared.
     */
    private const val MIN_PASSWORD_LENGHT = 4
    private const val MAX_PASSWORD_LENGHT = 10
    private const val REGEX_NUMBERS_AND_CHARS = "([A-Za-z].*[0-9]|[0-9].*[A-Za-z])[A-Za-z0-9]*"
    /**
     * Used with matches(), so the whole input must be digits with a three-digit run going up or
     * down, e.g. "91234" matches but "135" and "a123" do not.
     */
    private const val REGEX_CONSECUTIVE_NUMBER = "^[0-9]*(012|123|234|345|456|567|678|789|987|876|765|654|543|432|321|210)[0-9]*\$"
    /**
     * Matches a whole lowercase word whose letters step through the alphabet in one direction,
     * e.g. "abc" or "cba" but not "abd"; "abc1" fails because the digit extends the word.
     */
    private const val REGEX_CONSECUTIVE_CHARS = """\b(?:(?:a(?=b|\b)|b(?=c|\b)|c(?=d|\b)|d(?=e|\b)|e(?=f|\b)|f(?=g|\b)|g(?=h|\b)|h(?=i|\b)|i(?=j|\b)|j(?=k|\b)|k(?=l|\b)|l(?=m|\b)|m(?=n|\b)|n(?=o|\b)|o(?=p|\b)|p(?=q|\b)|q(?=r|\b)|r(?=s|\b)|s(?=t|\b)|t(?=u|\b)|u(?=v|\b)|v(?=w|\b)|w(?=x|\b)|x(?=y|\b)|y(?=z|\b)|z\b)+|(?:z(?=y|\b)|y(?=x|\b)|x(?=w|\b)|w(?=v|\b)|v(?=u|\b)|u(?=t|\b)|t(?=s|\b)|s(?=r|\b)|r(?=q|\b)|q(?=p|\b)|p(?=o|\b)|o(?=n|\b)|n(?=m|\b)|m(?=l|\b)|l(?=k|\b)|k(?=j|\b)|j(?=i|\b)|i(?=h|\b)|h(?=g|\b)|g(?=f|\b)|f(?=e|\b)|e(?=d|\b)|d(?=c|\b)|c(?=b|\b)|b(?=a|\b)|a\b)+)\b"""
    /**
     * Anchored at both ends, so the whole string must be one alphanumeric character repeated, e.g.
     * "aaaa" matches but "aaab" does not.
     */
    private const val REGEX_EQUAL_CHARTS = """^([a-zA-Z0-9])\1*$"""
    /**
     * Searched with find(), so three equal digits in a row anywhere count, e.g. "1000" is true and
     * "1001" is false.
     */
    private const val REGEX_EQUAL_NUMBER = "(\\d)\\1{2}"

    /**
     * Password validation function
     */
    fun checkPassword(password: String?, userName: String): JSONObject {
        val resultJson = JSONObject()
        // A null password leaves the object empty, and the getters below then throw because their
        // keys are absent.
        password?.let {
            resultJson.put(LENGTH_PARAM, isValidPhoneNumberPasswordLength(it))
            resultJson.put(PIN_DEFAULT_PARAM, containsPhoneNumberSuffix(it, userName))
            resultJson.put(REPEAT_NUMBER_PARAM, hasRepeatedDigits(it))
            resultJson.put(CONSECUTIVE_NUMBER_PARAM, hasSequentialDigits(it))
        }

        return resultJson
    }

    /**
     * Check length value
     * @return True if value is valid False otherwise
     */
    fun isLengthValid(incomingJson: JSONObject): Boolean {
        // JSONObject.getBoolean throws JSONException when the key is missing, so this expects an
        // object built by checkPassword from a non-null password.
        return incomingJson.getBoolean(LENGTH_PARAM)
    }

    /**
     * Consecutive numbers validation
     * @return True if Password value has consecutive number, False otherwise
     */
    fun isConsecutive(incomingJson: JSONObject): Boolean {
        return incomingJson.getBoolean(CONSECUTIVE_NUMBER_PARAM)
    }

    /**
     * Check password repeat digits
     * @return True if password has repeated digits, False otherwise
     */
    fun isRepeat(incomingJson: JSONObject): Boolean {
        return incomingJson.getBoolean(REPEAT_NUMBER_PARAM)
    }

    /**
     * Check whether password contains the last four digits of the line
     * @return True if password contains them
     */
    fun isPinDefault(incomingJson: JSONObject): Boolean {
        return incomingJson.getBoolean(PIN_DEFAULT_PARAM)
    }

    fun isValidPhoneNumberPasswordLength(password: String?): Boolean {
        return (password != null) && (password.length >= MIN_PASSWORD_LENGHT) && (password.length <= MAX_PASSWORD_LENGHT)
    }

    /**
     * Password email validation rules
     */
    fun isValidEmailPasswordLength(password: String): Boolean {
        // until excludes 16, so valid email passwords have 8 to 15 characters.
        return password.length in 8 until 16
    }

    fun containsPhoneNumberSuffix(password: String?, userName: String): Boolean {
        if (password != null && password.length >= MIN_PASSWORD_LENGHT) {
            // Takes the last four characters of userName, e.g. "1155551234" gives "1234"; a
            // userName shorter than four characters makes substring throw.
            val lastFourDigits = userName.substring(userName.length - MIN_PASSWORD_LENGHT)

            password.let {
                if (it.contains(lastFourDigits)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Password email validation rules
     */

    fun containsLettersAndNumbers(password: String): Boolean {
        // containsMatchIn only needs a letter and a digit somewhere, e.g. "ab1", "1a" or "ab#1".
        val regex = Regex(REGEX_NUMBERS_AND_CHARS)
        return regex.containsMatchIn(password)
    }

    fun containsSpaces(password: String): Boolean {
        // Only the plain space character counts; tabs and other whitespace pass.
        return password.contains(" ")
    }

    fun hasRepeatedCharacters(password: String): Boolean {
        val regex = Regex(REGEX_EQUAL_CHARTS)
        // Because the pattern is anchored, containsMatchIn here acts as a full match.
        return regex.containsMatchIn(password)
    }

    fun hasRepeatedDigits(password: String): Boolean {
        val pattern: Pattern = Pattern.compile(REGEX_EQUAL_NUMBER)
        val matcher: Matcher = pattern.matcher(password)
        return matcher.find()
    }

    fun hasSequentialCharacters(password: String): Boolean {
        val regex = Regex(REGEX_CONSECUTIVE_CHARS)
        // Also flags all-digit strings with a three-digit run, because hasSequentialDigits only
        // matches strings made entirely of digits.
        return regex.containsMatchIn(password) || hasSequentialDigits(password)
    }

    fun hasSequentialDigits(password: String): Boolean {
        val pattern: Pattern = Pattern.compile(REGEX_CONSECUTIVE_NUMBER)
        val matcher: Matcher = pattern.matcher(password)
        return matcher.matches()
    }

}
