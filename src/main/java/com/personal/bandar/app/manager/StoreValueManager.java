package com.personal.bandar.app.manager;

import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.parser.JacksonParser;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * This class contains methods to save, delete or get
 * the store values used.
 *
 * Saved values can be permanent or temporary.
 * Permanent values are kept by resetNonPermanents,
 * temporary values are deleted by it.
 *
 */
public class StoreValueManager {

    private static final String STORE_VALUES_KEY = "StoreValues";
    private static final String TAG = "StoreValueManager";

    /**
     * This method is used to add a key-value and its mode into the sharedPreferences.
     *
     * @param storeValueDTO key-value to add
     */
    public static void addValue(StoreValueDTO storeValueDTO) {
        // Removing the key first keeps at most one entry per key. The new value goes to the end of
        // the list.
        List<StoreValueDTO> storeValuesTemp = deleteValueByKey(storeValueDTO.key);
        storeValuesTemp.add(storeValueDTO);
        saveStoreObject(storeValuesTemp);
    }

    /**
     * This method is used to delete if exists a key-value in the
     * sharedPreferences and update it.
     *
     * @param key key parameter
     */
    public static void deleteAndSave(String key) {
        saveStoreObject(deleteValueByKey(key));
    }

    private static List<StoreValueDTO> deleteValueByKey(String key) {
        List<StoreValueDTO> storeValues = getStoreValues();
        // Removing while the index goes up skips the element right after each removal. Adjacent
        // duplicate keys can survive, which getStoreValuesByKey resolves by taking the last match.
        for (int i = 0; i < storeValues.size(); i++) {
            if (storeValues.get(i).key.equals(key)) {
                storeValues.remove(i);
            }
        }
        return storeValues;
    }

    private static List<StoreValueDTO> getPermanents() {
        List<StoreValueDTO> storeValues = getStoreValues();
        List<StoreValueDTO> permanents = new ArrayList<>();
        for (int i = 0; i < storeValues.size(); i++) {
            if (storeValues.get(i).permanent) {
                permanents.add(storeValues.get(i));
            }
        }
        return permanents;
    }

    /**
     * Returns an empty list when nothing is stored or the JSON fails to parse. The next save then
     * overwrites the unreadable data.
     */
    public static List<StoreValueDTO> getStoreValues() {
        List<StoreValueDTO> storeValues = new ArrayList<>();
        SharedPrefUtil sharedPrefUtil = SharedPrefUtil.get();

        String storeValuesJson = sharedPrefUtil.getString(STORE_VALUES_KEY, null);
        if (storeValuesJson != null) {
            try {
                storeValues = JacksonParser.toList(storeValuesJson,
                        new TypeReference<List<StoreValueDTO>>(){});
            } catch (ParserError e) {
                LogUtils.e(TAG, e.toString());
            }
        }
        return storeValues;
    }

    /**
     * This method is used to get the value saved for key.
     *
     * @param key key parameter
     * @return StoreValueDTO object
     */
    public static StoreValueDTO getStoreValuesByKey(String key) {
        List<StoreValueDTO> storeValues = getStoreValues();
        StoreValueDTO storeValue = null;
        for (int i = 0; i < storeValues.size(); i++) {
            // A null key in a stored entry throws here. The last match wins.
            if (storeValues.get(i).key.equals(key)) {
                storeValue = storeValues.get(i);
            }
        }
        return storeValue;
    }

    /**
     * This method is used to get the values saved for a mode.
     *
     * @param mode mode parameter
     * @return list of StoreValueDTO objects
     */
    public static List<StoreValueDTO> getStoreValuesByMode(String mode) {
        List<StoreValueDTO> storeValues = new ArrayList<>();
        List<StoreValueDTO> stores = getStoreValues();
        for (int i = 0; i < stores.size(); i++) {
            // A stored entry with a null mode throws NullPointerException.
            if (stores.get(i).mode.equals(mode)) {
                storeValues.add(stores.get(i));
            }
        }
        return storeValues;
    }

    /**
     * This method is used to set the stored values in sharedPreferences to null
     */
    public static void reset() {
        // Stores null, not an empty list. getStoreValues then treats it as having no entries.
        SharedPrefUtil.get().saveString(STORE_VALUES_KEY, null);
    }

    /**
     * This method is used to delete non permanent values from sharedPreferences
     */
    public static void resetNonPermanents() {
        saveStoreObject(getPermanents());
    }

    /**
     * Always rewrites the whole list. A serialization error is logged and leaves the earlier value
     * untouched.
     */
    private static void saveStoreObject(List<StoreValueDTO> storeValuesNewInstance) {
        try {
            String storeValuesJson = JacksonParser.toJson(storeValuesNewInstance);

            //Save the storeValues
            SharedPrefUtil sharedPrefUtil = SharedPrefUtil.get();
            sharedPrefUtil.saveString(STORE_VALUES_KEY, storeValuesJson);

        } catch (ParserError e) {
            LogUtils.e(TAG, e.toString());
        }
    }

}
