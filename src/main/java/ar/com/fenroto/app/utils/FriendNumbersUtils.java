package ar.com.fenroto.app.utils;

import android.content.Context;

import ar.com.fenroto.domain.FriendNumbersFactura;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import ar.com.fenroto.R;

import javax.inject.Inject;

/**
 * Utility class to manage Friend Numbers logic.
 */
public class FriendNumbersUtils {

    /**
     * The Android context.
     */
    @Inject
    public Context context;

    /**
     * Library for number and format validation.
     */
    private PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

    /**
     * Ctor.
     */
    @Inject
    public FriendNumbersUtils() {
        // Default Ctor.
    }

    /**
     * Get the area code from a number to be added to Friend Numbers.
     *
     * @param number the number to add in format ej: 1122222222.
     * @return null if it is not a valid number or area code.
     */
    public String getAreaCode(final String number) {
        try {
            // Parses with "AR" as the default region, so a number without a country prefix is read
            // as Argentine.
            final Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, "AR");
            if (phoneUtil.isValidNumber(phoneNumber)) {
                final String nationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                // Relies on the national format putting the area code first, before a space. For
                // example, "011 15-2222-2222" gives "011", and dropping the leading 0 returns
                // "11".
                final String[] split = nationalFormat.split(" ");
                String areaCode = split[0];

                return areaCode.startsWith("0") ? areaCode.substring(1) : areaCode;
            }
        } catch (NumberParseException e) {
            return null;
        }

        return null;
    }

    /**
     * Returns the number without areaCode to be added to Friend Numbers.
     *
     * @param number the number to add in format ej: 1122222222.
     * @return null if it is not a valid number or has no subscriberCode.
     */
    public String getNumberOnly(final String number) {
        try {
            final Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(number, "AR");
            if (phoneUtil.isValidNumber(phoneNumber)) {
                final String nationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                final String[] split = nationalFormat.split(" ");
                // Assumes the national format has at least one space; a valid number without one
                // would throw ArrayIndexOutOfBoundsException.
                String subscriberNumber = split[1];

                // Remove 15
                subscriberNumber = subscriberNumber.startsWith("15") ? subscriberNumber.replaceFirst("15", "") : subscriberNumber;

                // Replace dashes
                subscriberNumber = subscriberNumber.replace("-", "");

                return subscriberNumber;
            }
        } catch (NumberParseException e) {
            return null;
        }

        return null;
    }

    /**
     * Calculates the remaining numbers to be activated.
     *
     * @param friendNumbersFactura the Friend Numbers model to find remaining numbers.
     * @return the number to be activated.
     */
    public String getRemainingNumbers(final FriendNumbersFactura friendNumbersFactura) {
        // Every level is null-checked; missing data, or no slots left, yields an empty string.
        if (friendNumbersFactura != null && friendNumbersFactura.getStatus() != null && friendNumbersFactura.getStatus().getFriendNumbers() != null) {
            // For example, a maximum of 5 with 3 activated leaves 2. A zero or negative difference
            // is treated as none remaining.
            int remaining = friendNumbersFactura.getStatus().getFriendNumbers().getMaxNumbers() -
                    friendNumbersFactura.getStatus().getFriendNumbers().getActivatedNumbers();
            if (remaining > 0) {
                return context.getString(R.string.REMAINING_NUMBERS, String.valueOf(remaining));
            }
        }

        return "";
    }

    /**
     * Get the area code from a number to be added to Friend Numbers.
     *
     * @param number the number to add in format ej: 1122222222.
     * @return an array of 2: with areaCode and subsriberNumber, null if the number cannot be parsed.
     */
    public String[] splitNumber(final String number) {
        // A null or empty input returns a two-element array of nulls, while a parse failure
        // returns null itself, so callers must handle both.
        String[] result = new String[2];

        if (number == null || "".equals(number)) {
            return result;
        }

        final Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = phoneUtil.parse(number, "AR");
        } catch (NumberParseException e) {
            return null;
        }

        if (phoneUtil.isValidNumber(phoneNumber)) {
            final String nationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            final String[] split = nationalFormat.split(" ");
            String subscriberNumber = split[1];
            String areaCode = split[0];

            // Replace dashes
            subscriberNumber = subscriberNumber.replace("-", "");

            // Remove 15
            subscriberNumber = subscriberNumber.startsWith("15") ? subscriberNumber.replaceFirst("15", "") : subscriberNumber;

            // Remove 0 from areaCode
            areaCode = areaCode.startsWith("0") ? areaCode.replaceFirst("0", "") : areaCode;

            result[0] = areaCode;
            result[1] = subscriberNumber;

            return result;
        }

        // A number that parses but is not valid also returns the array of nulls.
        return result;
    }

    /**
     * Validates the number and joins its area code and subscriber number.
     *
     * @param number the number to validate.
     * @return the area code followed by the subscriber number, or -1 if it is not valid.
     */
    public long validateNumber(final String number) {
        // -1 is the single failure value for empty input, parse errors, invalid numbers, and
        // digits that do not fit in a long.
        if (number == null || "".equals(number)) {
            return -1;
        }

        final Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = phoneUtil.parse(number, "AR");
        } catch (NumberParseException e) {
            return -1;
        }

        if (phoneUtil.isValidNumber(phoneNumber)) {
            final String nationalFormat = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            final String[] split = nationalFormat.split(" ");
            String subscriberNumber = split[1];
            String areaCode = split[0];

            // Remove 15
            subscriberNumber = subscriberNumber.startsWith("15") ? subscriberNumber.replaceFirst("15", "") : subscriberNumber;

            // Replace dashes and format areaCode
            subscriberNumber = subscriberNumber.replace("-", "");
            areaCode = areaCode.startsWith("0") ? areaCode.replaceFirst("0", "") : areaCode;

            long longNumber = -1;
            try {
                // Joins the digits, for example area "11" and subscriber "22222222" give
                // 1122222222.
                longNumber = Long.parseLong(areaCode + subscriberNumber);
            } catch (NumberFormatException e) {
                return longNumber;
            }

            return longNumber;
        }

        return -1;
    }

}
