/*
 * Builds one Volley JSON request for each jsonRequest call, queues it, and reports the outcome to
 * an ApiRequestDelegate. The URL first gets saved params, the stored "required" key/values and an
 * analytics client id, and is then encoded. A non-null body turns the request into an uncached
 * POST. Headers are built when Volley asks for them. A 503 whose JSON body has status.code 1205 is
 * passed to the delegate as a success from parseNetworkError, and the error listener then ignores
 * it. VolleyErrorHelper sorts every other failure into exactly one delegate callback.
 */
package com.personal.bandar.app.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.GATracker;
import com.personal.bandar.app.action.TimeMetricAction;
import com.personal.bandar.app.delegate.ApiRequestDelegate;
import com.personal.bandar.app.dto.StoreValueDTO;
import com.personal.bandar.app.manager.StoreValueManager;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.DeviceUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;
import com.personal.bandar.app.utils.UriUtils;

import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestImplement {

	private static final String TAG = ApiRequestImplement.class.getSimpleName();
	private static final String EXTERNAL_HOST_TEST_FAILED = "Failed";
	private static final String EXTERNAL_HOST_TEST_SUCCESS = "Success";
	private static final String EXTERNAL_HOST_TEST_DISABLED = "Disabled";

	@Inject
	public VolleyErrorHelper volleyErrorHelper;
	@Inject
	public RequestQueue queue;

	/**
	 * The URL as passed to the latest jsonRequest call, before any parameters are attached.
	 * Callbacks read this field when they run, so they report the URL of the most recent call, not
	 * the encoded URL that was requested.
	 */
	private String originalUrl;
	/**
	 * Holds the request just built so that the anonymous subclass's getHeaders can read its HTTP
	 * method.
	 */
	private JsonObjectRequest jsObjRequest;

	@Inject
	public ApiRequestImplement() {
	}

	public RequestQueue getQueue() {
		return queue;
	}


	public String getOriginalUrl() {
		return this.originalUrl;
	}


	public void jsonRequest(final Activity activity, final ApiRequestDelegate apiRequestDelegate, String originalUrl, JSONObject params, boolean usesCache) {
		this.originalUrl = originalUrl;
		if (!URLUtil.isValidUrl(originalUrl)) {
			apiRequestDelegate.isUrlInvalid();
		}

		// Saved params from shared preferences are added only when a value is stored; a null value
		// leaves the URL as given.
		String paramsToAttach = SharedPrefUtil.get().getString("paramsSaved", null);
		String urlWithParams = originalUrl;
		if (paramsToAttach != null) {
			urlWithParams = UriUtils.attachParams(originalUrl, paramsToAttach);
		}

		// Every stored value with mode "required" is appended as key=value, in list order; an
		// empty list adds nothing.
		List<StoreValueDTO> requiredStoredValues = StoreValueManager.getStoreValuesByMode("required");
		for (int i = 0; i < requiredStoredValues.size(); i++) {
			urlWithParams = UriUtils.attachKeyValue(urlWithParams, requiredStoredValues.get(i).key, requiredStoredValues.get(i).value);
		}
		// Any exception while reading the client id is only logged, and the request goes out
		// without analytics_client_id.
		try {
			String gaClientId = GATracker.get(activity).getClientID();
			urlWithParams = UriUtils.attachKeyValue(urlWithParams, "analytics_client_id", gaClientId);
		} catch (Exception ex) {
			LogUtils.i(TAG, "Error al obtener client ID de analytics");
		}

		// Encoding runs once, after all parameters are attached; this encoded string is both
		// requested and checked for the tab marker.
		final String url = UriUtils.getEncoded(urlWithParams);

		LogUtils.v(TAG, "URL to request: " + url);

		// The start callback fires before the request is queued, so the delegate sees it even for
		// requests that fail later.
		apiRequestDelegate.onApiRequestStart();

		int httpMethod = com.android.volley.Request.Method.GET;
		boolean usesCacheAux = usesCache;

		// A body switches the request to POST and turns caching off whatever usesCache says; with
		// null params a GET is cached only if usesCache is true.
		if (params != null) {
			LogUtils.i(TAG, "jsonToSend:" + params.toString());
			httpMethod = com.android.volley.Request.Method.POST;
			usesCacheAux = false;
		}

		// For URLs that contain "ConsumoFragmentsNTv", the current time is stored on the
		// activity's TimeMetricAction before the request is sent.
		boolean isTabInicio = isTabInicioUrl(url);
		if (isTabInicio) {
			setTimeMetricActionInitialTimeStamp(activity);
		}

		(jsObjRequest = new JsonObjectRequest(httpMethod, url, params, response -> onResponseReceived(apiRequestDelegate, response), getErrorListener(apiRequestDelegate)) {
			// The map is rebuilt on every call, so a login token set after queuing is still sent.
			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<>();

				// Content-Type is set only for non-POST requests; a POST keeps the body content
				// type that JsonObjectRequest supplies.
				if (jsObjRequest.getMethod() != com.android.volley.Request.Method.POST) {
					headers.put("Content-Type", "application/json");
				}

				headers.put("Bandar-Version", BandarApplication.get().getConfig().getBandarVersion());
				headers.put("Bandar-Platform", BandarApplication.get().getConfig().getBandarPlatform());
				headers.put("Screen-Density", DeviceUtils.getDensityName(activity));
				String appVersionName = AndroidUtils.getVersionName(activity);
				headers.put("AppVersion", appVersionName);

				// Authorization is added only when a login token exists, as "Bearer " followed by
				// the token from UriUtils.getEncodedToken.
				String loginMobileToken = BandarClient.getLoginMobileToken();
				if (loginMobileToken != null) {
					String encoded = UriUtils.getEncodedToken(loginMobileToken);
					headers.put("Authorization", "Bearer " + encoded);
				}
				return headers;
			}

			@Override
			public VolleyError parseNetworkError(VolleyError error) {
				if (isPantallaMantenimientoError(error)) {
					JSONObject newResponse = null;
					try {
						String data = new String(error.networkResponse.data, StandardCharsets.UTF_8);
						newResponse = new JSONObject(data);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					final JSONObject finalResponse = newResponse;
					activity.runOnUiThread(() -> apiRequestDelegate.onApiRequestFinishOk(finalResponse, ApiRequestImplement.this.originalUrl));
				}
				return super.parseNetworkError(error);
			}
		}).setShouldCache(usesCacheAux);

		// Uses a 50000 ms first timeout and one retry. DefaultRetryPolicy adds timeout times
		// multiplier on each retry, so the retry waits 50000 + 50000 × 1.0 = 100000 ms.
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(50000,
				1,
				1.0F));
		queue.add(jsObjRequest);
	}


	private boolean isTabInicioUrl(String url) {
		return url.contains("ConsumoFragmentsNTv");
	}

	private void onResponseReceived(ApiRequestDelegate apiRequestDelegate, JSONObject response) {
		LogUtils.i(TAG, "response: " + response);
		apiRequestDelegate.onApiRequestFinishOk(response, originalUrl);
	}

	private Response.ErrorListener getErrorListener(ApiRequestDelegate apiRequestDelegate) {
		return error -> onRequestFailed(apiRequestDelegate, error);
	}

	/**
	 * Returns early for the 1205 case because parseNetworkError has already reported it as a
	 * success; without this check the delegate would also get an error callback.
	 */
	private void onRequestFailed(ApiRequestDelegate apiRequestDelegate, VolleyError error) {
		LogUtils.e(TAG, error.toString());
		if (isPantallaMantenimientoError(error)) {
			return;
		}

		handleError(apiRequestDelegate, error);
	}

	private boolean isPantallaMantenimientoError(VolleyError error) {
		// True only for HTTP 503 whose body parses as JSON with status.code 1205. A missing
		// network response or an unparsable body gives false.
		boolean esPantallaMantenimiento = error.networkResponse != null && error.networkResponse.statusCode == 503;
		if (esPantallaMantenimiento) {
			JSONObject JSONError;
			try {
				JSONError = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
				esPantallaMantenimiento = isPantallaMantenimientoJson(JSONError);
			} catch (JSONException e) {
				e.printStackTrace();
				esPantallaMantenimiento = false;
			}
		}
		return esPantallaMantenimiento;
	}

	/**
	 * getJSONObject or getInt throws JSONException when "status" is not an object or "code" is not
	 * an int; the caller turns that into false.
	 */
	private boolean isPantallaMantenimientoJson(JSONObject JSONError) throws JSONException {
		return JSONError.has("status") && JSONError.getJSONObject("status").has("code")
				&& JSONError.getJSONObject("status").getInt("code") == 1205;
	}


	/**
	 * Checks run in a fixed order and the first match wins. For example, a 400 ServerError whose
	 * body has status.code 1505 goes to onVersionError, because the version check comes before
	 * isServerError.
	 */
	private void handleError(ApiRequestDelegate apiRequestDelegate, VolleyError error) {
		final ServerErrorInfo serverErrorInfo;

		if (volleyErrorHelper.isNetworkError(error)) {
			sendGACustomNetworkDiagnosis(apiRequestDelegate, error);
		} else if (volleyErrorHelper.isTimeoutError(error)) {
			// The timeout callback always gets 400 as its code, not a status taken from the
			// response.
			apiRequestDelegate.onTimeoutError(error.getMessage(), 400);
		} else if (volleyErrorHelper.isVersionError(error)) {
			apiRequestDelegate.onVersionError(error, originalUrl);
		} else if (volleyErrorHelper.isServerError(error)) {
			serverErrorInfo = volleyErrorHelper.handleServerError(error);
			apiRequestDelegate.onServerError(error.getMessage(), serverErrorInfo.getHttpStatusCode());
		} else if (volleyErrorHelper.isExpiredSessionError(error)) {
			// Expired session and need-login send fixed codes, 1001 and 1006, the same values
			// their checks matched in the body.
			apiRequestDelegate.onErrorExpiredSession(1001);
		} else if (volleyErrorHelper.needLoginError(error)) {
			apiRequestDelegate.needLogin(error.getMessage(), 1006);
		} else {
			serverErrorInfo = volleyErrorHelper.handleServerError(error);
			apiRequestDelegate.onRequestError(error.getMessage(), serverErrorInfo.getHttpStatusCode());
		}
	}

	/**
	 * Runs the system ping once against the host and blocks until it exits; exit code 0 means
	 * reachable. A value starting with "-" is refused before exec, so ping never reads it as an
	 * option.
	 */
	private boolean isOnline(String urlText) {
		if (urlText.startsWith("-")) {
			LogUtils.e(TAG, "Error al chequear disponibilidad de url: " + urlText);
			return false;
		}
		Runtime runtime = Runtime.getRuntime();
		try {
			Process ipProcess = runtime.exec(new String[]{"ping", "-c", "1", urlText});
			int exitValue = ipProcess.waitFor();
			return (exitValue == 0);
		} catch (IOException | InterruptedException e) {
			LogUtils.e(TAG, "Error al chequear disponibilidad de url: " + urlText);
		}
		return false;
	}

	/**
	 * Returns "Disabled" when no non-empty externalHostTestUrl is stored; otherwise returns
	 * "Success" or "Failed" based on the ping.
	 */
	private String isUrlReachable() {
		StoreValueDTO externalHostTestPreference = StoreValueManager.getStoreValuesByKey("externalHostTestUrl");
		if (externalHostTestPreference == null || externalHostTestPreference.value.isEmpty()) {
			return EXTERNAL_HOST_TEST_DISABLED;
		}
		return isOnline(externalHostTestPreference.value) ? EXTERNAL_HOST_TEST_SUCCESS : EXTERNAL_HOST_TEST_FAILED;
	}

	private void sendGACustomNetworkDiagnosis(ApiRequestDelegate apiRequestDelegate, VolleyError error) {
		// For an UnknownHostException cause, the blocking ping runs on a new thread and the result
		// is posted to the main looper: code 367 if the external host answered, -1 otherwise. Any
		// other network error reports -1 at once on the calling thread.
		if (error.getCause() instanceof UnknownHostException) {
			new Thread(() -> {
				final int code = EXTERNAL_HOST_TEST_SUCCESS.equals(isUrlReachable()) ? 367 : -1;
				new Handler(Looper.getMainLooper()).post(() -> apiRequestDelegate.onConnectionError(error.getMessage(), code));
			}).start();
		} else {
			apiRequestDelegate.onConnectionError(error.getMessage(), -1);
		}
	}

	private void setTimeMetricActionInitialTimeStamp(Activity activity) {
		TimeMetricAction timeMetricAction = TimeMetricAction.get(activity);
		timeMetricAction.setInitialTimeStamp(System.currentTimeMillis());
	}
}
