/*
 * Unchecked exception whose message joins a fixed bracketed tag with the caller's text.
 */
package com.oracle.cx.mobilesdk.exceptions;

import util.StringUtils;

public class ORAInvalidRequestException extends RuntimeException {
    public ORAInvalidRequestException(String message) {
        super(StringUtils.concat("[Oracle Invalid Request] ", message));
    }
}
