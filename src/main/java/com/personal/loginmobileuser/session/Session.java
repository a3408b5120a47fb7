/*
 * Stores one user's login session in a private SharedPreferences file and reads it back field by
 * field. setSession must run once with a Context before getSession returns anything but null, and
 * the first Context given is the one used. saveToken writes all eight fields and commits.
 * deleteToken overwrites them with a single space or false. The getters use those same values as
 * defaults, so an erased session and one never saved read alike.
 */
package com.personal.loginmobileuser.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_ASSOCIATED_LINES;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_AUTHENTICATION_METHOD;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_COMPLETED_LOGIN;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_CURRENT_LINE;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_DEFAULT_LINE;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_IS_SWITCHABLE;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_PREFS;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_SESSION_SAVED;
import static com.personal.loginmobileuser.strings.SessionTags.LOGIN_MOBILE_USER_TOKEN;

public class  Session {

	private SharedPreferences sharedPref;
	/**
	 * One editor is created in the constructor and reused by saveToken and deleteToken, so each
	 * commit writes everything put since the previous commit.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Shared instance, set only by setSession and null until then.
	 */
	private static Session instance;

	public Session(Context context){

		sharedPref = context.getSharedPreferences(LOGIN_MOBILE_USER_PREFS, Context.MODE_PRIVATE);
		editor = sharedPref.edit();

	}

	/**
	 * Later calls are ignored, even when they pass a different Context.
	 */
	public static void setSession(Context context) {
		if(instance == null) {
			instance = new Session(context);
		}
	}

	public static Session getSession() {
		return instance;
	}

	public void saveToken(String token, String current_line, String default_line, Boolean is_switchable, JSONArray associated_lines, String authentication_method, boolean session_saved, boolean tpUserCompletedLogin) {

		editor.putString(LOGIN_MOBILE_USER_TOKEN, token);
		editor.putString(LOGIN_MOBILE_USER_CURRENT_LINE, current_line);
		editor.putString(LOGIN_MOBILE_USER_DEFAULT_LINE, default_line);
		// is_switchable must not be null, because it is unboxed for putBoolean.
		editor.putBoolean(LOGIN_MOBILE_USER_IS_SWITCHABLE, is_switchable);
		// Each line is followed by a "~", so ["111","222"] is stored as "111~222~", and an empty
		// array stores the empty string.
		String stringAssociated_lines = "";
		for (int i=0; i<associated_lines.length(); i++){
			try {
				// An element that getString cannot read is logged and skipped, so the stored list
				// can be shorter than the array.
				stringAssociated_lines += associated_lines.getString(i) + "~";
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		editor.putString(LOGIN_MOBILE_USER_ASSOCIATED_LINES, stringAssociated_lines);
		editor.putString(LOGIN_MOBILE_USER_AUTHENTICATION_METHOD, authentication_method);
		editor.putBoolean(LOGIN_MOBILE_USER_SESSION_SAVED, session_saved);
		editor.putBoolean(LOGIN_MOBILE_USER_COMPLETED_LOGIN, tpUserCompletedLogin);
		editor.commit();
	}

	public void deleteToken() {

		// A single space, not null, marks an erased field, and getToken checks for exactly this
		// value.
		editor.putString(LOGIN_MOBILE_USER_TOKEN, " ");
		editor.putString(LOGIN_MOBILE_USER_CURRENT_LINE, " ");
		editor.putString(LOGIN_MOBILE_USER_DEFAULT_LINE, " ");
		editor.putBoolean(LOGIN_MOBILE_USER_IS_SWITCHABLE, false);
		editor.putString(LOGIN_MOBILE_USER_ASSOCIATED_LINES, " ");
		editor.putString(LOGIN_MOBILE_USER_AUTHENTICATION_METHOD, " ");
		editor.putBoolean(LOGIN_MOBILE_USER_SESSION_SAVED, false);
		editor.putBoolean(LOGIN_MOBILE_USER_COMPLETED_LOGIN, false);
		editor.commit();
	}

	public String getStoredToken() throws UnsupportedEncodingException {

		return sharedPref.getString(LOGIN_MOBILE_USER_TOKEN, " ");
	}

	/**
	 * Returns the token form-encoded as UTF-8, except the " " placeholder, which is returned
	 * unchanged. getStoredToken returns the raw value instead.
	 */
	public String getToken() throws UnsupportedEncodingException {
		String pkUserSession = sharedPref.getString(LOGIN_MOBILE_USER_TOKEN, " ");
        if (!pkUserSession.equals(" ")) {
            pkUserSession = URLEncoder.encode(pkUserSession, "utf-8");
        }

        return pkUserSession;
    }

	public String getCurrentLine() {

		return sharedPref.getString(LOGIN_MOBILE_USER_CURRENT_LINE, " ");
	}

	public String getDefaultLine() {

		return sharedPref.getString(LOGIN_MOBILE_USER_DEFAULT_LINE, " ");
	}

	public Boolean getIsSwitchable() {

		return sharedPref.getBoolean(LOGIN_MOBILE_USER_IS_SWITCHABLE, false);
	}

	/**
	 * Returns the "~"-joined string exactly as saved, for example "111~222~", or " " when nothing
	 * is stored, so callers split on "~" themselves.
	 */
	public String getAssociatedLines() {

		JSONArray associated_lines = new JSONArray();
		String savedAssociatedLines = sharedPref.getString(LOGIN_MOBILE_USER_ASSOCIATED_LINES, " ");
		String[] parts = savedAssociatedLines.split("~");
		for (String part : parts) {
			associated_lines.put(part);
		}
		return savedAssociatedLines;
	}

	public String getAuthenticationMethod() {

		return sharedPref.getString(LOGIN_MOBILE_USER_AUTHENTICATION_METHOD, " ");
	}

	public boolean getSessionSaved() {
		return sharedPref.getBoolean(LOGIN_MOBILE_USER_SESSION_SAVED, false);
	}

	public boolean getTpUserCompletedLogin() {
		return sharedPref.getBoolean(LOGIN_MOBILE_USER_COMPLETED_LOGIN, false);
	}

}
