package com.personal.bandar.app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects an edit when the text already in the field does not match the pattern.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private static final String EMPTY_STRING = "";
    private Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // Example: (5, 2) allows up to five integer digits, then a dot and at most one more digit;
        // a lone dot also matches.
        mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        /** Check the current text against the pattern; reject the input if it does not match **/
        Matcher matcher = mPattern.matcher(dest);
        if (!matcher.matches()) {
            return EMPTY_STRING;
        }
        return null;
    }
}
