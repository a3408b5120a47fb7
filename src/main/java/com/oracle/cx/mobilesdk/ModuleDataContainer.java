package com.oracle.cx.mobilesdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the data each module (for instance the push SDK's "rsys" identifiers) registers with the
 * collector. Events are sent only once every module named in the MODULES setting has registered;
 * the registered data and the device info go into every batch.
 */
public final class ModuleDataContainer {

    private static ModuleDataContainer instance;

    private final Context context;
    private final Map<String, Map<String, String>> modules = new HashMap<>();

    private ModuleDataContainer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ModuleDataContainer getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleDataContainer(context);
        }
        return instance;
    }

    public synchronized void registerModule(String moduleName, Map<String, String> params) {
        modules.put(moduleName, params != null ? new HashMap<>(params) : new HashMap<String, String>());
    }

    public synchronized boolean isAllModulesReady() {
        try {
            JSONArray required = new JSONArray(BaseConfigSetting.MODULES.getValue());
            for (int i = 0; i < required.length(); i++) {
                if (!modules.containsKey(required.optString(i))) {
                    return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return true;
        }
    }

    public synchronized Map<String, String> getNamespaceMap() {
        Map<String, String> namespace = new HashMap<>();
        ClientInfo.initValuesIfNeeded(context);
        if (ClientInfo.values != null) {
            namespace.putAll(ClientInfo.values);
        }
        for (Map<String, String> params : modules.values()) {
            namespace.putAll(params);
        }
        return namespace;
    }
}
