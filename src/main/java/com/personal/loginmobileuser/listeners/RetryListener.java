/*
 * The retry callback receives an int code; the four codes declared here run from RETRY_NO (0) to
 * RETRY_SMS (3).
 */
package com.personal.loginmobileuser.listeners;

public interface RetryListener {
    public static final int RETRY_NO = 0;
    public static final int RETRY_WIFI = 1;
    public static final int RETRY_3G = 2;
    public static final int RETRY_SMS = 3;

    void retry(int code);
}
