package com.personal.bandar.app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit when the text it would produce does not match the pattern.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private static final String EMPTY_STRING = "";
    private Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Example: (5, 2) allows up to five integer digits, then a dot and at most two digits;
        // a lone dot also matches.
        mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}+((\\.[0-9]{0," + (digitsAfterZero) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        /** Check the text after the edit against the pattern; reject the input if it does not match **/
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        Matcher matcher = mPattern.matcher(result);
        if (!matcher.matches()) {
            return EMPTY_STRING;
        }
        return null;
    }
}
