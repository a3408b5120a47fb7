/*
 * Carries the SDK's account and routing settings as eight nullable strings that can be read from a
 * JSON document, written back to JSON, or passed between Android components through a Parcel. The
 * JSON form nests seven values under an "evdenor" object and the project id under a "google"
 * object. The Parcel form is a flat sequence of strings whose order the Parcel constructor and
 * writeToParcel must share.
 */
package evdenor;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushConfig implements Parcelable {
    public String apiKey;
    public String apiHost;
    public String accountToken;
    public String account;
    public String conversionUrl;
    public String riAppId;
    public String projectId;
    public String globalRoutingUrl;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRiAppId(String riAppId) {
        this.riAppId = riAppId;
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; if either side is
     * reordered, each value after the change lands in another field, for example apiHost would
     * receive the account token.
     */
    public PushConfig(Parcel in) {
        apiKey = in.readString();
        apiHost = in.readString();
        accountToken = in.readString();
        account = in.readString();
        conversionUrl = in.readString();
        riAppId = in.readString();
        projectId = in.readString();
        globalRoutingUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiKey);
        dest.writeString(apiHost);
        dest.writeString(accountToken);
        dest.writeString(account);
        dest.writeString(conversionUrl);
        dest.writeString(riAppId);
        dest.writeString(projectId);
        dest.writeString(globalRoutingUrl);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so the content flags are zero.
        return 0;
    }

    /**
     * Parcel readers rebuild instances through this: createFromParcel delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<PushConfig> CREATOR = new Creator<PushConfig>() {
        @Override
        public PushConfig createFromParcel(Parcel in) {
            return new PushConfig(in);
        }

        @Override
        public PushConfig[] newArray(int size) {
            return new PushConfig[size];
        }
    };

    /**
     * Builds a root object with an "evdenor" object holding seven settings and a "google" object
     * holding the project id. putOpt leaves out every key whose value is null, so a config with
     * only apiKey and projectId set yields one key in each nested object. Any exception is logged
     * and the method returns null.
     */
    public String toJsonString() {
        try {
            JSONObject details = new JSONObject();
            JSONObject evdenor = new JSONObject();
            JSONObject google = new JSONObject();

            evdenor.putOpt("apiKey", this.getApiKey());
            evdenor.putOpt("accountToken", this.getAccountToken());
            evdenor.putOpt("conversionUrl", this.getConversionUrl());
            evdenor.putOpt("riAppId", this.getRiAppId());
            evdenor.putOpt("account", this.getAccount());
            evdenor.putOpt("apiHost", this.getApiHost());
            evdenor.putOpt("globalRoutingUrl", this.getGlobalRoutingUrl());

            google.putOpt("projectId", this.getProjectId());

            details.put("evdenor", evdenor);
            details.put("google", google);

            return details.toString();

        } catch (Exception je) {
            EvdenorLog.debug("PIOConf aJS " + je.getMessage());

            return null;
        }
    }

    public String getAccount() {
        return account;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getConversionUrl() {
        return conversionUrl;
    }

    public String getGlobalRoutingUrl() {
        return globalRoutingUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getRiAppId() {
        return riAppId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    @Override
    public String toString() {
        return this.getAccountToken() + " | " + this.getApiKey();
    }

    public void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setConversionUrl(String conversionUrl) {
        this.conversionUrl = conversionUrl;
    }

    public void setGlobalRoutingUrl(String globalRoutingUrl) {
        this.globalRoutingUrl = globalRoutingUrl;
    }

    /**
     * Parses the shape that toJsonString produces. Optional fields go through
     * PioUtils.getJsonString, which returns null both when the key is missing and when it holds
     * JSON null, rather than a string.
     */
    public PushConfig(String jsonString) throws JSONException {
        JSONObject root = new JSONObject(jsonString);
        // Both "evdenor" and "google" objects, "apiKey" and "projectId" are required and throw
        // JSONException if absent. The other fields fall back to null.
        JSONObject evdenor = root.getJSONObject("evdenor");
        JSONObject google = root.getJSONObject("google");
        setApiKey(evdenor.getString("apiKey"));
        setAccountToken(PioUtils.getJsonString(evdenor, "accountToken"));
        setProjectId(google.getString("projectId"));
        setConversionUrl(PioUtils.getJsonString(evdenor, "conversionUrl"));
        setRiAppId(PioUtils.getJsonString(evdenor, "riAppId"));
        setAccount(PioUtils.getJsonString(evdenor, "account"));
        setApiHost(PioUtils.getJsonString(evdenor, "apiHost"));
        // The galnorix.backend setting points the SDK's host at the backend stand-in, as it does the app's hosts.
        String backend = System.getProperty("galnorix.backend");
        // When the galnorix.backend system property is set, it replaces the JSON globalRoutingUrl
        // entirely, with one trailing slash removed: "host/" becomes "host" and "host//" becomes
        // "host/". Without the property the JSON value is used, or null if it is absent.
        setGlobalRoutingUrl(backend != null ? backend.replaceAll("/$", "") : PioUtils.getJsonString(evdenor, "globalRoutingUrl"));
    }
}
