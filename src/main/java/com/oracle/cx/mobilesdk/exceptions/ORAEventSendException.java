/*
 * Checked exception that combines its own bracketed tag with either the caller's text or a
 * formatted wrapped exception, without keeping that exception as the cause.
 */
package com.oracle.cx.mobilesdk.exceptions;

import util.ErrorFormatter;
import util.StringUtils;

public class ORAEventSendException extends Exception {
    public ORAEventSendException(Exception e) {
        super(ErrorFormatter.format(e, new StringBuilder("[Oracle Event Sending Exception] ")));
    }

    public ORAEventSendException(String message) {
        super(StringUtils.concat("[Oracle Event Sending Exception] ", message));
    }
}
