/*
 * Stores the app's categories in a PersistenceManager, one entry per category under the key
 * category.<name> with the name as value, and reports them as a comma-joined list in the
 * registration context. init must be called first, because the other methods use the persistence
 * manager it creates.
 */
package evdenor;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PIO category manager
 */
public enum CategoryManager
        implements ContextProvider {

    INSTANCE;

    private static final String LOG_TAG = "PIOCatM ";

    /**
     * Holds the application context
     */
    private Context mContext;

    /**
     * Persistence manager to store categories locally
     */
    private PersistenceManager mPersistenceManager;

    /**
     * Build registration context for categories
     */
    private Map<String, String> getRegistrationContext() {
        // Check if context is initialized.
        if (mContext == null) {
            EvdenorLog.warn(LOG_TAG + "gRC " + "Context missing.. call init");
            return null;
        }

        // Each category is followed by a comma and the final comma is then removed, e.g. news and
        // sport become news,sport under key c. An empty list leaves an empty string, so null is
        // returned rather than an empty map.
        List<String> lCategories = getRegisteredCategories();
        if (lCategories != null) {
            Map<String, String> lCategoryContext = new HashMap<>();
            StringBuilder lSb = new StringBuilder();
            for (String lCategoryName : lCategories) {
                lSb.append(lCategoryName);
                lSb.append(",");
            }

            if (lCategories.size() > 0) {
                lSb.deleteCharAt(lSb.length() - 1);
            }

            String lCategoryStr = lSb.toString();
            if (!TextUtils.isEmpty(lCategoryStr)) {
                lCategoryContext.put("c", lCategoryStr);
                return lCategoryContext;
            }
        }
        return null;
    }


    /**
     * Scans every persisted key and removes only those with the category. prefix, so entries
     * stored under other prefixes are left alone.
     */
    public void clearCategories() {
        Map<String, ?> allPersistedKeys = mPersistenceManager.getAll();
        for (String key : allPersistedKeys.keySet()) {
            if (key.startsWith("category.")) {
                mPersistenceManager.remove(key);
            }
        }
    }

    public List<String> getRegisteredCategories() {
        Map<String, ?> allPersistedKeys = mPersistenceManager.getAll();
        List<String> persistedCategories = new ArrayList<>();
        for (String key : allPersistedKeys.keySet()) {
            if (!key.startsWith("category.")) {
                continue;
            }
            // 9 is the length of the category. prefix, so category.news yields news; the order
            // follows the persisted map, not registration order.
            persistedCategories.add(key.substring(9));
        }
        return persistedCategories;
    }

    public void init(Context pContext) {
        this.mContext = pContext;
        this.mPersistenceManager = new PersistenceManager(pContext);
    }

    /**
     * Only REGISTER requests get a category context; every other request type gets null.
     */
    @Override
    public Map<String, String> provideContext(RequestType2 pRequestType) {
        switch (pRequestType) {
            case REGISTER:
                return getRegistrationContext();
            default :
                // Do nothing. For readability, use explicit cases.
        }
        return null;
    }


    /**
     * With pOverrideExisting the old set is wiped before the new names are added; without it the
     * names are merged, and registering a name twice only rewrites the same key.
     */
    public void registerCategories(List<String> pCategoryList, boolean pOverrideExisting) {
        // Clear existing categories
        if (pOverrideExisting) {
            clearCategories();
        }

        // Register categories
        if (pCategoryList != null) {
            for (String categoryName : pCategoryList) {
                registerCategory(categoryName);
            }
        }
    }

    public void registerCategory(String pCategoryName) {
        EvdenorLog.verbose(LOG_TAG + "rC " + pCategoryName);
        if (pCategoryName != null) {
            String categoryName = "category.".concat(pCategoryName);
            mPersistenceManager.putString(categoryName, pCategoryName);
        } else {
            EvdenorLog.warn(LOG_TAG + "rC " + "Category is null.. ignored");
        }
    }

    public void unregisterAllCategories() {
        // A null list with override set only clears, which removes every stored category.
        registerCategories(null, true);
    }

    public void unregisterCategories(List<String> pCategoryList) {
        if (pCategoryList != null) {
            for (String categoryName : pCategoryList) {
                unregisterCategory(categoryName);
            }
        }
    }

    public void unregisterCategory(String pCategoryName) {
        EvdenorLog.verbose(LOG_TAG + "uC " + pCategoryName);
        if (pCategoryName != null) {
            String categoryName = "category.".concat(pCategoryName);
            mPersistenceManager.remove(categoryName);
        } else {
            EvdenorLog.warn(LOG_TAG + "rC " + "Category is null.. ignored");
        }
    }
}
