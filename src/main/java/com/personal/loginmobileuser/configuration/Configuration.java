/*
 * Keeps the login settings in one process-wide Configuration that is created by the first
 * setConfiguration, get(...) or init call and is then handed out by get(). Each creating call
 * checks the shared instance first, so later calls with other values change nothing, and get(...)
 * returns the earlier object. The overloads that take uriInfotainment and secretInfotainment store
 * them, while the shorter overloads and init store null there. Setters change the shared object in
 * place, so every caller that reads it through get() sees the change.
 */
package com.personal.loginmobileuser.configuration;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Configuration {

    /**
     * Shared instance. It stays null until one of the static factories runs, and none of them
     * replaces it once it is set.
     */
    private static Configuration instance;
    private String appTitleToShow;
    private String appId;
    private String appSecret;
    private String uri;
    private String uri3g;
    private String uriGetMsisdn;
    private String analyticsId;
    private Boolean analyticsDryRun;
    private String uriMiPerfilWeb;
    private Boolean tpUserWithLinesRequired;
    private String appSchemaToReturnFromWeb;
    private String uriInfotainment;
    private String secretInfotainment;
    /**
     * Kept as text. Nothing in this class parses or checks it, so any length rule lives with
     * whoever reads it.
     */
    private String pinLength;
    private boolean alphaNumeric;
    /**
     * Storage callback supplied by the host. It is stored as given, with no null check.
     */
    private LoginPreferenceManager loginPreferenceManager;

    /**
     * Copies every argument as given, with no checks. Calling it directly builds a separate object
     * that get() never returns.
     */
    public Configuration(String appTitleToShow, String appId, String appSecret, String uri, String uri3g, String uriGetMsisdn, String analyticsId, Boolean analyticsDryRun,
                         String uriMiPerfilWeb, Boolean tpUserWithLinesRequired, String appSchemaToReturnFromWeb, String uriInfotainment, String secretInfotainment,
                         String pinLength, boolean alphaNumeric, LoginPreferenceManager loginPreferenceManager) {
        this.appTitleToShow = appTitleToShow;
        this.appId = appId;
        this.appSecret = appSecret;
        this.uri = uri;
        this.uri3g = uri3g;
        this.uriGetMsisdn = uriGetMsisdn;
        this.analyticsId = analyticsId;
        this.analyticsDryRun = analyticsDryRun;
        this.uriMiPerfilWeb = uriMiPerfilWeb;
        this.tpUserWithLinesRequired = tpUserWithLinesRequired;
        this.appSchemaToReturnFromWeb = appSchemaToReturnFromWeb;
        this.uriInfotainment = uriInfotainment;
        this.secretInfotainment = secretInfotainment;
        this.pinLength = pinLength;
        this.alphaNumeric = alphaNumeric;
        this.loginPreferenceManager = loginPreferenceManager;
    }

    //Only use when there is not Infotainment interaction
    public static void setConfiguration(String appTitleToShow, String appId, String appSecret, String uri, String uri3g, String uriGetMsisdn, String analyticsId, Boolean analyticsDryRun
            , String uriMiPerfilWeb, Boolean tpUserWithLinesRequired, String appSchemaToReturnFromWeb, String pinLength, boolean alphaNumeric, LoginPreferenceManager loginPreferenceManager) {

        // The first call wins. When an instance already exists, the arguments are dropped without
        // any signal, and the setters are the only shown way to change an existing configuration.
        if (instance == null) {
            instance = new Configuration(appTitleToShow, appId, appSecret, uri, uri3g, uriGetMsisdn, analyticsId, analyticsDryRun, uriMiPerfilWeb, tpUserWithLinesRequired,
                    appSchemaToReturnFromWeb, null, null, pinLength, alphaNumeric, loginPreferenceManager);
        }
    }

    //Use when there is Infotainment interaction
    public static void setConfiguration(String appTitleToShow, String appId, String appSecret, String uri, String uri3g, String uriGetMsisdn, String analyticsId, Boolean analyticsDryRun
            , String uriMiPerfilWeb, Boolean tpUserWithLinesRequired, String appSchemaToReturnFromWeb, String uriInfotainment, String secretInfotainment,
                                        String pinLength, boolean alphaNumeric, LoginPreferenceManager loginPreferenceManager) {

        // Same first-call-wins rule as the overload above, but here the two Infotainment values
        // are stored rather than null.
        if (instance == null) {
            instance = new Configuration(appTitleToShow, appId, appSecret, uri, uri3g, uriGetMsisdn, analyticsId, analyticsDryRun, uriMiPerfilWeb, tpUserWithLinesRequired,
                    appSchemaToReturnFromWeb, uriInfotainment, secretInfotainment, pinLength, alphaNumeric, loginPreferenceManager);
        }
    }


    //Only use when there is not Infotainment interaction
    public static Configuration get(String appTitleToShow, String appId, String appSecret, String uri, String uri3g, String uriGetMsisdn, String analyticsId, Boolean analyticsDryRun
            , String uriMiPerfilWeb, Boolean tpUserWithLinesRequired,  String appSchemaToReturnFromWeb, String pinLength, boolean alphaNumeric, LoginPreferenceManager loginPreferenceManager) {

        // Creates the instance only if it is missing and then returns it, so the result can carry
        // values from an earlier call rather than these arguments.
        if (instance == null) {
            instance = new Configuration(appTitleToShow, appId, appSecret, uri, uri3g, uriGetMsisdn, analyticsId, analyticsDryRun, uriMiPerfilWeb, tpUserWithLinesRequired,
                    appSchemaToReturnFromWeb, null, null, pinLength, alphaNumeric, loginPreferenceManager);
        }
        return instance;
    }

    //Use when there is Infotainment interaction
    public static Configuration get(String appTitleToShow, String appId, String appSecret, String uri, String uri3g, String uriGetMsisdn, String analyticsId, Boolean analyticsDryRun
            , String uriMiPerfilWeb, Boolean tpUserWithLinesRequired,  String appSchemaToReturnFromWeb, String uriInfotainment, String secretInfotainment,
                                    String pinLength, boolean alphaNumeric, LoginPreferenceManager loginPreferenceManager) {

        // Like the overload above, but when it creates the instance it also stores the
        // Infotainment URI and secret.
        if (instance == null) {
            instance = new Configuration(appTitleToShow, appId, appSecret, uri, uri3g, uriGetMsisdn, analyticsId, analyticsDryRun, uriMiPerfilWeb, tpUserWithLinesRequired,
                    appSchemaToReturnFromWeb, uriInfotainment, secretInfotainment, pinLength, alphaNumeric, loginPreferenceManager);
        }
        return instance;
    }

    /**
     * Sets the configuration, if none is set yet, from the JSON form of the host app's login
     * settings: appTitle, authMClientId, authMAppSecret, authMUri, authMUri3g and gaId.
     */
    public static void init(JSONObject json, LoginPreferenceManager loginPreferenceManager) {
        // Goes through the non-Infotainment setConfiguration, so uriGetMsisdn, uriMiPerfilWeb,
        // appSchemaToReturnFromWeb, pinLength and both Infotainment fields end up null.
        // analyticsDryRun, tpUserWithLinesRequired and alphaNumeric end up false. optString gives
        // a default string instead of null for a missing key, so the six fields read from JSON are
        // never null.
        setConfiguration(json.optString("appTitle"), json.optString("authMClientId"), json.optString("authMAppSecret"),
                json.optString("authMUri"), json.optString("authMUri3g"), null, json.optString("gaId"), false,
                null, false, null, null, false, loginPreferenceManager);
    }

    /**
     * Returns null until a factory has run, so dereferencing the result before setup throws a
     * NullPointerException.
     */
    public static Configuration get() {
        return instance;
    }

    public String getAppTitleToShow() {
        return appTitleToShow;
    }

    /**
     * Setters change the shared instance in place, and every later get() caller sees the new
     * value.
     */
    public void setAppTitleToShow(String appTitleToShow) {
        this.appTitleToShow = appTitleToShow;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri3g() {
        return uri3g;
    }

    public void setUri3g(String uri3g) {
        this.uri3g = uri3g;
    }

    public String getUriGetMsisdn() {
        return uriGetMsisdn;
    }

    public void setUriGetMsisdn(String uriGetMsisdn) {
        this.uriGetMsisdn = uriGetMsisdn;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    /**
     * Boxed value. It is null if null was passed in, and unboxing that null to boolean throws.
     */
    public Boolean getAnalyticsDryRun() {
        return analyticsDryRun;
    }

    public void setAnalyticsDryRun(Boolean analyticsDryRun) {
        this.analyticsDryRun = analyticsDryRun;
    }

    public String getUriMiPerfilWeb() {
        return uriMiPerfilWeb;
    }

    public void setUriMiPerfilWeb(String uriMiPerfilWeb) {
        this.uriMiPerfilWeb = uriMiPerfilWeb;
    }

    /**
     * Boxed like analyticsDryRun, so a null here also throws on unboxing.
     */
    public Boolean getTpUserWithLinesRequired() {
        return tpUserWithLinesRequired;
    }

    public void setTpUserWithLinesRequired(Boolean tpUserWithLinesRequired) {
        this.tpUserWithLinesRequired = tpUserWithLinesRequired;
    }

    public String getAppSchemaToReturnFromWeb() {
        return appSchemaToReturnFromWeb;
    }

    public void setAppSchemaToReturnFromWeb(String appSchemaToReturnFromWeb) {
        this.appSchemaToReturnFromWeb = appSchemaToReturnFromWeb;
    }

    public String getUriInfotainment() {
        return uriInfotainment;
    }

    public void setUriInfotainment(String uriInfotainment) {
        this.uriInfotainment = uriInfotainment;
    }

    public String getSecretInfotainment() {
        return secretInfotainment;
    }

    public void setSecretInfotainment(String secretInfotainment) {
        this.secretInfotainment = secretInfotainment;
    }

    public String getPinLength() {
        return pinLength;
    }

    public void setPinLength(String pinLength) {
        this.pinLength = pinLength;
    }

    public boolean isAlphaNumeric() {
        return alphaNumeric;
    }

    public void setAlphaNumeric(boolean alphaNumeric) {
        this.alphaNumeric = alphaNumeric;
    }

    public LoginPreferenceManager getLoginPreferenceManager() {
        return loginPreferenceManager;
    }

    public void setLoginPreferenceManager(LoginPreferenceManager loginPreferenceManager) {
        this.loginPreferenceManager = loginPreferenceManager;
    }
}
