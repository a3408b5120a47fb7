/*
 * Starts three infotainment network calls: contracting a service, fetching opt-in HTML and
 * confirming an opt-in. Each passes the same gate. The session token is read and compared with a
 * single-space string, and connectivity is checked. Only then does a private AsyncTask post to
 * Configuration's infotainment base URI plus a relative script path. The static entry points
 * create an Infotainment instance only because the task classes are inner (non-static) classes and
 * need an enclosing instance. Each task reads the token again on its worker thread, calls the
 * matching RequestsInfotainment method, and hands the returned string to the listener's onComplete
 * on the main thread.
 */
package com.personal.loginmobileuser.controllers;

import android.content.Context;
import android.os.AsyncTask;

import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.RequestsInfotainment;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class Infotainment{




	/**
	 * Create the contract of the service
	 */
	public static void getContract(Context context, ListenerInterface listener, String incomingKeyAuth, Integer incomingServiceId, Integer incomingContenidoId, String incomingClientId, String incomingContenido, String incomingKeyword){

		// The instance has no state of its own and only serves as the enclosing object for the
		// inner task created below.
		Infotainment getContract = new Infotainment();
		try{
			// getToken can throw UnsupportedEncodingException; the catch at the end reports it
			// through onComplete, not onError.
			String checkToken = Session.getSession().getToken();
			// A token equal to a single space ends here with onComplete("Login cancelled"), and no
			// request is made.
			if(!checkToken.equals(" ")) {
				if (Utils.isConnectedToInternet(context)) {
					// The call arguments are copied into the task's fields now; the session token
					// is not passed and is read again in doInBackground.
					HttpGetContractAsyncTask getContractAsyncTask = getContract.new HttpGetContractAsyncTask(context, listener, incomingKeyAuth, incomingServiceId, incomingContenidoId, incomingClientId, incomingContenido, incomingKeyword);
					// The relative path arrives as params[0] and is appended directly, with no
					// separator added, to getUriInfotainment().
					getContractAsyncTask.execute("cdagssom/contratarServicio.php");
				} else {
					// Offline, the basic-error analytics event is sent before the listener
					// receives onError.
					GoogleAnalyticsTrackerHelperLM.trackDataBasicError();
					// 1002: no internet connection available
					listener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1002), 1002));
				}
			}
			else{
				listener.onComplete("Login cancelled");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			listener.onComplete("Problem encoding login token");
		}
	}


	/**
	 * Request the html of the opt-in
	 */
	public static void getOptinHtml(Context context, ListenerInterface listener, Integer incomingService_id, String incomingTokenOptin){

		Infotainment getOptinHtml = new Infotainment();
		try{
			String checkToken = Session.getSession().getToken();
			// Same gate as getContract: a single-space token ends in "Login cancelled", and
			// offline ends in onError with 1002.
			if(!checkToken.equals(" ")) {
				if (Utils.isConnectedToInternet(context)) {
					// incomingService_id is stored in the task's incomingType field and sent as
					// the type argument of obtenerOptinPost.
					HttpGetOptinHtmlAsyncTask getOptinHtmlAsyncTask = getOptinHtml.new HttpGetOptinHtmlAsyncTask(context, listener, incomingService_id, incomingTokenOptin);
					getOptinHtmlAsyncTask.execute("cdagssom/obtenerOptin.php");
				} else {
					GoogleAnalyticsTrackerHelperLM.trackDataBasicError();
					listener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1002), 1002));
				}
			}
			else{
				listener.onComplete("Login cancelled");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			listener.onComplete("Problem encoding login token");
		}
	}


	/**
	 * Confirm the opt-in
	 */
	public static void confirmOptin(Context context, ListenerInterface listener, String incomingOptinConfirmation, String incomingTokenOptin){

		Infotainment confirmOptin = new Infotainment();
		try{
			String checkToken = Session.getSession().getToken();
			if(!checkToken.equals(" ")) {
				if (Utils.isConnectedToInternet(context)) {
					// Same gate and flow as the other two calls, posting to the confirmation
					// script.
					confirmOptinAsyncTask confirmOptinAsyncTask = confirmOptin.new confirmOptinAsyncTask(context, listener, incomingOptinConfirmation, incomingTokenOptin);
					confirmOptinAsyncTask.execute("cdagssom/confirmarContratacion.php");
				} else {
					GoogleAnalyticsTrackerHelperLM.trackDataBasicError();
					listener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1002), 1002));
				}
			}
			else{
				listener.onComplete("Login cancelled");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			listener.onComplete("Problem encoding login token");
		}
	}

			

	/**
	 * Worker for getContract. AsyncTask runs doInBackground off the main thread and onPostExecute
	 * on it, so the listener is called on the main thread.
	 */
	private class HttpGetContractAsyncTask extends AsyncTask<String, Void, String> {
		
		Context incomingContext;
		ListenerInterface incomingGetContractListener;
		String incomingKeyAuth;
		Integer incomingServiceId;
		Integer incomingContenidoId;
		String incomingClientId;
		String incomingContenido;
		String incomingKeyword;


		public HttpGetContractAsyncTask(Context incomingContext, ListenerInterface incomingGetContractListener, String incomingKeyAuth, Integer incomingServiceId, Integer incomingContenidoId, String incomingClientId, String incomingContenido, String incomingKeyword) {
			this.incomingContext = incomingContext;
			this.incomingGetContractListener = incomingGetContractListener;
			this.incomingKeyAuth = incomingKeyAuth;
			this.incomingServiceId = incomingServiceId;
			this.incomingContenidoId = incomingContenidoId;
			this.incomingClientId = incomingClientId;
			this.incomingContenido = incomingContenido;
			this.incomingKeyword = incomingKeyword;
		}
		
		@Override
		protected void onPreExecute() {
	        super.onPreExecute();
        }

		@Override
		protected String doInBackground(String... params) {

			String result = null;

			// UnsupportedEncodingException and ClientProtocolException are IOException subclasses,
			// so they must be caught before IOException. Those two leave result null. Any other
			// IOException makes its message the result, so the listener may receive an error text
			// instead of a server response.
			try {
				// The token is fetched on the worker thread, so the value sent is the one current
				// at request time, not the one checked at the gate.
				String token = Session.getSession().getToken();
				result = RequestsInfotainment.contratarServicioPost(Configuration.get().getUriInfotainment() + params[0], incomingKeyAuth, incomingServiceId, incomingContenidoId, token, incomingClientId, incomingContenido, incomingKeyword);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				result = e.getMessage();
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Null reaches onPostExecute after an encoding, protocol or JSON exception.
			return result;
		}
        
        @Override
        protected void onPostExecute(String result) {

        	// The listener receives the raw server string, an exception message or null, and must
        	// tell these apart itself.
        	incomingGetContractListener.onComplete(result);
        }
	}

	private class HttpGetOptinHtmlAsyncTask extends AsyncTask<String, Void, String> {

		Context incomingContext;
		ListenerInterface incomingGetOptinListener;
		/**
		 * Holds the service id that getOptinHtml received as incomingService_id.
		 */
		Integer incomingType;
        String incomingTokenOptin;


		public HttpGetOptinHtmlAsyncTask(Context incomingContext, ListenerInterface incomingGetOptinListener, Integer incomingType, String incomingTokenOptin) {
			this.incomingContext = incomingContext;
			this.incomingGetOptinListener = incomingGetOptinListener;
			this.incomingType = incomingType;
			this.incomingTokenOptin = incomingTokenOptin;
		}

		@Override
		protected void onPreExecute() {
	        super.onPreExecute();
        }

		@Override
		protected String doInBackground(String... params) {

			String result = null;

			// Unlike the contract task, every caught exception here leaves result null,
			// IOException included.
			try {
				String token = Session.getSession().getToken();
				result = RequestsInfotainment.obtenerOptinPost(Configuration.get().getUriInfotainment() + params[0], incomingType, incomingTokenOptin, token);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

        @Override
        protected void onPostExecute(String result) {

        	incomingGetOptinListener.onComplete(result);
        }
	}

	/**
	 * Worker for confirmOptin. It has the same structure as the opt-in HTML task but posts the
	 * confirmation value and opt-in token through confirmOptinPost.
	 */
	private class confirmOptinAsyncTask extends AsyncTask<String, Void, String> {

		Context incomingContext;
		ListenerInterface incomingGetOptinListener;
		String incomingOptinConfirmation;
		String incomingTokenOptin;


		public confirmOptinAsyncTask(Context incomingContext, ListenerInterface incomingGetOptinListener, String incomingOptinConfirmation, String incomingTokenOptin) {
			this.incomingContext = incomingContext;
			this.incomingGetOptinListener = incomingGetOptinListener;
			this.incomingOptinConfirmation = incomingOptinConfirmation;
			this.incomingTokenOptin = incomingTokenOptin;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			String result = null;

			// All four catches leave result null, so onComplete(null) carries no cause for the
			// failure.
			try {
				String token = Session.getSession().getToken();
				result = RequestsInfotainment.confirmOptinPost(Configuration.get().getUriInfotainment() + params[0], incomingOptinConfirmation, incomingTokenOptin, token);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {

			incomingGetOptinListener.onComplete(result);
		}
	}
}
