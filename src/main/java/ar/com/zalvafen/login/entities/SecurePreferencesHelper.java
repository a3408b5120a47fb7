/*
 * Splits a long string into CHUNK_SIZE pieces and hands each to c.h under keys key+"0", key+"1"
 * and so on, with the piece count handed to c.g under key+"_numberOfChunks". getLongStringValue
 * reads that count first and concatenates pieces in index order. A value must be written with
 * setLongStringValue before it can be read back, since the count key and the piece keys have to
 * agree.
 */
package ar.com.zalvafen.login.entities;

import android.content.Context;

import de.adorsys.android.securestoragelibrary.SecureStorageException;

import i.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Getter and setters for long strings (JWT, etc.) in secure storage, saved in chunks.
 */
public class SecurePreferencesHelper {

    /**
     * A 500-character value becomes three pieces of 240, 240 and 20 characters under key0, key1
     * and key2.
     */
    public static final int CHUNK_SIZE = 240;

    public static String getLongStringValue(Context context, String key) {
        int length = 0;

        try {
            // The count is looked up with a default of 0, so a key that was never set gives 0 and
            // the getter returns null.
            length = c.a(context, getNumberOfChunksKey(key), 0);
        } catch (NumberFormatException e) {
            // A count that cannot be parsed as a number is treated like an absent one.
            length = 0;
        }

        if (length == 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            String readValue = c.c(context, key + i, null);

            // One missing piece voids the whole value, so a partly readable value is never
            // returned.
            if (readValue == null) {
                return null;
            }
            stringBuilder.append(readValue);
        }

        return stringBuilder.toString();
    }

    public static String getNumberOfChunksKey(String key) {
        return key + "_numberOfChunks";
    }

    public static void removeLongStringValue(Context context, String key) {
        int length = c.a(context, getNumberOfChunksKey(key), 0);

        // Only the piece keys 0 to count-1 are passed to c.e, and the count itself is what decides
        // how many there are.
        for (int i = 0; i < length; i++) {
            c.e(context, key + i);
        }
    }

    public static void setLongStringValue(Context context, String key, String longStringValue) {
        List<String> chunks = splitEqually(longStringValue, CHUNK_SIZE);

        try {
            // The count is written before the pieces so a reader learns how many keys to fetch.
            c.g(context, getNumberOfChunksKey(key), chunks.size());
        } catch (SecureStorageException e) {
            //ignore we want to save what we can
        }

        int chunkNumber = 0;
        for(String chunk: chunks) {
            try {
                // A failure on one piece is swallowed so the later pieces are still attempted.
                c.h(context, key + chunkNumber, chunk);
            } catch (SecureStorageException e) {
                //ignore we want to save what we can
            }
            chunkNumber++;
        }
    }

    public static List<String> splitEqually(String text, int size) {
        // The capacity is the length divided by size, rounded up. For 500 and 240 it is
        // (500+239)/240 = 3. Empty text gives no pieces and a stored count of 0.
        List<String> ret = new ArrayList<>((text.length() + size - 1) / size);

        for (int start = 0; start < text.length(); start += size) {
            ret.add(text.substring(start, Math.min(text.length(), start + size)));
        }

        return ret;
    }

}
