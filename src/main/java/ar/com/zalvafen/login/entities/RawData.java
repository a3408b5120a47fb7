/*
 * Gson-mapped payload with org and sub strings and a relatedData map of arbitrary values; the
 * annotations fix the JSON keys, so renaming a field leaves parsing intact. Fields stay null when
 * their key is absent.
 */
package ar.com.zalvafen.login.entities;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class RawData {

    @SerializedName("org")
    private String org;

    @SerializedName("relatedData")
    private Map<String, Object> relatedData;

    @SerializedName("sub")
    private String sub;


    public String getOrg() {
        return org;
    }

    public Map<String, Object> getRelatedData() {
        return relatedData;
    }

    public String getSub() {
        return sub;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setRelatedData(Map<String, Object> relatedData) {
        this.relatedData = relatedData;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
