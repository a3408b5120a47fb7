/*
 * Wraps one private SharedPreferences file and the app's private files folder for the SDK. Every
 * setter and remover writes synchronously with commit and returns whether the write succeeded, and
 * several methods are plain aliases of one another. Set updates copy the stored set, change the
 * copy and store it back. The file helpers take a weak context reference and return false or null
 * once that context is gone; writeFile and readFile log failures instead of throwing.
 */
package evdenor;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The push SDK's local storage: its key-value settings and the crash files in the app's files folder.
 */
public class PersistenceManager {

    private static final String PREFS_NAME = "evdenor_sdk";

    private final SharedPreferences prefs;

    public PersistenceManager(Context context) {
        // Taking the application context means the stored prefs object does not keep the caller's
        // own context alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean containsKey(String key) {
        return prefs.contains(key);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * commit blocks until the value is written and returns false if writing failed, which apply
     * would not report.
     */
    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean setString(String key, String value) {
        return putString(key, value);
    }

    public boolean putJson(String key, JSONArray value) {
        // A null array stores a null string, which SharedPreferences treats as removing the key.
        return putString(key, value != null ? value.toString() : null);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean setBoolean(String key, boolean value) {
        return putBoolean(key, value);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean putInt(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean putLong(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    /** Doubles are kept as their raw long bits. */
    public double getDouble(String key) {
        // The default is the bit pattern of 0.0, so a missing key reads back as 0.0. Storing 1.5
        // keeps its exact long bits, so it reads back as exactly 1.5.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(0d)));
    }

    public boolean putDouble(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public Set<String> getStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public boolean putStringSet(String key, Set<String> values) {
        return prefs.edit().putStringSet(key, values).commit();
    }

    public boolean addToSet(String key, String value) {
        Set<String> current = prefs.getStringSet(key, null);
        // The set returned by getStringSet must not be modified, so changes go into a fresh copy.
        // A missing key starts from an empty set, and adding a value already present still
        // rewrites the set.
        Set<String> updated = current != null ? new HashSet<String>(current) : new HashSet<String>();
        updated.add(value);
        return putStringSet(key, updated);
    }

    public boolean removeFromSet(String key, String value) {
        Set<String> current = prefs.getStringSet(key, null);
        // With no stored set there is nothing to remove, so this returns false without writing.
        if (current == null) {
            return false;
        }
        Set<String> updated = new HashSet<String>(current);
        updated.remove(value);
        return putStringSet(key, updated);
    }

    public boolean remove(String key) {
        return prefs.edit().remove(key).commit();
    }

    public boolean removeByPrefix(String prefix) {
        SharedPreferences.Editor editor = prefs.edit();
        // Matching keys are queued on one editor and removed in a single commit. An empty prefix
        // matches every key.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
        return editor.commit();
    }

    public boolean writeFile(WeakReference<Context> contextRef, String fileName, String content) {
        // A null or cleared reference returns false without touching the disk.
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return false;
        }
        // MODE_PRIVATE replaces any existing file of that name rather than appending to it.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            EvdenorLog.verbose("PIOPM wF " + e.getMessage());
            return false;
        }
    }

    public String readFile(WeakReference<Context> contextRef, String fileName) {
        Context context = contextRef != null ? contextRef.get() : null;
        if (context == null) {
            return null;
        }
        File file = new File(context.getFilesDir(), fileName);
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop is needed because read may return
            // fewer bytes than asked. If the stream ends early, only the bytes read are decoded. A
            // missing file throws, so the method returns null.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            EvdenorLog.verbose("PIOPM rF " + e.getMessage());
            return null;
        }
    }

    public String[] listCrashFiles(WeakReference<Context> contextRef, FilenameFilter filter) {
        Context context = contextRef != null ? contextRef.get() : null;
        // This is null when the context is gone, and File.list can also return null if the folder
        // cannot be read.
        return context != null ? context.getFilesDir().list(filter) : null;
    }

    public boolean deleteFile(WeakReference<Context> contextRef, String fileName) {
        Context context = contextRef != null ? contextRef.get() : null;
        // Context.deleteFile returns false when no such file exists, as well as when the context
        // is gone.
        return context != null && context.deleteFile(fileName);
    }
}
