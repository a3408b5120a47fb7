package com.personal.bandar.app.service;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Volley's disk cache that also lists the keys it holds, so the engine can find and clear the
 * cached responses of a url. Keys written in this process are listed.
 */
public class BandarDiskBasedCache extends DiskBasedCache {

    private final Set<String> keys = new LinkedHashSet<>();

    public BandarDiskBasedCache(File rootDirectory) {
        super(rootDirectory);
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        super.put(key, entry);
        keys.add(key);
    }

    @Override
    public synchronized void remove(String key) {
        super.remove(key);
        keys.remove(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
        keys.clear();
    }

    public synchronized String[] getEntryKeys() {
        return keys.toArray(new String[0]);
    }
}
