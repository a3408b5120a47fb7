package ar.com.zalvafen.login.utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.validation2.UserInputValidator;

/**
 * The older screens' input checks, answered as JSON flags: the user name or line
 * (UserInputValidator's rules) and the password rules of PasswordUtils.
 */
public final class Validations {

    private Validations() {}

    /** {"isValid", "user", "isUserEmail"}; emailCheck forces the e-mail rules. */
    public static JSONObject isUserValid(String userName, Boolean emailCheck) {
        String user = userName == null ? null : userName.trim();
        UserInputValidator.Companion.UserValidationResult result =
                UserInputValidator.Companion.classifyUserInput(user, Boolean.TRUE.equals(emailCheck));
        JSONObject json = new JSONObject();
        try {
            json.put("isValid", result.isValid());
            json.put("user", user == null ? "" : user);
            json.put("isUserEmail", result.getIsUserEmail());
        } catch (JSONException e) {
            // keys and values are plain: put does not fail
        }
        return json;
    }

    /** {"isValid", "line"}: a line number of the same rules as the user name's. */
    public static JSONObject isLineValid(String line) {
        String digits = line == null ? "" : line.replaceAll("[^0-9]", "");
        UserInputValidator.Companion.UserValidationResult result =
                UserInputValidator.Companion.classifyUserInput(digits, false);
        JSONObject json = new JSONObject();
        try {
            json.put("isValid", result.isValid());
            json.put("line", digits);
        } catch (JSONException e) {
            // keys and values are plain: put does not fail
        }
        return json;
    }

    /** Line password flags: passLength, passPinDefault (holds the line's last four digits), passRepeatNumber, passConsecutiveNumber. */
    public static JSONObject checkPassword(String password, String lineNumber) {
        return PasswordUtils.INSTANCE.checkPassword(password, lineNumber == null ? "" : lineNumber);
    }

    /** E-mail password flags: passLength, passContainSpaces, passContainNumbersAndCharts, passChartsNumber (one repeated character), passConsecutiveCharts. */
    public static JSONObject checkEmailPassword(String password) {
        String pass = password == null ? "" : password;
        JSONObject json = new JSONObject();
        try {
            json.put("passLength", PasswordUtils.INSTANCE.isValidEmailPasswordLength(pass));
            json.put("passContainSpaces", PasswordUtils.INSTANCE.containsSpaces(pass));
            json.put("passContainNumbersAndCharts", PasswordUtils.INSTANCE.containsLettersAndNumbers(pass));
            json.put("passChartsNumber", PasswordUtils.INSTANCE.hasRepeatedCharacters(pass));
            json.put("passConsecutiveCharts", PasswordUtils.INSTANCE.hasSequentialCharacters(pass));
        } catch (JSONException e) {
            // keys and values are plain: put does not fail
        }
        return json;
    }
}
