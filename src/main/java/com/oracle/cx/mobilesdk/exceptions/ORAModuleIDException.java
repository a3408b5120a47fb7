/*
 * Unchecked exception whose message joins its own bracketed tag with the caller's text.
 */
package com.oracle.cx.mobilesdk.exceptions;

import util.StringUtils;

public class ORAModuleIDException extends RuntimeException {
    public ORAModuleIDException(String message) {
        super(StringUtils.concat("[Invalid Module ID Exception] ", message));
    }
}
