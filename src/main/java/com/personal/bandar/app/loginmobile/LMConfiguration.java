/*
 * Holds the string settings the login SDK is configured with: an app title, an auth flow, several
 * URIs with client ids and an app secret, plus gaId, expirationTime and an SSL-error flag.
 * LoginMobileConfiguration serializes an instance with JacksonParser.toJson and passes the
 * resulting JSON to Configuration.init, so these values reach the SDK only through that one
 * conversion. Every value is a plain String with no validation or defaults, and each field has a
 * matching getter and setter. Setter calls made after LoginMobileConfiguration's singleton exists
 * do not reach the SDK through it, because the instance is converted only when that singleton is
 * first created.
 */
package com.personal.bandar.app.loginmobile;

public class LMConfiguration {

    /**
     * All nineteen fields hold whatever the constructor receives, including null; nothing in this
     * class substitutes a default.
     */
    private String appTitle;

    private String authFlow;
    private String bifurcadorUri;
    private String bifurcadorAutologinUri;
    private String bifurcadorAutologinClientId;
    private String generatePasswordUri;

    /**
     * authMUri and authMUri3g are stored as two separate values; this class does not choose
     * between them.
     */
    private String authMUri;
    private String authMUri3g;
    private String authMClientId;
    /**
     * Exposed through a public getter like every other field, so any holder of an LMConfiguration
     * can read it.
     */
    private String authMAppSecret;

    private String openAMUri;
    private String openAMUriRedirect;

    private String salesForceUriGalnorix;
    private String salesForceLogoutGalnorix;
    private String salesForceUri;
    private String salesForceUriRedirect;

    private String gaId;
    /**
     * Stored as text with no unit and no numeric parsing here, so whatever format the caller
     * supplies is what gets passed on.
     */
    private String expirationTime;

    /**
     * A String rather than a boolean, so values such as "true" are carried as text and interpreted
     * elsewhere, if at all.
     */
    private String ignoreWebViewSslError;

    /**
     * All arguments are positional Strings, so swapping two of them still compiles and silently
     * stores each value in the other's field; callers must follow this exact order.
     */
    public LMConfiguration(String appTitle, String authFlow, String bifurcadorUri, String bifurcadorAutologinUri,
                           String bifurcadorAutologinClientId, String generatePasswordUri, String authMUri, String authMUri3g,
                           String authMClientId, String authMAppSecret, String openAMUri, String openAMUriRedirect,
                           String salesForceUriGalnorix, String salesForceLogoutGalnorix, String salesForceUri,
                           String salesForceUriRedirect, String gaId, String expirationTime, String ignoreWebViewSslError) {
        this.appTitle = appTitle;
        this.authFlow = authFlow;
        this.bifurcadorUri = bifurcadorUri;
        this.bifurcadorAutologinUri = bifurcadorAutologinUri;
        this.bifurcadorAutologinClientId = bifurcadorAutologinClientId;
        this.generatePasswordUri = generatePasswordUri;

        this.authMUri = authMUri;
        this.authMUri3g = authMUri3g;
        this.authMClientId = authMClientId;
        this.authMAppSecret = authMAppSecret;

        this.openAMUri = openAMUri;
        this.openAMUriRedirect = openAMUriRedirect;

        this.salesForceUriGalnorix = salesForceUriGalnorix;
        this.salesForceLogoutGalnorix = salesForceLogoutGalnorix;
        this.salesForceUri = salesForceUri;
        this.salesForceUriRedirect = salesForceUriRedirect;

        this.gaId = gaId;
        this.expirationTime = expirationTime;

        this.ignoreWebViewSslError = ignoreWebViewSslError;
    }

    /**
     * Plain accessors with no copying or transformation; a bean-style JSON conversion like the one
     * LoginMobileConfiguration uses may take its keys from these names, so renaming one can change
     * the JSON the SDK receives.
     */
    public String getAppTitle() {
        return appTitle;
    }

    public String getAuthFlow() {
        return authFlow;
    }

    public String getAuthMAppSecret() {
        return authMAppSecret;
    }

    public String getAuthMClientId() {
        return authMClientId;
    }

    public String getAuthMUri() {
        return authMUri;
    }

    public String getAuthMUri3g() {
        return authMUri3g;
    }

    public String getBifurcadorAutologinClientId() {
        return bifurcadorAutologinClientId;
    }

    public String getBifurcadorAutologinUri() {
        return bifurcadorAutologinUri;
    }

    public String getBifurcadorUri() {
        return bifurcadorUri;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getGaId() {
        return gaId;
    }

    public String getGeneratePasswordUri() {
        return generatePasswordUri;
    }

    public String getIgnoreWebViewSslError() {
        return ignoreWebViewSslError;
    }

    public String getOpenAMUri() {
        return openAMUri;
    }

    public String getOpenAMUriRedirect() {
        return openAMUriRedirect;
    }

    public String getSalesForceLogoutGalnorix() {
        return salesForceLogoutGalnorix;
    }

    public String getSalesForceUri() {
        return salesForceUri;
    }

    public String getSalesForceUriGalnorix() {
        return salesForceUriGalnorix;
    }

    public String getSalesForceUriRedirect() {
        return salesForceUriRedirect;
    }

    /**
     * Setters change the object in place; a change affects the SDK only if made before
     * LoginMobileConfiguration.get(LMConfiguration) first builds its singleton.
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setAuthFlow(String authFlow) {
        this.authFlow = authFlow;
    }

    public void setAuthMAppSecret(String authMAppSecret) {
        this.authMAppSecret = authMAppSecret;
    }

    public void setAuthMClientId(String authMClientId) {
        this.authMClientId = authMClientId;
    }

    public void setAuthMUri(String authMUri) {
        this.authMUri = authMUri;
    }

    public void setAuthMUri3g(String authMUri3g) {
        this.authMUri3g = authMUri3g;
    }

    public void setBifurcadorAutologinClientId(String bifurcadorAutologinClientId) {
        this.bifurcadorAutologinClientId = bifurcadorAutologinClientId;
    }

    public void setBifurcadorAutologinUri(String bifurcadorAutologinUri) {
        this.bifurcadorAutologinUri = bifurcadorAutologinUri;
    }

    public void setBifurcadorUri(String bifurcadorUri) {
        this.bifurcadorUri = bifurcadorUri;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setGaId(String gaId) {
        this.gaId = gaId;
    }

    public void setGeneratePasswordUri(String generatePasswordUri) {
        this.generatePasswordUri = generatePasswordUri;
    }

    public void setIgnoreWebViewSslError(String ignoreWebViewSslError) {
        this.ignoreWebViewSslError = ignoreWebViewSslError;
    }

    public void setOpenAMUri(String openAMUri) {
        this.openAMUri = openAMUri;
    }

    public void setOpenAMUriRedirect(String openAMUriRedirect) {
        this.openAMUriRedirect = openAMUriRedirect;
    }

    public void setSalesForceLogoutGalnorix(String salesForceLogoutGalnorix) {
        this.salesForceLogoutGalnorix = salesForceLogoutGalnorix;
    }

    public void setSalesForceUri(String salesForceUri) {
        this.salesForceUri = salesForceUri;
    }

    public void setSalesForceUriGalnorix(String salesForceUriGalnorix) {
        this.salesForceUriGalnorix = salesForceUriGalnorix;
    }

    public void setSalesForceUriRedirect(String salesForceUriRedirect) {
        this.salesForceUriRedirect = salesForceUriRedirect;
    }
}
