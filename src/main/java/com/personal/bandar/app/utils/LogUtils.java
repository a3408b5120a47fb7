/*
 * Collects log messages into a process-wide stack, readable through getMessageStack and gated by a
 * static enable flag. The flag starts false. createInstance sets it from the application's
 * debug-mode config when it first builds the singleton, and setShowLog can override it at any
 * time. The two-argument d, e, i, v and w methods act only on messages longer than
 * LOGCAT_MAX_LENGTH: they push the first chunk and recurse on the rest prefixed with ">>>>". The
 * three-argument forms push the message whole; of them, only wtf also forwards it, with the
 * throwable, to Log.wtf.
 */
package com.personal.bandar.app.utils;

import android.util.Log;

import com.personal.bandar.app.BandarApplication;

import java.util.Stack;

public class LogUtils {

    private static LogUtils INSTANCE;
    /**
     * Chunk length used to split long messages.
     */
    private static final int LOGCAT_MAX_LENGTH = 3950;
    private static boolean enable;
    /**
     * Only grows: no method in this class removes entries.
     */
    private static Stack<LogMessage> msgStack = new Stack<>();

    /**
     * BandarApplication and its config must be ready before the first createInstance call.
     */
    private LogUtils() {
        enable = BandarApplication.get().getConfig().getDebugMode();
    }

    public static LogUtils createInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LogUtils();
        }
        return INSTANCE;
    }

    /**
     * Trace for a 9000-character message: characters 0 to 3949 are pushed, and the recursion gets
     * ">>>>" plus 5050 characters (5054). Its first 3950 are pushed, and the final 1108-character
     * piece is not over the limit, so it is not stored. A null message is ignored.
     */
    public static void d(String tag, String msg) {

        if (enable && msg != null && msg.length() > LOGCAT_MAX_LENGTH) {
            msgStack.add(new LogMessage(Log.DEBUG, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
            d(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
        }
    }

    public static void d(String TAG, String s, Throwable throwable) {

        if (enable) {
            msgStack.add(new LogMessage(Log.DEBUG, TAG, s));
        }
    }

    public static void e(String tag, String msg) {
        if (enable && msg != null && msg.length() > LOGCAT_MAX_LENGTH) {
            msgStack.add(new LogMessage(Log.ERROR, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
            e(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
        }
    }

    public static void e(String TAG, String s, Throwable throwable) {

        if (enable) {
            msgStack.add(new LogMessage(Log.ERROR, TAG, s));
        }
    }

    /**
     * Returns the live stack itself, so callers see later additions and may change its contents.
     */
    public static Stack<LogMessage> getMessageStack() {
        return msgStack;
    }

    public static void i(String tag, String msg) {
        if (enable && msg != null && msg.length() > LOGCAT_MAX_LENGTH) {
            msgStack.add(new LogMessage(Log.INFO, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
            i(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
        }
    }

    public static void i(String TAG, String s, Throwable throwable) {

        if (enable) {
            msgStack.add(new LogMessage(Log.INFO, TAG, s));
        }
    }

    public static void setShowLog(boolean debug) {
        LogUtils.enable = debug;
    }

    public static void v(String tag, String msg) {

        if (enable && msg != null && msg.length() > LOGCAT_MAX_LENGTH) {
            msgStack.add(new LogMessage(Log.VERBOSE, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
            v(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
        }
    }

    public static void v(String TAG, String s, Throwable throwable) {

        if (enable) {
            msgStack.add(new LogMessage(Log.VERBOSE, TAG, s));
        }
    }

    public static void w(String tag, String msg) {
        if (enable && msg != null && msg.length() > LOGCAT_MAX_LENGTH) {
            msgStack.add(new LogMessage(Log.WARN, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
            w(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
        }
    }

    public static void w(String TAG, String s, Throwable throwable) {

        if (enable) {
            msgStack.add(new LogMessage(Log.WARN, TAG, s));
        }
    }

    /**
     * For a long message each 3950-character chunk is both pushed and sent to Log.wtf, while the
     * final short piece, or a short message, goes only to Log.wtf.
     */
    public static void wtf(String tag, String msg) {
        if (enable && msg != null) {
            if (msg.length() > LOGCAT_MAX_LENGTH) {
                msgStack.add(new LogMessage(Log.ASSERT, tag, msg.substring(0, LOGCAT_MAX_LENGTH)));
                Log.wtf(tag, msg.substring(0, LOGCAT_MAX_LENGTH));
                wtf(tag, ">>>>" + msg.substring(LOGCAT_MAX_LENGTH));
            } else {
                Log.wtf(tag, msg);
            }
        }
    }

    public static void wtf(String TAG, String s, Throwable throwable) {
        if (enable) {
            msgStack.add(new LogMessage(Log.ASSERT, TAG, s));
            Log.wtf(TAG, s, throwable);
        }
    }
}
