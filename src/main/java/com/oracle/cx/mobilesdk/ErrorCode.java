/*
 * Categories of failure: I/O, unknown, invalid config and two kinds of send failure.
 */
package com.oracle.cx.mobilesdk;

public enum ErrorCode {
    IO_EXCEPTION,
    UNKNOWN_EXCEPTION,
    INVALID_CONFIG,
    ORA_SEND_EXCEPTION,
    ORA_SEND_DATA_EXCEPTION;
}
