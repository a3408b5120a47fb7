/*
 * Checked exception built from a fixed bracketed tag plus either the caller's text or a formatted
 * wrapped exception; the wrapped exception is not set as the cause.
 */
package com.oracle.cx.mobilesdk.exceptions;

import util.ErrorFormatter;
import util.StringUtils;

public class ORAEventSendDataException extends Exception {
    public ORAEventSendDataException(Exception e) {
        super(ErrorFormatter.format(e, new StringBuilder("[Oracle Event Sending Data Exception] ")));
    }

    public ORAEventSendDataException(String message) {
        super(StringUtils.concat("[Oracle Event Sending Data Exception] ", message));
    }
}
