/*
 * Runs a full-screen login dialog in which the user types a line number or email address plus a
 * PIN, or asks for an SMS instead, and turns the server reply into a stored session token handed
 * to the caller's listener. onCreate builds the views, wires the button, help and keyboard
 * handlers, and then broadcasts that the screen is shown. A PIN login checks the space-stripped
 * input locally and then runs HttpPostLoginAsyncTask, whose onPostExecute saves the session and
 * completes the listener, opens an AssociateDialog, or passes an error code to ProcessError. The
 * help and associate dialogs are held in static fields shared by every instance so that the static
 * dismissDialogs can close them.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.GetTokenAlternatives;
import com.personal.loginmobileuser.controllers.GetTokenSendSms;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenPinDialog extends Dialog implements RetryListener {
	public static final String PREFERENCES_LOGIN = "TP_LOGIN";
	public static final String PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE = "refreshUserLoginDataWhenAvailable";
	/**
	 * Static, so a dialog opened from one instance stays reachable from dismissDialogs; the
	 * reference is kept after the dialog closes and is replaced on each help tap.
	 */
	private static HelpDialog helpDialog;
	private static AssociateDialog associateDialog;
	private EditText editTextLinea;
	private EditText editTextCodArea;
	private EditText editTextPin;
	private Button btn_log_in;
	private Button btn_log_in_sms;
	private TextView helpTxt;
	private TextView helpTxt_2;
	private RelativeLayout rLProgress;
	private TextView body_title_app_name;
	/**
	 * Set to false in initViews and to true by the text watcher on any edit of the line or PIN
	 * field.
	 */
	private Boolean valuesChanged;

	// las iniciales empiezan con INC - incoming
	ListenerInterface incomingGetTokenListener;
	private Context incomingContext;
	private Configuration incomingConfiguration;
	/**
	 * Passed unchanged to both the PIN login task and the SMS flow.
	 */
	private int incomingTimeout = 0;
	/**
	 * Prefills the line field; login re-reads the field itself, so later edits win.
	 */
	private String incomingUserlineInput;
	
	public static final String ACTION_LOGIN_SCREEN_DISPLAYED = "TP_LOGIN_SCREEN_DISPLAYED";


	public GetTokenPinDialog(final Context context, 
			final ListenerInterface getTokenListener, final Configuration configuration,
			final int timeout, final String userlineInput) {        
		super(context);
		this.incomingContext = context;
		this.incomingConfiguration = configuration;
		this.incomingGetTokenListener = getTokenListener;
		this.incomingTimeout = timeout;
		this.incomingUserlineInput = userlineInput;
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		// Together with the transparent background below, this lets the login layout fill the
		// screen instead of sitting in a default dialog frame.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The order matters: initListeners and initWatchers use the view fields that initViews
		// assigns, and initViews needs the content view set above.
		initViews();
		initListeners();        
		initWatchers();
		
		// Sent last, so receivers are told only after the views and handlers are ready.
		notifyLoginScreenDisplayed();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start of the dialog, not just the first, so each re-show is tracked again.
		GoogleAnalyticsTrackerHelperLM.trackLoginKeyScreen();
	}

	public void show() {
		

		super.show();
	}

	private void initViews() {
		body_title_app_name = ((TextView)findViewById(R.id.body_title_app_name));        
		body_title_app_name.setFocusableInTouchMode(true);
		// Giving focus to the title keeps it away from the input fields when the dialog opens.
		body_title_app_name.requestFocus();
		body_title_app_name.setText(incomingConfiguration.getAppTitleToShow());
		
		rLProgress = ((RelativeLayout)findViewById(R.id.rLProgress));
		rLProgress.setVisibility(View.INVISIBLE);

		editTextCodArea = ((EditText)findViewById(R.id.editTextCodArea));        

		editTextLinea = ((EditText)findViewById(R.id.editTextLinea));
		editTextLinea.setText(incomingUserlineInput);
		editTextLinea.setInputType( InputType.TYPE_CLASS_NUMBER);        

		editTextPin = ((EditText)findViewById(R.id.editTextPin));

		// Converts 10 dp to whole pixels for the current screen; at a density of 2.0 this gives 20
		// px, and at 1.5 it gives 15 px. All four values come out equal.
		int paddingDpLeft = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int paddingDpRigth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int paddingDpTop = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());
		int paddingDpBottom = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, incomingContext.getResources().getDisplayMetrics());

		editTextCodArea.setPadding(paddingDpLeft, paddingDpTop, paddingDpRigth, paddingDpBottom);
		editTextLinea.setPadding(paddingDpLeft, paddingDpTop, paddingDpRigth, paddingDpBottom);
		editTextPin.setPadding(paddingDpLeft, paddingDpTop, paddingDpRigth, paddingDpBottom);

		btn_log_in = ((Button)findViewById(R.id.btn_log_in));
		btn_log_in.setText(String.format(incomingContext.getString(R.string.log_in_button_text_02), 
				incomingConfiguration.getAppTitleToShow()));
		btn_log_in_sms = ((Button)findViewById(R.id.login_btn_sms_log_in));    

		helpTxt = ((TextView)findViewById(R.id.helpTxt));
		helpTxt_2 = ((TextView)findViewById(R.id.login_body_no_key));
		valuesChanged = false;        
	}   

	private void initListeners() {
		btn_log_in.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The boolean chooses the path in login: false means a PIN login and true means
				// SMS.
				login(false);
				GoogleAnalyticsTrackerHelperLM.trackLoginWithPinBtn();
			}
		});

		btn_log_in_sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login(true);
				GoogleAnalyticsTrackerHelperLM.trackIngresoSMSBtn();
			}
		});     

		helpTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoogleAnalyticsTrackerHelperLM.trackForgetMyKey();
				// Each tap builds a new HelpDialog and overwrites the shared static reference.
				helpDialog = new HelpDialog(incomingContext, 0);
				helpDialog.show();
			}
		});
		helpTxt_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoogleAnalyticsTrackerHelperLM.trackHaveNoKey();
				helpDialog = new HelpDialog(incomingContext, 0);
				helpDialog.show();
			}
		});


		editTextPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's Done action submits; returning false lets the editor go on
				// with its default handling of the action.
				if(actionId == EditorInfo.IME_ACTION_DONE){
					login(false);
				}
				return false;
			}
		});     

	}


	private void login(final boolean isLine3g) {
		// Spaces are removed before any check, so "11 2345 6789" becomes "1123456789", which is 10
		// digits and passes the numeric check.
		String userlineInputTemp = editTextLinea.getText().toString().replace(" ", "");
		// Only the PIN path is checked here; the SMS path below passes the stripped text on
		// without an emptiness, connectivity or format check.
		if (!isLine3g) {
			// pincode
			if (userlineInputTemp.length() > 0){

				// compruebo la conectividad a internet				
				if (Utils.isConnectedToInternet(incomingContext)){
					// verifico si ingreso un usuario (mail) o una linea (con todos los casos posibles)
					if (userlineInputTemp.contains("@")) {
						// Se esta ingresando una direccion de mail
						if (Utils.isValidEmail(userlineInputTemp)){
							// The second argument is true for an email and false for a 10-digit
							// line; the task stores it as incomingIs3gLogin, and onPostExecute
							// uses it to choose the analytics event off Wi-Fi.
							new HttpPostLoginAsyncTask(incomingTimeout, true, userlineInputTemp).execute("user-session");
						} else {
							new ProcessError(incomingContext, 2007, incomingGetTokenListener);
						}
					} else if (Utils.isNumeric(userlineInputTemp) && userlineInputTemp.length() == 10){
						new HttpPostLoginAsyncTask(incomingTimeout, false, userlineInputTemp).execute("user-session");
					} else if (!Utils.isNumeric(userlineInputTemp)) {
						// Reached for any non-numeric text without "@", such as "abc".
						new ProcessError(incomingContext, 2008, incomingGetTokenListener);
					} else {
						// Only numeric text of a length other than 10 gets here; for example
						// "112345678", which is 9 digits, gives 2009.
						new ProcessError(incomingContext, 2009, incomingGetTokenListener);
					}
				}else {
					// The offline and empty-input errors pass this dialog and a false flag, unlike
					// the format errors above, which use the shorter constructor.
					new ProcessError(this, incomingContext, 1007, incomingGetTokenListener, false);
				}
			} else {
				new ProcessError(this, incomingContext, 2005, incomingGetTokenListener, false);
			}    
		} else { // sms				
			GetTokenSendSms.getTokenSendSms(
					incomingContext, incomingGetTokenListener, 
					incomingConfiguration, incomingTimeout, userlineInputTemp);
		}            
	}

	private void initWatchers(){
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {					
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {					
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit of either field raises the flag; nothing shown here lowers it again.
				valuesChanged = true;								
			}
		};

		editTextLinea.addTextChangedListener(watcher);
		editTextPin.addTextChangedListener(watcher);		
	}

	private void notifyLoginScreenDisplayed(){
		Intent intent = new Intent(ACTION_LOGIN_SCREEN_DISPLAYED);
		LocalBroadcastManager.getInstance(incomingContext).sendBroadcast(intent);
	}	

	private void setRefreshUserLoginDataWhenAvailable(){
		SharedPreferences preferences = this.incomingContext.getSharedPreferences(PREFERENCES_LOGIN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(PREFERENCE_REFRESH_USER_LOGIN_DATA_WHEN_AVAILABLE, true);
		// apply writes in the background; the flag is set only on the successful login path, and
		// nothing here clears it.
		editor.apply();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the dialog and completes the listener with null instead of a token; the
		// event still reaches the superclass afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();			
			incomingGetTokenListener.onComplete(null);            
		}

		return super.onKeyDown(keyCode, event);
	}   

	/**
	 * The URL path doubles as the mode selector; the timeout and user come from the constructor
	 * and the PIN is read from the field during the request.
	 */
	private class HttpPostLoginAsyncTask extends AsyncTask<String, Void, String> {
		int timeout = 0;
		Boolean incomingIs3gLogin;
		String incomingUser;
		public HttpPostLoginAsyncTask(final int timeout, final Boolean isLogin, final String incomingUser) {
			this.timeout = timeout;
			this.incomingIs3gLogin = isLogin;
			this.incomingUser = incomingUser;
		}

		@Override
		protected void onPreExecute() {				
			// The progress overlay appears on the UI thread before the request starts and is
			// hidden again in onPostExecute.
			rLProgress.setVisibility(View.VISIBLE);		   
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... url) {
			// Caught network or JSON exceptions leave this empty string, and onPostExecute reports
			// an empty result as 1002; a path that matches neither branch has the same result.
			String login_post_result = "";
			try {
				if (url[0].equals("user-session")) {
					login_post_result = Requests.loginPost(Configuration.get().getUri() + url[0], incomingConfiguration, timeout, incomingUser, editTextPin.getText().toString(), false);
				} else if (url[0].equals("user-session?type=3g")) {
					// This mode sends no user or PIN and uses the 3g base URI with the final flag
					// set to true.
					login_post_result = Requests.loginPost(Configuration.get().getUri3g() + url[0], incomingConfiguration, timeout, null, null, true);
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return login_post_result;
		}

		@Override
		protected void onPostExecute(String result) {					
			rLProgress.setVisibility(View.INVISIBLE);		  

			// A null result goes to the 1003 error at the bottom, an empty or whitespace-only one
			// to 1002, and a body that is not valid JSON to 1003.
			if (result != null) {
				try{
					if (!result.trim().equals("")) {
						try {
							JSONObject jObject = new JSONObject(result);
							// chequeo la respuesta esperando a que contenga los datos de la sesion (se da cuando la respuesta es exitosa)
							if (jObject.has("token") && jObject.has("currentLine") && jObject.has("defaultLine") && jObject.has("isSwitchable") && jObject.has("associatedLines")) {
								String token = jObject.getString("token");
								String currentLine = jObject.getString("currentLine");
								String defaultLine = jObject.getString("defaultLine");
								Boolean isSwitchable = jObject.getBoolean("isSwitchable");
								// This key is not part of the check above, so if it is missing
								// getString throws and the catch reports 1003.
								String authenticationMethod = jObject.getString("authenticationMethod");
								JSONArray associatedLines = jObject.getJSONArray("associatedLines");                            	

								if (associatedLines.length() == 0) {
									GoogleAnalyticsTrackerHelperLM.trackWithoutAssociatedLines();
								}

								// A blank token ends here with the overlay hidden but no callback
								// and no error.
								if (!token.trim().equals("")) {                               		
									// The current line is compared against the literal text
									// "null". When the configuration needs lines, the token is
									// saved with false as the final argument and the association
									// dialog opens instead of completing the listener.
									if (currentLine.trim().equals("null") && Configuration.get().getTpUserWithLinesRequired()) {
										Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, false);
										associateDialog = new AssociateDialog(incomingContext, Session.getSession().getToken());
										associateDialog.show();
									} else {
										Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);
										// The analytics event depends on the network: any Wi-Fi
										// login counts as a plain login, while off Wi-Fi an email
										// login (flag true) and a line login are told apart.
										if (Utils.isConnectedToWifi(incomingContext)){
											GoogleAnalyticsTrackerHelperLM.trackUserLogin();		
										} else { // en redes 3g
											if (incomingIs3gLogin) {
												GoogleAnalyticsTrackerHelperLM.track3gOtherLine();
											} else{
												GoogleAnalyticsTrackerHelperLM.track3gLogin();
											}
										}
										setRefreshUserLoginDataWhenAvailable();
										// Closes the other login dialogs before the token is
										// delivered.
										GetTokenAlternatives.dismissDialogs();
										incomingGetTokenListener.onComplete(token);
									}	                                      
								} 
							} else if (jObject.has("code")) {
								int errorCode = jObject.getInt("code");
								new ProcessError(GetTokenPinDialog.this, incomingContext, errorCode, incomingGetTokenListener, incomingIs3gLogin);
							} 
						} catch (JSONException e1) {
							new ProcessError(GetTokenPinDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
							e1.printStackTrace();
						}
					} else{
						new ProcessError(GetTokenPinDialog.this, incomingContext, 1002, incomingGetTokenListener, incomingIs3gLogin);
					}
				} catch (Exception e) {
					new ProcessError(GetTokenPinDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
					e.printStackTrace();
				}
			} else{
				new ProcessError(GetTokenPinDialog.this, incomingContext, 1003, incomingGetTokenListener, incomingIs3gLogin);
			}
		}
	}   

	@Override
	public void retry(int callerId) {
		// Only caller ids 1 and 3 replay a button press, which repeats the full login path; any
		// other id is ignored.
		if (callerId == 1) {
			btn_log_in.performClick();
		} else if(callerId == 3){
			btn_log_in_sms.performClick();
		}        
	}      

	/**
	 * Closes whichever help or associate dialog was last stored; because the references are never
	 * cleared, a dialog that is already closed may be dismissed again.
	 */
	public static void dismissDialogs() {
		if (helpDialog != null){
			helpDialog.dismiss();
		}
		if (associateDialog != null){
			associateDialog.dismiss();
		}
		ProcessError.dismissDialogs();
	}


}
