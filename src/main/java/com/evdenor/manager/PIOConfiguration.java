/*
 * Carries the SDK's account and endpoint strings between JSON text, a Parcel and getter/setter
 * access. The JSON constructor reads an evdenor section and a google section into eight fields
 * through the setters, and asJsonStr writes the same keys back. writeToParcel and the private
 * Parcel constructor copy all eight fields in a fixed order. A new field has to be added to all
 * four of these paths to survive both round trips.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.evdenor.manager.logging.EvdeNorLogger;
import com.evdenor.manager.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SDK configuration and can round-trip through JSON ("evdenor" and "google" sections) and
 * through a Parcel.
 */
public final class PIOConfiguration implements Parcelable {


    private String mApiKey;
    private String mApiHost;
    private String mAccountToken;
    private String mAccountName;
    private String mConversionUrl;
    private String mRIAppId;
    private String mGoogleProjectId;
    private String mGlobalRoutingUrl;

    /**
     * Reads in exactly the order writeToParcel writes; Parcel strings are positional, so
     * reordering either side shifts every later value into the wrong field.
     */
    private PIOConfiguration(final Parcel inParcel) {
        mApiKey = inParcel.readString();
        mApiHost = inParcel.readString();
        mAccountToken = inParcel.readString();
        mAccountName = inParcel.readString();
        mConversionUrl = inParcel.readString();
        mRIAppId = inParcel.readString();
        mGoogleProjectId = inParcel.readString();
        mGlobalRoutingUrl = inParcel.readString();
    }

    /**
     * Leaves every field null until a setter is called.
     */
    public PIOConfiguration(){

    }

    /**
     * Construct PIOConfiguration from a JSON configuration string
     *
     * @param inJSONConfig JSON with "evdenor" and "google" sections
     * @throws JSONException if a required section or key is missing
     */
    public PIOConfiguration(final String inJSONConfig) throws JSONException {
        // Throws JSONException if the text is not a JSON object or if the evdenor or google
        // section is absent.
        final JSONObject jsonObject = new JSONObject(inJSONConfig);
        final JSONObject pushIOJSONObject = jsonObject.getJSONObject("evdenor");
        final JSONObject googleJSONObject = jsonObject.getJSONObject("google");
        // apiKey and google projectId go through JSONObject.getString, which throws when the key
        // is missing; the remaining keys use JsonUtils.getStringOrNull instead.
        setApiKey(pushIOJSONObject.getString("apiKey"));
        setAccountToken(JsonUtils.getStringOrNull(pushIOJSONObject, "accountToken"));
        setGoogleProjectId(googleJSONObject.getString("projectId"));

        setConversionUrl(JsonUtils.getStringOrNull(pushIOJSONObject, "conversionUrl"));
        setRIAppId(JsonUtils.getStringOrNull(pushIOJSONObject, "riAppId"));
        setAccountName(JsonUtils.getStringOrNull(pushIOJSONObject, "account"));
        setApiHost(JsonUtils.getStringOrNull(pushIOJSONObject, "apiHost"));
        setGlobalRoutingUrl(JsonUtils.getStringOrNull(pushIOJSONObject, "globalRoutingUrl"));


    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<PIOConfiguration> CREATOR =
            new Creator<PIOConfiguration>() {

                public PIOConfiguration createFromParcel(final Parcel inParcel) {
                    return new PIOConfiguration(inParcel);
                }

                public PIOConfiguration[] newArray(final int size) {
                    return new PIOConfiguration[size];
                }
            };

    /**
     * Mirrors the JSON constructor's layout. putOpt skips null values, so unset fields are left
     * out: a config with only apiKey and projectId set yields an evdenor section holding just
     * apiKey and a google section holding just projectId. If apiKey is null, the output lacks it,
     * and feeding that output back to the JSON constructor throws. Any exception is logged and
     * null is returned.
     */
    public String asJsonStr(){
        String strConfig = null;
        try {
            JSONObject rootJson = new JSONObject();
            JSONObject evdenorJson = new JSONObject();
            JSONObject googleJson = new JSONObject();

            evdenorJson.putOpt("apiKey", getApiKey());
            evdenorJson.putOpt("accountToken", getAccountToken());
            evdenorJson.putOpt("conversionUrl", getConversionUrl());
            evdenorJson.putOpt("riAppId", getRIAppId());
            evdenorJson.putOpt("account", getAccountName());
            evdenorJson.putOpt("apiHost", getApiHost());
            evdenorJson.putOpt("globalRoutingUrl", getGlobalRoutingUrl());

            googleJson.putOpt("projectId", getGoogleProjectId());

            rootJson.put("evdenor", evdenorJson);
            rootJson.put("google", googleJson);
            strConfig = rootJson.toString();
        } catch (Exception e) {
            EvdeNorLogger.debug("PIOConf aJS " + e.getMessage());
        }

        return strConfig;
    }

    /**
     * Returns the API key.
     *
     * @return API key
     */
    public String getApiKey() {
        return mApiKey;
    }

    public void setApiKey(String inAppKey) {
        this.mApiKey = inAppKey;
    }

    public String getApiHost() {
        return mApiHost;
    }

    public void setApiHost(String apiHost) {
        this.mApiHost = apiHost;
    }

    /**
     * Google project ID
     * @return Project ID
     */
    public String getGoogleProjectId() {
        return mGoogleProjectId;
    }

    public void setGoogleProjectId(String googleProjectId) {
        this.mGoogleProjectId = googleProjectId;
    }

    /**
     * Account Token
     * @return account token
     */
    public String getAccountToken() {
        return mAccountToken;
    }

    /**
     * Set the Account Token
     * @param accountToken account token
     */
    public void setAccountToken(String accountToken) {
        this.mAccountToken = accountToken;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        this.mAccountName = accountName;
    }

    public String getConversionUrl() {
        return mConversionUrl;
    }

    public void setConversionUrl(String conversionUrl) {
        this.mConversionUrl = conversionUrl;
    }

    public String getRIAppId() {
        return mRIAppId;
    }

    public void setRIAppId(String riAppId) {
        this.mRIAppId = riAppId;
    }

    public String getGlobalRoutingUrl() {
        return mGlobalRoutingUrl;
    }

    public void setGlobalRoutingUrl(String globalRoutingUrl) {
        this.mGlobalRoutingUrl = globalRoutingUrl;
    }

    @Override
    public String toString() {
        // Joins the account token and API key with " | "; an unset token prints as the text null,
        // for example null | abc.
        return getAccountToken() + " | " + getApiKey();
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeString(mApiKey);
        out.writeString(mApiHost);
        out.writeString(mAccountToken);
        out.writeString(mAccountName);
        out.writeString(mConversionUrl);
        out.writeString(mRIAppId);
        out.writeString(mGoogleProjectId);
        out.writeString(mGlobalRoutingUrl);
    }
}
