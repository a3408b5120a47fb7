/*
 * Shows a full-screen dialog where the user types a 10-digit line number and asks the server to
 * send a login code by SMS. On creation it lays out the views, wires the send button and the help
 * link, watches the number field and sends a local broadcast; on mobile data without Wi-Fi it also
 * fetches the device's line in the background. A successful POST to the SMS endpoint shows the SMS
 * code dialog built just before the request, and failures go to ProcessError, which gets this
 * dialog as its RetryListener. The help link switches to the PIN flow, and the back key reports a
 * null token to the listener. A second background task turns a login response into a stored
 * Session and reports the token.
 */
package com.personal.loginmobileuser.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.GetTokenPin;
import com.personal.loginmobileuser.controllers.GetTokenSms;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.CustomJsonObjectRequest;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RetryListener so that ProcessError can call retry back on this dialog after an error
 * it shows.
 */
public class GetTokenSendSmsDialog extends Dialog implements RetryListener {

	private Button btn_log_in, login_btn_sms_log_in;
	private TextView body_title_app_name;
	private EditText editTextCodArea, editTextLinea;
	private TextView helpText;
	private String codArea, linea;
	/**
	 * Prefills the number field, and is refreshed from that field when the user moves to the PIN
	 * flow.
	 */
	private String incomingUserlineInput;
	private RelativeLayout rLProgress;
	/**
	 * Created on the first valid login attempt and reused after that; the back key cancels
	 * everything queued on it.
	 */
	private RequestQueue queue;
	private Context incomingContext;

	private Boolean valuesChanged;
	/**
	 * Static, so dismissDialogs can close an association dialog opened by the login task of any
	 * instance.
	 */
	private static AssociateDialog associateDialog;
	ListenerInterface incomingGetTokenListener;
	private Configuration incomingConfiguration;
	/**
	 * Used in milliseconds as the Volley timeout, and also passed to the background tasks and to
	 * the PIN and SMS flows.
	 */
	private int incomingTimeout;

	/**
	 * Action of the local broadcast sent every time onCreate runs.
	 */
	public static final String ACTION_LOGIN_SCREEN_DISPLAYED = "TP_LOGIN_SCREEN_DISPLAYED";
	public static final String PREFERENCES_LOGIN = "TP_LOGIN";
	public static final String ANDROID_OS_PARAM = "Android";
	/**
	 * Key in the PREFERENCES_LOGIN file that is set to true after the background login task
	 * completes a login.
	 */
	public static final String PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE = "refreshUserLoginDataWhenAvailable";

	public GetTokenSendSmsDialog(Context incomingContext, ListenerInterface incomingGetTokenListener, Configuration incomingConfiguration, int incomingTimeout, String incomingUserlineInput) {
		super(incomingContext);
		this.incomingContext = incomingContext;
		this.incomingConfiguration = incomingConfiguration;
		this.incomingGetTokenListener = incomingGetTokenListener;
		this.incomingTimeout = incomingTimeout;
		this.incomingUserlineInput = incomingUserlineInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_sms);

		// Makes the window full screen with a transparent background; ADJUST_PAN shifts the
		// content instead of resizing it when the keyboard opens.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		initViews();
		initListeners();
		initWatchers();
		notifyLoginScreenDisplayed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the dialog becomes visible, not only once at creation.
		GoogleAnalyticsTrackerHelperLM.trackSendSmsScreen();
	}

	@Override
	public void show() {
		super.show();
	}

	private void initViews() {
		body_title_app_name = (TextView) findViewById(R.id.body_title_app_name);
		// Gives focus to the title, so neither text field holds focus when the dialog opens.
		body_title_app_name.setFocusableInTouchMode(true);
		body_title_app_name.requestFocus();
		body_title_app_name.setText(this.incomingConfiguration.getAppTitleToShow());

		rLProgress = (RelativeLayout) findViewById(R.id.rLProgress);
		rLProgress.setVisibility(View.INVISIBLE);

		editTextCodArea = (EditText) findViewById(R.id.editTextCodArea);
		editTextLinea = (EditText) findViewById(R.id.editTextLinea);
		// Only opens a numeric keyboard; login still checks the digits and the length.
		editTextLinea.setInputType(InputType.TYPE_CLASS_NUMBER);
		editTextLinea.setText(incomingUserlineInput);

		
		helpText = (TextView) findViewById(R.id.login_body_no_key);
		

		// Converts 10 dp to pixels for the screen density; for example, at density 2.0 each value
		// is 20 px.
		int four_pixels_left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int four_pixels_right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int four_pixels_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int four_pixels_down = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		editTextCodArea.setPadding(four_pixels_left, four_pixels_top, four_pixels_right, four_pixels_down);
		editTextLinea.setPadding(four_pixels_left, four_pixels_top, four_pixels_right, four_pixels_down);

		btn_log_in = (Button) findViewById(R.id.btn_log_in);
		login_btn_sms_log_in = (Button) findViewById(R.id.login_btn_sms_log_in);

		// Reset here and set again by the watcher after any edit of the line field.
		valuesChanged = false;

		// The line lookup runs only on mobile data with no Wi-Fi.
		if (Utils.isConnectedToInternet(this.incomingContext) && !Utils.isConnectedToWifi(this.incomingContext)) {
			// Launch http requests in background
			new HttpGetMsisdnAsyncTask(incomingTimeout).execute();
		}
	}

	private void initListeners() {

		login_btn_sms_log_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The true flag reaches ProcessError as loginSmsParam when the request fails.
				login(true);
				GoogleAnalyticsTrackerHelperLM.trackSendSMSBtn();
			}
		});

		helpText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				GoogleAnalyticsTrackerHelperLM.trackGoForLoginPinHelpText();

				// Reads the field before dismissing, so the PIN flow starts with whatever the user
				// typed.
				incomingUserlineInput = editTextLinea.getText().toString();

				// Closes the static association, PIN and error dialogs before this one.
				GetTokenSendSmsDialog.dismissDialogs();
				dismiss();

				GetTokenPin.getTokenFromServer(incomingContext, incomingGetTokenListener, incomingConfiguration, incomingTimeout, incomingUserlineInput);
			}
		});

	}

	/**
	 * Checks the number in order: not empty after removing spaces (else 2005), internet present
	 * (else 1007), all digits and exactly 10 characters (else 2009). For example, "11 2345 6789"
	 * becomes "1123456789" and is posted, while "112345678" fails with 2009.
	 */
	private void login(boolean loginSms) {

		String user;

		user = editTextLinea.getText().toString();
		// Only spaces are removed; dashes or other characters make isNumeric fail.
		user = user.replace(" ", "");		

		if (user.length() > 0) {
			if (Utils.isConnectedToInternet(this.incomingContext)) {
				if (Utils.isNumeric(user) && user.length() == 10) {
					this.rLProgress.setVisibility(View.VISIBLE);

					if (queue == null) queue = Volley.newRequestQueue(this.incomingContext);
					String url = Configuration.get().getUri() + "user-session/sms";

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("user", user);
					params.put("applicationId", incomingConfiguration.getAppId());
					params.put("applicationSecret", incomingConfiguration.getAppSecret());
					// The dialog this returns is built before the request and shown only from
					// onResponse.
					final GetTokenSmsDialog smsDialog = GetTokenSms.getTokenBySms(incomingContext, incomingGetTokenListener, incomingConfiguration, incomingTimeout, user);
					// Copied into a final local so the anonymous listeners can read it.
					final Boolean loginSmsParam = loginSms;
					// The body is a JSON object holding the user, the application id and the
					// application secret.
					CustomJsonObjectRequest jsObjRequest = new CustomJsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							rLProgress.setVisibility(View.INVISIBLE);

							smsDialog.show();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							rLProgress.setVisibility(View.INVISIBLE);
							VolleyLog.e("Error: ", error.getMessage());
							try {
								NetworkResponse response = error.networkResponse;
								// An error with no network response goes no further than the log
								// line above.
								if (response != null) {
									String data = new String(response.data, "UTF-8");
									try {
										JSONObject jsonError = new JSONObject(data);
										// A JSON body without "code" leads to no ProcessError; a
										// body that is not JSON maps to 1003.
										if (jsonError.has("code")) {
											int errorCode = jsonError.getInt("code");

											new ProcessError(GetTokenSendSmsDialog.this, incomingContext, errorCode, incomingGetTokenListener, false, loginSmsParam);
										}
									} catch (JSONException e) {
										new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, false, loginSmsParam);
										e.printStackTrace();
									}
								}
							} catch (UnsupportedEncodingException e) {
								new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, false, loginSmsParam);
								e.printStackTrace();
							}

						}
					}) {
						@Override
						public Map<String, String> getHeaders() throws AuthFailureError {
							Map<String, String> params = new HashMap<String, String>();
							params.put("X-Password-Max-Length", incomingConfiguration.getPinLength());
							params.put("X-Device-Os", ANDROID_OS_PARAM);

							return params;
						}
					};
					// Volley waits incomingTimeout ms and retries with its default count and
					// backoff multiplier.
					jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(incomingTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					queue.add(jsObjRequest);

				} else {
					// This case calls the ProcessError constructor without the dialog, unlike the
					// other cases.
					new ProcessError(this.incomingContext, 2009, incomingGetTokenListener);
				}
			} else {
				new ProcessError(this, this.incomingContext, 1007, incomingGetTokenListener, false);
			}
		} else {
			new ProcessError(this, this.incomingContext, 2005, incomingGetTokenListener, false);
		}
	}

	/**
	 * Posts a 3g login in the background, then on the UI thread either stores the session and
	 * reports the token, or turns the response into an error code for ProcessError.
	 */
	private class HttpPostLoginAsyncTask extends AsyncTask<String, Void, String> {

		int timeout;
		String incomingUser;
		Boolean incomingIs3gLogin;

		public HttpPostLoginAsyncTask(int timeout, Boolean is3gLogin, String incomingUser) {
			super();
			this.timeout = timeout;
			this.incomingIs3gLogin = is3gLogin;
			this.incomingUser = incomingUser;
		}

		@Override
		protected void onPreExecute() {
			rLProgress.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String jsonString = "";
			try {
				// Only the exact argument "user-session?type=3g" sends the POST; any other
				// argument, or a caught exception, leaves "" and onPostExecute maps that to 1002.
				if (urls[0].equals("user-session?type=3g")) {
					jsonString = Requests.loginPost(Configuration.get().getUri3g() + urls[0], incomingConfiguration, timeout, null, null, true);
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonString;
		}

		@Override
		protected void onPostExecute(String result) {
			rLProgress.setVisibility(View.INVISIBLE);
			if (result != null) {
				try {
					// JSON Parsing of data
					if (result.trim().equals("")) {
						new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1002, incomingGetTokenListener, incomingIs3gLogin);
					} else {
						try {
							JSONObject responseJson = new JSONObject(result);
							// All five keys must be present; authenticationMethod is read without
							// being checked, so if it is absent getString throws and the catch
							// maps it to 1003.
							if (responseJson.has("token") && responseJson.has("currentLine") && responseJson.has("defaultLine")
									&& responseJson.has("isSwitchable") && responseJson.has("associatedLines")) {
								String token = responseJson.getString("token");
								String currentLine = responseJson.getString("currentLine");
								String defaultLine = responseJson.getString("defaultLine");
								Boolean isSwitchable = responseJson.getBoolean("isSwitchable");
								String authenticationMethod = responseJson.getString("authenticationMethod");
								JSONArray associatedLines = responseJson.getJSONArray("associatedLines");

								if (associatedLines.length() == 0) {
									GoogleAnalyticsTrackerHelperLM.trackWithoutAssociatedLines();
								}

								
								// A blank token ends the task with no dialog change and no
								// callback.
								if (!token.trim().equals("")) {
									// A JSON null currentLine comes back from getString as the
									// text "null"; when lines are required, the token is saved
									// with the last flag false and the association dialog opens
									// instead of finishing the login.
									if (currentLine.trim().equals("null") && Configuration.get().getTpUserWithLinesRequired()) {
										Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, false);

										associateDialog = new AssociateDialog(incomingContext, Session.getSession().getToken());
										associateDialog.show();
									} else {

										Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);
										// On Wi-Fi it tracks a plain user login; otherwise the 3g
										// flag picks the "other line" event or the 3g login event.
										if (Utils.isConnectedToWifi(incomingContext)) {
											GoogleAnalyticsTrackerHelperLM.trackUserLogin();
										} else {
											if (incomingIs3gLogin) {
												GoogleAnalyticsTrackerHelperLM.track3gOtherLine();
											} else {
												GoogleAnalyticsTrackerHelperLM.track3gLogin();
											}
										}
										setRefreshUserLoginDataWhenAvailable();

										// Dismisses before onComplete, so the listener runs after
										// this dialog is gone.
										dismiss();

										incomingGetTokenListener.onComplete(token);

									}
								}
							} else if (responseJson.has("code")) {
								int errorCode = responseJson.getInt("code");
								new ProcessError(GetTokenSendSmsDialog.this, incomingContext, errorCode, incomingGetTokenListener, incomingIs3gLogin);
							}
						} catch (JSONException e) {
							new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
					e.printStackTrace();
				}
			} else {
				new ProcessError(GetTokenSendSmsDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
			}
		}
	}

	/**
	 * Marks valuesChanged after any edit of the line field; the area code field is not watched.
	 */
	private void initWatchers() {
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				valuesChanged = true;
			}
		};

		editTextLinea.addTextChangedListener(textWatcher);

	}

	/**
	 * Static so other flows can close this flow's association dialog along with the PIN and error
	 * dialogs.
	 */
	public static void dismissDialogs() {
		if (associateDialog != null)
			associateDialog.dismiss();
		GetTokenPin.dismissDialogs();
		ProcessError.dismissDialogs();
	}

	private void notifyLoginScreenDisplayed() {
		Intent intent = new Intent(ACTION_LOGIN_SCREEN_DISPLAYED);
		// A local broadcast reaches only receivers registered in this app's process.
		LocalBroadcastManager.getInstance(incomingContext).sendBroadcast(intent);
	}

	private void setRefreshUserLoginDataWhenAvailable() {
		SharedPreferences prefs = incomingContext.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE, true);
		// apply writes the flag to disk asynchronously and does not block the UI thread.
		editor.apply();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancels every queued request so that no late response shows the SMS dialog, then
			// reports a null token; the event still goes on to the Dialog's default handling.
			if (queue != null) queue.cancelAll(request -> true);
			dismiss();
			incomingGetTokenListener.onComplete(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Retry listener
	 */
	@Override
	public void retry(int retryNumber) {
		// Only the third retry sends again, by clicking the send button, which runs login(true)
		// and its tracking.
		if (retryNumber == 3) {
			login_btn_sms_log_in.performClick();
		}
	}

	private class HttpGetMsisdnAsyncTask extends AsyncTask<String, Void, String> {

		int timeout;

		public HttpGetMsisdnAsyncTask(int timeout) {
			super();
			this.timeout = timeout;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {

			try {
				return Requests.getMsisdnFromServer(timeout);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Any caught exception gives null, which onPostExecute ignores.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			// Expects "area-line" with a dash after the first character; "11-23456789" gives
			// codArea "11" and linea "23456789", while "1123-" splits to one part, so linea is
			// null and the missing line is tracked.
			if (result != null && result.indexOf("-") > 0) {
				String[] dataToShow = result.split("-");
				codArea = dataToShow[0];
				linea = dataToShow.length > 1 ? dataToShow[1] : null;
				if (linea == null) {
					GoogleAnalyticsTrackerHelperLM.track3gNotLineError();
				}
			}
		}

	}
}
