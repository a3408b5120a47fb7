/*
 * Keeps push preferences that the app first declares and then sets, and supplies their values as
 * JSON in the registration context. declarePreference validates a key, label and type and keeps
 * them only in memory. setPreference accepts a value only for a key declared since init, checks it
 * against the declared type, and persists value, type, label and, for numbers, the Java number
 * class under prefixed keys. getPreference and getPreferences rebuild Preference objects from
 * those stored keys, and the removal methods delete them again. init must run before any other
 * call.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import com.evdenor.manager.exception.ValidationException;


import preference.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PIO push preference Manager
 */
public enum PushPreferenceManager
        implements ContextProvider{

    INSTANCE;

    private static final String LOG_TAG = "PIOPrefM ";

    /**
     * Definition for Empty string  constant
     */
    private static final String EMPTY = "";

    /**
     * Regex for checking valid preference key
     */
    private final static String PREFERENCE_KEY_VALIDATOR = "^([a-zA-Z0-9_]{1,25})$";

    /**
     * Defines prefix to be added to preferences
     */
    private static final String PREFIX_PREFS = "PREFS_";

    /**
     * Defines prefix to be added to preference labels
     */
    private static final String PREFIX_PREFS_LABEL = "PREFSLABEL_";

    /**
     * Defines prefix to be added to preference number type
     */
    private static final String PREFIX_PREFS_NUMBER_TYPE = "PREFSNUMTYPE_";

    /**
     * Defines prefix to be added to preference type
     */
    private static final String PREFIX_PREFS_TYPE = "PREFSTYPE_";

    /**
     * Holds the application context
     */
    private Context mContext;

    /**
     * Declarations made by declarePreference, keyed by preference key; held only in memory and
     * replaced with an empty map by init, so setPreference returns false for keys not declared
     * again in this process.
     */
    private Map<String, Preference> mPreferenceTempHolder;

    /**
     * Stores each preference under PREFS_, PREFSLABEL_, PREFSTYPE_ and, for numbers,
     * PREFSNUMTYPE_, each followed by the key.
     */
    private PersistenceManager mEvdeNorPersistenceManager;

    /**
     * Build registration context for preferences
     */
    private Map<String, String> getRegistrationContext() {
        // Check if context is initialized.
        if (mContext == null) {
            EvdenorLog.warn(LOG_TAG + "gRC " + "Context missing.. call init");
            return null;
        }

        // Every stored preference becomes one field of a JSON object sent as text under npref;
        // e.g. a stored boolean news_2 set to true gives npref mapped to {"news_2":true}. With no
        // preferences the map is returned empty, not null.
        Map<String, String> lPrefContext = new HashMap<>();
        JSONObject lPrefs = new JSONObject();
        List<Preference> lPreferences = getPreferences();
        if (null != lPreferences) {
            for (Preference lPreference : lPreferences) {
                String key = lPreference.getKey();
                Object value = lPreference.getValue();
                try {
                    lPrefs.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (lPrefs.length() > 0)
            lPrefContext.put("npref", lPrefs.toString());
        return lPrefContext;
    }

    /**
     * Check if the key is a valid key
     *
     * @param key String key to be validated
     * @return boolean status whether key is valid or not
     */
    private boolean isValidKey(final String key) {
        if (!TextUtils.isEmpty(key)) {
            // The pattern accepts 1 to 25 letters, digits or underscores: news_2 passes, while
            // my-key or a 26-character key fails.
            final Pattern lPattern = Pattern.compile(PREFERENCE_KEY_VALIDATOR);
            return lPattern.matcher(key).matches();
        }
        return false;
    }

    private boolean isValidLabel(String label) {

        // Labels of 1 to 1024 characters pass; null or empty ones fail.
        return !TextUtils.isEmpty(label) && label.length() <= 1024;
    }

    private boolean isValueOfTypeDeclared(Preference.ValueType declaredType, Object value) {
        if (value == null) {
            return false;
        }
        if (declaredType == Preference.ValueType.BOOLEAN) {
            return value instanceof Boolean;
        } else if (declaredType == Preference.ValueType.NUMBER) {
            // NUMBER accepts only boxed Long, Double or Integer, so a Float or Short value is
            // rejected; a null value fails for every type.
            return value instanceof Long || value instanceof Double || value instanceof Integer;
        } else if (declaredType == Preference.ValueType.STRING) {
            return value instanceof String;
        } else {
            return false;
        }
    }

    /**
     * Method to remove all properties of a pref with key=key.
     *
     * @param key String key to be removed
     */
    private void removePref(String key) {
        // Each stored key is removed only if present, so a preference with no label or no number
        // type is still fully cleared.
        if (mEvdeNorPersistenceManager.contains(PREFIX_PREFS + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS + key);
        }
        if (mEvdeNorPersistenceManager.contains(PREFIX_PREFS_NUMBER_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_NUMBER_TYPE + key);
        }
        if (mEvdeNorPersistenceManager.contains(PREFIX_PREFS_LABEL + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_LABEL + key);
        }
        if (mEvdeNorPersistenceManager.contains(PREFIX_PREFS_TYPE + key)) {
            mEvdeNorPersistenceManager.remove(PREFIX_PREFS_TYPE + key);
        }
    }

    /**
     * Removes the value, label or type prefix from a persisted key
     *
     * @param k persisted key
     * @return key without its prefix
     */
    private String removePrefix(String k) {

        String prefix = "";

        // The prefix is stripped with replaceAll; the prefixes hold only letters and underscores,
        // so they match literally. PREFSNUMTYPE_ keys are returned unchanged, and getPreferences
        // filters them out before calling this.
        if (k.startsWith(PREFIX_PREFS_LABEL)) {
            prefix = PREFIX_PREFS_LABEL;
        } else if (k.startsWith(PREFIX_PREFS)) {
            prefix = PREFIX_PREFS;
        } else if (k.startsWith(PREFIX_PREFS_TYPE)) {
            prefix = PREFIX_PREFS_TYPE;
        } else {
            return k;
        }

        k = k.replaceAll(prefix, "");
        return k.trim();
    }

    public void clearPreferences() {
        // Clear all preferences
        List<Preference> registeredPrefs = getPreferences();
        // Removes the keys of every preference getPreferences can rebuild, then drops all
        // declarations, so setPreference needs fresh declarations afterwards.
        for (Preference preference : registeredPrefs) {
            removePref(preference.getKey());
        }
        mPreferenceTempHolder.clear();
    }

    public void declarePreference(String key, String label, Preference.ValueType type) {

        // Each check throws ValidationException, so nothing is kept unless key, label and type all
        // pass; declaring an existing key replaces its earlier declaration.
        if (!isValidKey(key)) {
            throw new ValidationException("Invalid Key");
        }

        if (!isValidLabel(label)) {
            throw new ValidationException("Invalid Label");
        }

        if (type == null) {
            throw new ValidationException("Invalid Type");
        }

        Preference precedence = new Preference();
        precedence.setKey(key);
        precedence.setLabel(label);
        precedence.setType(type);

        // store for later use
        mPreferenceTempHolder.put(key, precedence);
    }

    public Preference getPreference(String key) {
        EvdenorLog.verbose(LOG_TAG + "gP key: " + key);
        // The value, label and type keys must all exist; otherwise null is returned.
        if (mEvdeNorPersistenceManager.contains(PREFIX_PREFS + key)
                && mEvdeNorPersistenceManager.contains(PREFIX_PREFS_LABEL + key)
                && mEvdeNorPersistenceManager.contains(PREFIX_PREFS_TYPE + key)) {

            // valueOf throws IllegalArgumentException if the stored type text is not the name of a
            // ValueType constant.
            Preference.ValueType lType = Preference.ValueType
                    .valueOf(mEvdeNorPersistenceManager.getString(PREFIX_PREFS_TYPE + key));
            Preference lPreference = new Preference();
            lPreference.setKey(key);
            lPreference.setType(lType);

            if (lType == Preference.ValueType.STRING) {
                lPreference.setValue(mEvdeNorPersistenceManager.getString(PREFIX_PREFS + key));
            } else if (lType == Preference.ValueType.NUMBER) {
                // The stored number type picks the typed getter; if it matches none of Long,
                // Double or Integer, the value stays unset.
                String numType = mEvdeNorPersistenceManager.getString(PREFIX_PREFS_NUMBER_TYPE + key);
                if (Long.class.getSimpleName().equalsIgnoreCase(numType)) {
                    lPreference.setValue(mEvdeNorPersistenceManager.getLong(PREFIX_PREFS + key));
                } else if (Double.class.getSimpleName().equalsIgnoreCase(numType)) {
                    lPreference.setValue(mEvdeNorPersistenceManager.getDouble(PREFIX_PREFS + key));
                } else if (Integer.class.getSimpleName().equalsIgnoreCase(numType)) {
                    lPreference.setValue(mEvdeNorPersistenceManager.getInt(PREFIX_PREFS + key));
                }
            } else if (lType == Preference.ValueType.BOOLEAN) {
                lPreference.setValue(mEvdeNorPersistenceManager.getBoolean(PREFIX_PREFS + key));
            }
            lPreference.setLabel(mEvdeNorPersistenceManager.getString(PREFIX_PREFS_LABEL + key));
            return lPreference;
        }
        return null;
    }

    public List<Preference> getPreferences() {
        EvdenorLog.verbose(LOG_TAG + "gP Get All EvdeNor Preferences");
        Map<String, Preference> result = new HashMap<String, Preference>();

        Map<String, ?> lAllPrefs = mEvdeNorPersistenceManager.getAll();
        EvdenorLog.verbose(LOG_TAG + "Size: " + lAllPrefs.size());

        // Persisted entries come in no fixed order, so one Preference is filled across several
        // iterations: the value, label and type entries of a key each set their own field on the
        // object kept in result.
        for (Map.Entry<String, ?> entry : lAllPrefs.entrySet()) {
            String key = entry.getKey();

            EvdenorLog.verbose(LOG_TAG + "gP key: " + key);
            if (!key.startsWith(PREFIX_PREFS) && !key.startsWith(PREFIX_PREFS_LABEL) && !key.startsWith(PREFIX_PREFS_TYPE)) {
                continue;
            }

            Object value = entry.getValue();

            key = removePrefix(key);
            Preference pref;
            if (result.containsKey(key)) {
                pref = result.get(key);
            } else {
                pref = new Preference();
                pref.setKey(key);
            }

            if (entry.getKey().equals(PREFIX_PREFS + key)) {
                pref.setValue(value);
            } else if (entry.getKey().equals(PREFIX_PREFS_LABEL + key)) {
                pref.setLabel(String.valueOf(value));
            } else if (entry.getKey().equals(PREFIX_PREFS_TYPE + key)) {
                pref.setType(Preference.ValueType.valueOf(String.valueOf(value)));
            }

            // For NUMBER the raw value is read again with getLong or getDouble as the stored
            // number type says, so once the type is known the value comes from the typed getter
            // whichever entry came first.
            if (pref.getType() == Preference.ValueType.NUMBER) {
                String numType = mEvdeNorPersistenceManager.getString(PREFIX_PREFS_NUMBER_TYPE + pref.getKey());
                if (Long.class.getSimpleName().equalsIgnoreCase(numType)) {
                    long value1 = mEvdeNorPersistenceManager.getLong(PREFIX_PREFS + pref.getKey());
                    pref.setValue(value1);
                } else if (Double.class.getSimpleName().equalsIgnoreCase(numType)) {
                    double value2 = mEvdeNorPersistenceManager.getDouble(PREFIX_PREFS + pref.getKey());
                    pref.setValue(value2);
                }
            }

            EvdenorLog.verbose(LOG_TAG + "gP key: " + key + ", pref: " + pref.getValue());
            result.put(key, pref);
        }
        return new ArrayList<>(result.values());
    }

    public void init(Context pContext) {
        // Initialize preference temporary holder
        this.mContext = pContext;
        // Declarations are reset here, so declarePreference must be called again after each init
        // before setPreference can persist anything.
        this.mPreferenceTempHolder = new HashMap<>();
        this.mEvdeNorPersistenceManager = new PersistenceManager(pContext);
    }

    @Override
    public Map<String, String> provideContext(RequestType2 pRequestType) {
        switch (pRequestType) {
            case REGISTER:
                return getRegistrationContext();
            default:
                // Do nothing. For readability, use explicit cases.
        }
        return null;
    }

    /**
     * Deletes the stored keys and the declaration, so a later setPreference for this key returns
     * false until it is declared again.
     */
    public void removePreference(String key) {
        removePref(key);
        mPreferenceTempHolder.remove(key);
    }

    public boolean setPreference(String key, Object value) throws ValidationException {
        EvdenorLog.verbose(LOG_TAG + "key: " + key + ", value: " + value);
        // Undeclared keys return false without throwing; declared keys are validated again, and
        // the value must match the declared type or ValidationException is thrown.
        if (mPreferenceTempHolder.containsKey(key)) {
            EvdenorLog.verbose(LOG_TAG + "mPreferenceTempHolder.containsKey");
            if (!isValidKey(key)) {
                throw new ValidationException("Invalid Key");
            }
            EvdenorLog.verbose(LOG_TAG + "isValidKey");
            Preference lPreference = mPreferenceTempHolder.get(key);
            Preference.ValueType lValueType = lPreference.getType();
            if (!isValueOfTypeDeclared(lValueType, value)) {
                throw new ValidationException("value type different from the type declared.");
            }
            // Writes go in the order type, value, number type, label; the method returns true only
            // if every write returned true.
            boolean isTypePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS_TYPE + key,
                    lValueType.toString());
            boolean isValuePersisted = false;
            if (lValueType == Preference.ValueType.STRING) {
                isValuePersisted = mEvdeNorPersistenceManager.putString(PREFIX_PREFS + key,
                        (String) value);
            } else if (lValueType == Preference.ValueType.NUMBER) {
                boolean isNumTypePersisted, isNumValuePersisted;
                if (value instanceof Double) {
                    isNumValuePersisted = mEvdeNorPersistenceManager.putDouble(PREFIX_PREFS + key,
                            (Double) value);
                    isNumTypePersisted = this.mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key,
                            Double.class.getSimpleName());
                } else if (value instanceof Integer) {
                    // Example: setPreference("score", 5) for a NUMBER declaration stores 5 with
                    // putInt and Integer as the number type, so getPreference reads it back with
                    // getInt.
                    isNumValuePersisted = mEvdeNorPersistenceManager.putInt(PREFIX_PREFS + key,
                            (Integer) value);
                    isNumTypePersisted = this.mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key,
                            Integer.class.getSimpleName());
                } else {
                    // Only a Long can reach this branch, since isValueOfTypeDeclared allowed
                    // nothing else for NUMBER.
                    isNumValuePersisted = mEvdeNorPersistenceManager.putLong(PREFIX_PREFS + key,
                            (Long) value);
                    isNumTypePersisted = this.mEvdeNorPersistenceManager.putString(PREFIX_PREFS_NUMBER_TYPE + key,
                            Long.class.getSimpleName());
                }
                if (isNumValuePersisted && isNumTypePersisted) {
                    isValuePersisted = true;
                } else {
                    isValuePersisted = false;
                }
            } else if (lValueType == Preference.ValueType.BOOLEAN) {
                isValuePersisted = mEvdeNorPersistenceManager.putBoolean(PREFIX_PREFS + key,
                        (Boolean) value);
            }

            boolean isLabelPersisted = this.mEvdeNorPersistenceManager.putString(PREFIX_PREFS_LABEL + key,
                    lPreference.getLabel());

            EvdenorLog.verbose(LOG_TAG + "isValuePersisted: " + isValuePersisted
                    + ",isLabelPersisted: " + isLabelPersisted +
                    ",isTypePersisted: " + isTypePersisted);
            if (isValuePersisted && isLabelPersisted && isTypePersisted) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
