/*
 * Sets up the login SDK's global Configuration once per process. get(LMConfiguration) creates a
 * preference store backed by StoreValueManager and seeds four flags to "false". The constructor
 * then serializes the LMConfiguration to JSON and passes it, with that store, to
 * Configuration.init, and caches the result of Configuration.get(). The no-argument get only
 * returns what an earlier get(LMConfiguration) built.
 */
package com.personal.bandar.app.loginmobile;

import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.exception.ParserError;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.parser.JacksonParser;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.configuration.LoginPreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that initializes the SDK's global Configuration with values
 * from an LMConfiguration.
 */
public class LoginMobileConfiguration {

    private static final String TAG = "LoginMobileConfiguration";

    /**
     * Assigned only inside get(LMConfiguration); it stays null until then and is never reset.
     */
    private static LoginMobileConfiguration instance;

    private Configuration configuration;

    /**
     * If toJson or init throws, the exception is caught and its message is only kept in a local
     * string. The instance is still created, with configuration left null, so getConfiguration
     * then returns null.
     */
    private LoginMobileConfiguration(LMConfiguration configuration, LoginPreferenceManager preference){
        try {
            setConfiguration(JacksonParser.toJson(configuration), preference);
            this.configuration = Configuration.get();
        } catch (JSONException e){
            String errorMsg = "Error parseando json configuration login: " + e.getMessage();
        } catch (ParserError parserError) {
            String errorMsg = "Error parseando LMConfiguration: " + parserError.getMessage();
        }
    }

    /**
     * Only the first call uses its argument; once instance exists, later calls return it and
     * ignore the LMConfiguration they pass.
     */
    public static LoginMobileConfiguration get(LMConfiguration configuration){
        if(instance == null){

            // Adapter through which the SDK reads and writes its required preferences, mapping
            // each key onto a StoreValueManager entry.
            LoginPreferenceManager preference = new LoginPreferenceManager() {

                @Override
                public String readRequiredPreference(String key) {
                    String result = null;
                    // A null key reads as null without touching StoreValueManager; a key with no
                    // stored entry also yields null.
                    if(key==null)
                        return null;
                    StoreValueDTO value = StoreValueManager.getStoreValuesByKey(key);
                    if(value!=null)
                        result = value.value;
                    return result;
                }

                @Override
                public void saveRequiredPreference(String key, String value) {
                    if(key==null)
                        return;
                    // Writing null removes the key instead of storing a null value, so a later
                    // read returns null.
                    if(value==null)
                        StoreValueManager.deleteAndSave(key);
                    else{
                        StoreValueDTO storeValueDTO = new StoreValueDTO();
                        storeValueDTO.mode = "required";
                        storeValueDTO.key = key;
                        storeValueDTO.value = value;
                        storeValueDTO.permanent = true;

                        StoreValueManager.addValue(storeValueDTO);
                    }
                }
            };

            // These writes happen before Configuration.init runs, so on first creation each of the
            // four keys holds "false", whatever a previous session left stored.
            preference.saveRequiredPreference("autologin", "false");
            preference.saveRequiredPreference("showautologinbanner", "false");
            preference.saveRequiredPreference("logout", "false");
            preference.saveRequiredPreference("app_open", "false");

            instance = new LoginMobileConfiguration(configuration, preference);
        }
        return instance;
    }

    /**
     * Returns null until get(LMConfiguration) has run.
     */
    public static LoginMobileConfiguration get(){
        return instance;
    }

    /**
     * new JSONObject throws JSONException on text that is not valid JSON, and the constructor
     * catches it.
     */
    private void setConfiguration(String configuration, LoginPreferenceManager preference) throws JSONException {
        Configuration.init(new JSONObject(configuration), preference);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

}
