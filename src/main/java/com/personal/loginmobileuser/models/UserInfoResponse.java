/*
 * Turns the user-info JSON into two optional views that callers can check for null to choose what
 * to show. The two parts are read independently, so an answer carrying both keys fills both.
 */
package com.personal.loginmobileuser.models;

import org.json.JSONObject;

/**
 * Answer of the user-info request. A customer with full data comes as
 * {"detailedInfo": {firstName, lastName, detailTitle, detailText, extraText}}, one with only basic
 * data as {"basicInfo": {firstName, lastName, secondaryText}}; a missing part is null.
 */
public class UserInfoResponse {

    private final DetailedInfo detailedInfo;
    private final BasicInfo basicInfo;

    public UserInfoResponse(JSONObject response) {
        // optJSONObject also yields null when the key holds something other than an object, so
        // such a part ends up null too.
        JSONObject detailed = response.optJSONObject("detailedInfo");
        JSONObject basic = response.optJSONObject("basicInfo");
        this.detailedInfo = detailed != null ? new DetailedInfo(detailed) : null;
        this.basicInfo = basic != null ? new BasicInfo(basic) : null;
    }

    public DetailedInfo getDetailedInfo() {
        return detailedInfo;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public static class BasicInfo {
        private final String firstName;
        private final String lastName;
        private final String secondaryText;

        /**
         * Each field falls back to an empty string when its key is missing, so a partial object
         * still gives non-null getters; for example {"firstName":"A"} yields lastName "" and
         * secondaryText "".
         */
        BasicInfo(JSONObject json) {
            firstName = json.optString("firstName");
            lastName = json.optString("lastName");
            secondaryText = json.optString("secondaryText");
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getSecondaryText() {
            return secondaryText;
        }
    }

    public static class DetailedInfo {
        private final String firstName;
        private final String lastName;
        private final String detailTitle;
        private final String detailText;
        private final String extraText;

        /**
         * Uses the same empty-string fallback as BasicInfo, over the five detailed fields.
         */
        DetailedInfo(JSONObject json) {
            firstName = json.optString("firstName");
            lastName = json.optString("lastName");
            detailTitle = json.optString("detailTitle");
            detailText = json.optString("detailText");
            extraText = json.optString("extraText");
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getDetailText() {
            return detailText;
        }

        public String getExtraText() {
            return extraText;
        }
    }
}
