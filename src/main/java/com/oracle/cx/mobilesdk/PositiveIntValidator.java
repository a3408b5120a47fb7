package com.oracle.cx.mobilesdk;

import com.oracle.cx.mobilesdk.log.Logger;

import config.ConfigValidator;

/**
 * Validates that a config value is a positive integer.
 */
public class PositiveIntValidator implements ConfigValidator {

    /**
     * Returns true if the passed in string is a positive integer, false otherwise.
     * @param value Potential Integer. No error checking for null values
     */
    public boolean isValid(String value) {
        try {
            // Zero and negative numbers parse but count as invalid, so "0" and "-5" return false.
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException nfe) {
            Logger.error("ORAConfigValidator", "NumberFormatException: " + value, nfe);
            // Non-numeric text and values outside the int range are logged and rejected instead of
            // thrown.
            return false;
        }
    }
}
