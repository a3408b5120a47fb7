/*
 * Builds a user from a JSON object holding two optional nested objects, "tpUser" and "lineUser",
 * each wrapped in its own type. A static helper maps numeric document-type codes to their short
 * labels.
 */
package com.personal.loginmobileuser.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private final static String TPUSER = "tpUser";
    private final static String LINEUSER = "lineUser";
    /**
     * Codes as received, which parseDocumentType matches to the labels below; for example "6" maps
     * to PASAPORTE.
     */
    private final static String DOCUMENT_TYPE_DNI = "1";
    private final static String DOCUMENT_TYPE_CI = "5";
    private final static String DOCUMENT_TYPE_CIU = "7";
    private final static String DOCUMENT_TYPE_CUIT = "2";
    private final static String DOCUMENT_TYPE_LC = "4";
    private final static String DOCUMENT_TYPE_LE = "3";
    private final static String DOCUMENT_TYPE_PASAPORTE = "6";
    private final static String DOCUMENT_TYPE_PAU = "8";


    private final static String DNI = "DNI";
    private final static String CI = "CI";
    private final static String CIU = "CIU";
    private final static String CUIT = "CUIT";
    private final static String LC = "LC";
    private final static String LE = "LE";
    private final static String PASAPORTE = "PASAPORTE";
    private final static String PAU = "PAU";

    private TPUser tpUser;
    private LineUser lineUser;

    /**
     * Each key is handled on its own. An absent key, or a value that is not a JSON object
     * (getJSONObject then throws, and the exception is only printed), leaves that field null, so
     * both getters can return null.
     */
    public User(JSONObject userJSON) {
        if (userJSON.has(TPUSER)) {
            try {
                this.tpUser = new TPUser(userJSON.getJSONObject(TPUSER));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (userJSON.has(LINEUSER)) {
            try {
                this.lineUser = new LineUser(userJSON.getJSONObject(LINEUSER));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public TPUser getTpUser() {
        return tpUser;
    }

    public LineUser getLineUser() {
        return lineUser;
    }

    @Override
    public String toString() {
        StringBuilder user = new StringBuilder();

        // Each part is added only when the object and its name are non-null, but the separating
        // space is always appended, so a user with neither name prints a single space.
        user.append((tpUser != null && tpUser.getName() != null) ? "tpUser: " + tpUser.getName() : "");
        user.append(" ");
        user.append((lineUser != null && lineUser.getName() != null) ? "lineUser: " + lineUser.getName() : "");
        return user.toString();
    }

    /**
     * Parser to read document type
     *
     * @param documentType: Encoded document type.
     * @return Parsed document type.
     */
    public static String parseDocumentType(String documentType) {
        // Any code outside the eight constants, such as "9" or "", returns an empty string; a null
        // argument throws NullPointerException at the first equals call.
        String documentTypeParsed = "";
        if (documentType.equals(DOCUMENT_TYPE_DNI)) {
            documentTypeParsed = DNI;
        } else if (documentType.equals(DOCUMENT_TYPE_CI)) {
            documentTypeParsed = CI;
        } else if (documentType.equals(DOCUMENT_TYPE_CIU)) {
            documentTypeParsed = CIU;
        } else if (documentType.equals(DOCUMENT_TYPE_CUIT)) {
            documentTypeParsed = CUIT;
        } else if (documentType.equals(DOCUMENT_TYPE_LC)) {
            documentTypeParsed = LC;
        } else if (documentType.equals(DOCUMENT_TYPE_LE)) {
            documentTypeParsed = LE;
        } else if (documentType.equals(DOCUMENT_TYPE_PASAPORTE)) {
            documentTypeParsed = PASAPORTE;
        } else if (documentType.equals(DOCUMENT_TYPE_PAU)) {
            documentTypeParsed = PAU;
        }

        return documentTypeParsed;
    }
}
