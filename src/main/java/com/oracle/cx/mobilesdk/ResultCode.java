/*
 * Two-valued outcome of an operation: SUCCESS or FAIL.
 */
package com.oracle.cx.mobilesdk;

public enum ResultCode {
    SUCCESS,
    FAIL;
}
