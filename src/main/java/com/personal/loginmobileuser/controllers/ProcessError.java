/*
 * Turns an integer error code into user-facing dialogs. Constructing a ProcessError at once looks
 * up a title and message from string resources. It then shows either a special dialog or a
 * RetryDialog: codes 1001 and 1011 get the invalid-data dialog, and 1753 gets the default-PIN
 * dialog. When a RetryListener is supplied, dismissing the retry dialog reports a retry mode to
 * it, chosen from the static retry flag and the 3G and SMS flags. Shown dialogs are kept in static
 * fields so dismissDialogs can close them; each new dialog replaces the earlier reference of its
 * kind.
 */
package com.personal.loginmobileuser.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.core.app.ActivityCompat;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.dialogs.HelpDialog;
import com.personal.loginmobileuser.dialogs.RetryDialog;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.manager.PermissionManager;
import com.personal.loginmobileuser.session.Session;

public class ProcessError {
	
	private String buttonText;
	/**
	 * When null, the retry dialog hides its retry button and no dismiss listener is attached.
	 */
	private RetryListener retryListener;

	//Flags to determine which retry request must be launched
	Boolean incomingIs3gLogin = false;
	Boolean incomingIsSmsLogin = false;
	
	/**
	 * Static so dismissDialogs can reach the most recently shown dialog of each kind without an
	 * instance.
	 */
	public static RetryDialog retryDialog;
	public static HelpDialog helpDialog;
	public static AlertDialog invalidDataMessageDialog;
	public static AlertDialog defaultPinMessageDialog;
	
	/**
	 * Read when the retry dialog is dismissed: true leads to a retry mode from 1 to 3, false to
	 * retry(0).
	 */
	public static boolean retry;
	
	/**
	 * The dialog is shown inside the constructor; the listener argument is not stored.
	 */
	public ProcessError(Context context, int errorType, ListenerInterface listener) {
		
		processError(context, errorType);
	}
	
	public ProcessError(RetryListener retryListener, Context context, int errorType, ListenerInterface listener) {
		
		this.retryListener = retryListener;
		processError(context, errorType);
	}
	
	/**
	 * The token-validation flag is stored in incomingIs3gLogin, so passing true makes a dismissal
	 * with retry set report mode 2.
	 */
	public ProcessError(RetryListener retryListener, Context context, int errorType, ListenerInterface listener, Boolean incomingIsTokenValidation) {
		
		this.retryListener = retryListener;
		this.incomingIs3gLogin = incomingIsTokenValidation;
		processError(context, errorType);
	}
	
	public ProcessError(RetryListener retryListener, Context context, int errorType, ListenerInterface listener, Boolean incomingIs3gLogin, Boolean incomingIsSmsLogin) {
		
		this.retryListener = retryListener;
		this.incomingIs3gLogin = incomingIs3gLogin;
		this.incomingIsSmsLogin = incomingIsSmsLogin;
		processError(context, errorType);
	}
	
	//Receives a boolean that is passed on to the retry dialog
	public ProcessError(RetryListener retryListener, Context context, int errorType, boolean cancelButton) {
		
		this.retryListener = retryListener;
		processError(context, errorType, cancelButton);
	}
	
	/**
	 * Method to process an error type and show the corresponding error
	 */
	private void processError(Context context, int errorType, boolean byDefaultCancel){
		
		// Set to false for codes that show their own dialog, so no retry dialog appears on top of
		// it.
		boolean isRetryVisible = true;
		
		String title = getTitleFromError(context, errorType);
		String message = getMessageFromError(context, errorType);
		
		// Title and message are computed for every code, even though the special dialogs below
		// don't use them.
		if(errorType == 1001) {
			
			isRetryVisible = false;
			GoogleAnalyticsTrackerHelperLM.trackInvalidData();
			createInvalidDataMessageDialog(context, errorType);
		}
		
		// 1011 takes the same path as 1001, including the invalid-data analytics event.
		if(errorType == 1011) {

			isRetryVisible = false;
			GoogleAnalyticsTrackerHelperLM.trackInvalidData();
			createInvalidDataMessageDialog(context, errorType);
		}

		// No analytics event is sent here for 1753; tracking happens only when its button is
		// pressed.
		if(errorType == 1753) {
			
			isRetryVisible = false;
			createDefaultPinMessageDialog(context, errorType);
		}

		// 1006: token expired
		if(errorType == 1006){

			// The token is deleted, but isRetryVisible stays true, so the retry dialog still
			// appears for 1006.
			Session.getSession().deleteToken();
		}
		
		if(isRetryVisible == true) {
			
			boolean retryVisible;
			if(retryListener != null){
				
				retryVisible = true;
			} else {
				
				retryVisible = false;
			}
			// byDefaultCancel comes from the cancelButton constructor argument and is false on
			// every other constructor path.
			retryDialog = new RetryDialog(context, title, message, retryVisible, byDefaultCancel);

			retryDialog.show();
			
			if(retryListener != null){

				// The listener is attached after show() and still fires on the later dismissal.
				// For example, with incomingIs3gLogin false, incomingIsSmsLogin true and retry
				// true, the dismissal calls retry(3).
				retryDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						
						if(retry == true) {
							
							// Both Boolean flags are unboxed here, so they must not be null. The
							// 3G flag is checked first, so when both are true the mode is 2.
							if(incomingIs3gLogin){
								
								retryListener.retry(2);
							} else if(incomingIsSmsLogin){
								
								retryListener.retry(3);
							} else {
							
								retryListener.retry(1);
							}
						} else {
							
							retryListener.retry(0);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Path for every constructor without cancelButton: the retry dialog receives false for it.
	 */
	private void processError(Context context, int errorType){

		processError(context, errorType, false);
	}
	
	/**
	 * Method to return the title from error type
	 */
	public static String getTitleFromError(Context context, int errorType){
		
		// Codes 2007, 2008, 2009 and 2666 leave this empty, so the replacement below has nothing
		// to change.
		String title = "";
		
		// Codes absent from this switch, such as 1001, 1011 and 1753, fall to default and get the
		// general error title.
		switch(errorType){

		case 1000:

			title = context.getResources().getString(R.string.general_error_title);
			break;

		case 1002:
			
			title = context.getResources().getString(R.string.internet_connection_not_available_title);
			break;

		case 1003:

			title = context.getResources().getString(R.string.general_error_title);
			break;

		case 1005:

			title = context.getResources().getString(R.string.general_error_title);
			break;

		case 1006:

			title = context.getResources().getString(R.string.token_expired_title);
			break;

		case 1007:

			title = context.getResources().getString(R.string.internet_connection_not_available_title);
			break;

		case 1008:

			title = context.getResources().getString(R.string.general_error_title);
			break;

		case 1009:

			title = context.getResources().getString(R.string.general_error_title);
			break;

		case 1010:

			title = context.getResources().getString(R.string.general_error_title);
			break;
			
		case 1014:
			
			title = context.getResources().getString(R.string.internet_connection_not_available_for_switch_title);
			break;

		case 2005:

			title = context.getResources().getString(R.string.empty_login_fields_title);
			break;

		case 2006:

			title = context.getResources().getString(R.string.switch_line_error_title);
			break;

		// These errors are shown without a title
		case 2007:
		case 2008:
		case 2009:
		case 2666:

			break;
			
		default:

			title = context.getResources().getString(R.string.general_error_title);
			break;
		}
		
		// Every "@A@A" in the chosen title is swapped for Configuration's app title. replaceAll
		// reads the marker as a regular expression, which matches it literally because it has no
		// special characters.
		title = title.replaceAll("@A@A", Configuration.get().getAppTitleToShow());
		return title;
	}
	
	/**
	 * Method to return the message from error type
	 */
	public static String getMessageFromError(Context context, int errorType){
		
		// Unknown codes fall to default; for example, 4242 yields the general error message. 2005
		// is the only listed code that yields an empty message.
		String message = "";
		
		switch(errorType){

		case 1000:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1001:
			
			message = context.getResources().getString(R.string.invalid_login_data_message);
			break;
			
		case 1002:
			
			message = context.getResources().getString(R.string.internet_connection_not_available_message);
			break;

		case 1003:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1005:

			message = context.getResources().getString(R.string.general_error_message);
			break;
			
		case 1006:

			message = context.getResources().getString(R.string.token_expired_message);
			break;

		case 1007:

			message = context.getResources().getString(R.string.internet_connection_not_available_message);
			break;

		case 1008:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1009:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1010:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1011:

			message = context.getResources().getString(R.string.invalid_login_data_message);
			break;

		case 1012:

			message = context.getResources().getString(R.string.general_error_message);
			break;

		case 1013:

			message = context.getResources().getString(R.string.general_error_message);
			break;
			
		case 1014:
			
			message = context.getResources().getString(R.string.internet_connection_not_available_for_switch_message);
			break;

		case 2005:

			message = "";
			break;

		case 2006:

			message = context.getResources().getString(R.string.switch_line_error_message);
			break;

		case 2007:

			message = context.getResources().getString(R.string.malformed_email_error);
			break;

		case 2008:

			message = context.getResources().getString(R.string.malformed_email_error);
			break;

		case 2009:

			message = context.getResources().getString(R.string.malformed_line_error);
			break;

		case 2666:

			message = context.getResources().getString(R.string.invalid_login_data_message);
			break;

		case 1753:

			message = context.getResources().getString(R.string.default_pin_value_message);
			break;

		default:
			
			message = context.getResources().getString(R.string.general_error_message);
			break;
		}

		// Messages use the "$A$A" placeholder, replaced literally, unlike the "@A@A" marker used
		// for titles.
		message = message.replace("$A$A", Configuration.get().getAppTitleToShow());
		return message;
	}
	
	/**
	 * Always shows the invalid-login-data text, whatever errorCode is; the code only reaches the
	 * HelpDialog opened by the positive button. The neutral button has no listener, so it just
	 * closes the dialog. setCancelable(false) stops the back button from dismissing it.
	 */
	public static void createInvalidDataMessageDialog(final Context context, final int errorCode) {
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
				GoogleAnalyticsTrackerHelperLM.trackForgetMyKey();
				helpDialog = new HelpDialog(context, errorCode);
				helpDialog.show();
			}
		};
		
		invalidDataMessageDialog = new AlertDialog.Builder(context)
		.setNeutralButton(context.getString(R.string.accept_button_label), null)
		.setPositiveButton(context.getString(R.string.forgot_key_button_label), listener)
		.setMessage(context.getString(R.string.invalid_login_data_message))
		.setCancelable(false)
		.create();
		
		invalidDataMessageDialog.show();
	}
	
	/**
	 * Context must be an Activity, because the permission handling casts it. The positive button
	 * places a call to the fixed number in the URI via ACTION_CALL. Without the CALL_PHONE
	 * permission, startActivity throws SecurityException.
	 */
	private void createDefaultPinMessageDialog(final Context context, final int errorType) {
		
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			 
			public void onClick(DialogInterface dialog, int which) {
				
				try {
					
					GoogleAnalyticsTrackerHelperLM.trackHaveNoKey();
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:*11111"));
					context.startActivity(intent);
				} catch (SecurityException e) {

					// Calling needs the CALL_PHONE permission: ask for it or send the user to the settings
					if(PermissionManager.myShouldShow((Activity) context, "android.permission.CALL_PHONE"))
					{
						// Request code 0 is what the Activity's permission-result callback
						// receives; the call itself is not repeated here.
						ActivityCompat.requestPermissions((Activity)context, new String[]{"android.permission.CALL_PHONE"}, 0);
						return;
					}

					// Reached when no rationale should be shown, so the user is sent to the
					// settings dialog instead of a new request.
					PermissionManager.showGoToConfigDialog("android.permission.CALL_PHONE", (Activity)context);
				}
			}
		};
		
		defaultPinMessageDialog = new AlertDialog.Builder(context)
		.setPositiveButton(context.getString(R.string.accept_button_label), listener)
		.setMessage(context.getString(R.string.default_pin_value_message))
		.create();
		
		defaultPinMessageDialog.show();
	}
	
	/**
	 * Closes whichever of the four static dialogs exist. The references are not cleared, so a
	 * later call dismisses the same dialogs again.
	 */
	public static void dismissDialogs(){
		
		if(retryDialog != null){
			
			retryDialog.dismiss();
		}
		
		if(invalidDataMessageDialog != null){
			
			invalidDataMessageDialog.dismiss();
		}
		
		if(defaultPinMessageDialog != null) {
			
			defaultPinMessageDialog.dismiss();
		}
		
		if(helpDialog != null){
			
			helpDialog.dismiss();
		}
	}
}
