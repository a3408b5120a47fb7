/*
 * Keeps six values in one private SharedPreferences file, with a getter and a setter for each key
 * and reset() to empty the file. Setters commit with apply(), so a getter called right after a
 * setter already sees the new value while the disk write finishes in the background.
 */
package ar.com.fenroto.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPrefUtils {

    private Context app;

    private static final String SHARED_PREF_NAME = "MiCuentaSharedPref";
    /**
     * Opened in the constructor. reset() fetches it again by the same name, which gives back the
     * same preferences file.
     */
    private SharedPreferences settings;

    private static final String CICLE_CLOSE_DATE = "cicleCloseDate";
    private static final String CURRENT_BALANCE = "currentBalance";
    private static final String EXPIRATION_DATE = "expirationDate";
    private static final String PACKS_UPDATE_DATE = "packsUpdateDate";
    private static final String ACTIVE_PACKS_ERROR = "isActivePacksError";
    private static final String PTFO_RULES = "ptfoRules";

    @Inject
    public SharedPrefUtils(Context app) {
        this.app = app;
        settings = app.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getCicleCloseDate() {
        // An unset key gives a single space here and in the next two getters, so these three
        // getters never return null.
        return settings.getString(CICLE_CLOSE_DATE, " ");
    }

    public String getCurrentBalance() {
        return settings.getString(CURRENT_BALANCE, " ");
    }

    public String getExpirationDate() {
        return settings.getString(EXPIRATION_DATE, " ");
    }

    public String getLastPacksUpdateDate() {
        // Unlike the other string getters, this returns null when no date has been stored, so
        // callers must check for null.
        return settings.getString(PACKS_UPDATE_DATE, null);
    }

    public String getPtfoRules() {
        // Returns an empty string, not null, before setPtfoRules has run or after reset().
        return settings.getString(PTFO_RULES, "");
    }

    public boolean isActivePacksError() {
        return settings.getBoolean(ACTIVE_PACKS_ERROR, false);
    }

    public void reset() {
        settings = app.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // clear() removes every key in this file, not only the six defined here.
        editor.clear();
        editor.apply();
    }

    public void setActivePacksError(boolean isError) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(ACTIVE_PACKS_ERROR, isError);
        editor.apply();
    }

    public void setCicleCloseDate(String cicleCloseDate) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CICLE_CLOSE_DATE, cicleCloseDate);
        editor.apply();
    }

    public void setCurrentBalance(String currentBalance) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CURRENT_BALANCE, currentBalance);
        editor.apply();
    }

    public void setCurrentBalanceExpirationDate(String expirationDate) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(EXPIRATION_DATE, expirationDate);
        editor.apply();
    }

    public void setLastPacksUpdateDate(String updateDate) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PACKS_UPDATE_DATE, updateDate);
        editor.apply();
    }

    public void setPtfoRules(String ptfoRules) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PTFO_RULES, ptfoRules);
        editor.apply();
    }
}
