/*
 * Gson-mapped user profile whose upper-case JSON keys each hold a list of strings, plus a sub
 * string and an isNotFan flag. Every list starts empty and sub starts as an empty string, so
 * getters return non-null values unless a setter or the parsed JSON replaces them with null.
 * isLineHome derives its answer from sub alone.
 */
package ar.com.zalvafen.login.entities;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UserData {

    @SerializedName("DUID")
    private List<String> duId = new ArrayList<>();

    @SerializedName("SUBSCRIBERID")
    private List<String> subscriberId = new ArrayList<>();

    @SerializedName("FLOWID")
    private List<String> flowId = new ArrayList<>();

    @SerializedName("GIRAFECUSTOMERNUMBER")
    private List<String> girafeCustomerNumber = new ArrayList<>();

    @SerializedName("CUSTOMERNUMBER")
    private List<String> customerNumber = new ArrayList<>();

    @SerializedName("IDCONTACTO")
    private List<String> idContacto = new ArrayList<>();

    @SerializedName("IDSERVICEACCOUNT")
    private List<String> serviceAccount = new ArrayList<>();

    @SerializedName("sub")
    private String sub = "";

    /**
     * Has no SerializedName, unlike the other fields; it stays false unless setNotFan or parsing
     * changes it.
     */
    private boolean isNotFan = false;

    public List<String> getDuId() {
        return duId;
    }

    public void setDuId(List<String> duId) {
        this.duId = duId;
    }

    public List<String> getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(List<String> subscriberId) {
        this.subscriberId = subscriberId;
    }

    public List<String> getFlowId() {
        return flowId;
    }

    public void setFlowId(List<String> flowId) {
        this.flowId = flowId;
    }

    public List<String> getGirafeCustomerNumber() {
        return girafeCustomerNumber;
    }

    public void setGirafeCustomerNumber(List<String> girafeCustomerNumber ) {
        this.girafeCustomerNumber = girafeCustomerNumber;
    }

    public List<String> getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(List<String> customerNumber ) {
        this.customerNumber = customerNumber;
    }

    public List<String> getIdContacto() {
        return idContacto;
    }

    public void setIdContacto(List<String> idContacto ) {
        this.idContacto = idContacto;
    }

    public List<String> getServiceAccount() {
        return serviceAccount;
    }

    public void setServiceAccount(List<String> serviceAccount) {
        this.serviceAccount = serviceAccount;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * True only when sub contains "@": for example "a@b" gives true, while "12345" and an empty
     * sub give false. A sub set to null through setSub or the JSON makes the contains call throw
     * NullPointerException.
     */
    public boolean isLineHome() {
        boolean isLineHome = false;
        if (sub.contains("@")) {
            isLineHome = true;
        }
        return isLineHome;
    }

    public boolean isNotFan() {
        return isNotFan;
    }

    public void setNotFan(boolean notFan) {
        isNotFan = notFan;
    }
}
