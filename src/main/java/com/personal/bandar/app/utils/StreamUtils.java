/*
 * Stream helpers that copy bytes from one stream to another and read a whole stream as text. Both
 * absorb errors: copyStream stops at the first IOException, keeping whatever was already written,
 * and readStream returns null if reading fails.
 */
package com.personal.bandar.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class StreamUtils {

    private static final String TAG = StreamUtils.class.getSimpleName();
    private static final int BUFFER_SIZE = 1024;

    private StreamUtils() {
        // constructor empty
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is flushed or closed here,
     * so the caller must do that.
     */
    public static void copyStream(InputStream source, OutputStream target) {
        byte[] buf = new byte[BUFFER_SIZE];

        int length;

        try {
            while ((length = source.read(buf, 0, buf.length)) != -1) {
                target.write(buf, 0, length);
            }
        } catch (IOException e) {
            String log = e.getMessage();
        }
    }

    /**
     * Decodes with the platform default charset and rejoins lines with the platform separator,
     * adding one after the last line too, so on Android "a\r\nb" becomes "a\nb\n". An empty stream
     * gives "". Closing the reader also closes is.
     */
    public static String readStream(InputStream is) {
        String stringResponse = null;
        BufferedReader reader = null;
        String log;

        try {
            try {
                reader = new BufferedReader(new InputStreamReader(is));
                String line;
                StringBuffer response = new StringBuffer("");
                String newLine = System.getProperty("line.separator");

                while ((line = reader.readLine()) != null) {
                    response.append(line + newLine);
                }

                reader.close();

                stringResponse = response.toString();
            } catch (Exception ex) {
                log = "Read stream exception: " + ex.getMessage();
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
        } catch (IOException e) {
            log = "Read stream IOException: " + e.getMessage();
        }

        return stringResponse;
    }
}
