/*
 * Deprecated holder of shared constants (request and header names, error texts, result and status
 * codes) plus a few helpers. The main flow starts in getLineNumber, which checks the configuration
 * and, on API 23 only, the write-settings grant, then calls forceUseNetworkData. That requests a
 * cellular network with internet, fetches a fixed address over it and passes the body to
 * dispatchMessage, which takes the text after the first hyphen as the line number. A State flag
 * shared by the network callback and a two-second timer lets exactly one of them report and
 * unregister. Every path ends in onResponse or onError on the CallBackResponse; isNumber and
 * isConnectedToInternet are standalone checks.
 */
package ar.com.zalvafen.login.utils;


import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;

import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.interfaces.CallBackResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Class Utilities.
 */
@Deprecated
public class Utilities {

    public static final String INCOMING_NODE_PARAM = "incomingNode";
    public static final String USER_NAME_PARAM = "userName";
    public static final String PASSWORD_PARAM = "clave";
    public static final String NEW_PASS_PARAM = "newKey";
    public static final String X_OPENAM_USERNAME = "X-OpenAM-Username";
    public static final String X_OPENAM_PASSWORD = "X-OpenAM-Password";
    public static final String X_SOURCE_NAME = "X-Source-Name";
    public static final String TOKEN = "hiddenToken";
    public static final String ACCESS_TOKEN_PARAM = "accessToken";
    public static final String BEARER_PARAM = "Bearer";
    public static final String BASIC_PARAM = "Basic";
    public static final String AUTHORIZATION_PARAM = "Authorization";
    public static final String MY_PERSONAL_PARAM = "Example App - Android";
    public static final String SCREEN_CALL_FROM = "screenCallFrom";
    public static final String COOKIE_LOGIN_DIARIA = "cookieLogin";
    public static final String USER_PARAM = "user";
    public static final String USER_EMAIL_BOOLEAN = "isUserEmail";
    public static final String BASE_SERVICE_TAG = "base_service";
    public static final String TOKEN_CHECK_PARAM = "tokenCheck";
    public static final String URL_ENCODED_PARAM = "application/x-www-form-urlencoded";
    public static final String CLIENT_CREDENTIALS_PARAM = "client_credentials";
    public static final String GRANT_TYPE_PARAM = "grant_type";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String TOKEN_CHECK = "token_check";
    public static final String SMS_CODE_PARAM = "code";
    public static final String APP_ID_FORGEROCK = "app-id";
    public static final String ANDROID_PARAM = "ANDROID";
    public static final String TOKEN_RECAPTCHA = "token_recaptcha";
    public static final String LINE_NUMBER = "line_number";
    public static final String COUNTRY_CODE = "country_code";
    public static final String NEW_PASSWORD = "new_password";
    public static final String EMPTY_LINE_NUMBER_ERROR = "No se puede recuperar el número de línea";
    public static final String FORGEROCK_UNAUTHORIZED = "Unauthorized by forgerock";
    public static final String RECAPTCHA_SCORE_ERROR = "002";
    public static final String RECAPTCHA_INVALID_CREDENTIALS_ERROR = "003";
    public static final String RECAPTCHA_ACTION = "key_recovery";
    public static final String RECAPTCHA_EVALUATION_ERROR = "001";
    public static final String EMPTY_STRING = " ";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEVICE_OFFLINE = "Device offline";
    private static final String MEDIDOR_3G = "https://line-meter.example/msisdn.php";

    public static final int PASSWORD_MIN_LENGTH = 4;

    public static final int USER_NAME_MAX_LENGTH = 10;

    public static final int OFFLINE = 555;

    public static final int GENERIC = 999;

    public static final int BUSINESS_ERROR_DEFAULT = 998;
    public static final int BACK_RESULT = 0;
    public static final int REQUEST_RESULT = 1;
    public static final int RESULT_FAN_USER = 200;
    public static final int RESULT_NOT_FAN_USER = 300;

    public static final int NOT_FOUND = 404;

    public static final int SERVER_ERROR = 500;

    public static final int UNAUTHORIZED = 401;

    public static final int CLOSE_APP = 1001;

    public static final int KEYCHANGE_BACK = 1002;

    public static final int KEYCHANGE_SUCCESS = 1003;

    public static final int CORNER_CASE_BACK_HOME = 1004;

    public static final int CORNER_CASE_BACK_KEYCHANGE = 1005;

    public static void getLineNumber(final Context context, final CallBackResponse callBackResponse) {

        final Configuration configuration = Configuration.getInstance(context);

        // Both early exits report EMPTY_LINE_NUMBER_ERROR at once, without touching the network.
        if (!configuration.isAvailiableGetPhoneNumber()) {
            callBackResponse.onError(Utilities.EMPTY_LINE_NUMBER_ERROR);
            return;
        }

        // The check runs only when SDK_INT equals M exactly; every other version goes straight to
        // the network lookup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(context)) {
                callBackResponse.onError(Utilities.EMPTY_LINE_NUMBER_ERROR);
                return;
            }
        }
        forceUseNetworkData(context, callBackResponse);
    }

    private static void forceUseNetworkData(final Context context, final CallBackResponse callback) {

        final ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // Restricting the request to cellular transport with internet makes onAvailable hand over
        // a mobile-data network even while another one is the default.
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        final State state = new State();
        // true means no answer has been sent yet; whichever of the callback and the timer first
        // switches it to false owns the answer.
        state.networkState.set(true);

        final ConnectivityManager.NetworkCallback networkCallback =
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(final Network network) {
                        // Only the first of this callback and the timer goes on, so the lookup
                        // answers and unregisters once.
                        if (!state.networkState.compareAndSet(true, false)) return;
                        try {
                            final URL url = new URL(MEDIDOR_3G);
                            // Opening the connection through the Network object sends the request
                            // over that cellular network instead of the default one.
                            final URLConnection conn = network.openConnection(url);
                            // The timer no longer covers a request in flight, so the request gets
                            // the same two seconds to connect and to answer.
                            conn.setConnectTimeout(2000);
                            conn.setReadTimeout(2000);
                            final BufferedReader in =
                                    new BufferedReader(new InputStreamReader(net.Initializer.getInputStream(conn)));

                            // Lines are joined without separators, so a multi-line body reaches
                            // dispatchMessage as one string.
                            final StringBuffer inputLine = new StringBuffer();
                            String tmp;
                            while ((tmp = in.readLine()) != null) {
                                inputLine.append(tmp);
                            }
                            in.close();
                            dispatchMessage(inputLine.toString(), callback);

                        } catch (final IOException e) {
                            // An IOException from connecting, reading or closing is reported with
                            // its message, and since the catch does not return, the unregister
                            // below still runs.
                            callback.onError(e.getMessage());
                        }

                        connectivityManager.unregisterNetworkCallback(this);
                    }
                };

        // Gives up after two seconds if no cellular network became available
        new CountDownTimer(2000, 2000) {
            @Override
            public void onTick(final long l) {
            }

            @Override
            public void onFinish() {
                // After two seconds, if onAvailable has not yet claimed the flag, the timer
                // unregisters the request and reports onError itself; otherwise it does nothing.
                if (state.networkState.compareAndSet(true, false)) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    callback.onError("");
                }
            }
        }.start();

        // The timer is started first, so its two seconds also cover the wait for a network to
        // become available.
        connectivityManager.requestNetwork(builder.build(), networkCallback);
    }

    public static void dispatchMessage(final String message, final CallBackResponse callBackResponse) {
        splitMessage(message, callBackResponse);
    }

    private static void splitMessage(final String message, final CallBackResponse callBackResponse) {
        // Only the text between the first and second hyphen is used, trimmed: "X - 12345" gives
        // "12345", and "a-b-c" gives "b"; a body without a hyphen goes to onError whole.
        final String[] response = message.split("-");
        if (response.length > 1) {
            final String data = response[1].trim();
            callBackResponse.onResponse(data);
        } else {
            callBackResponse.onError(message);
        }
    }

    public static boolean isNumber(final String input) {
        // Accepts only positive whole numbers without sign or leading zero: "42" matches, while
        // "042", "0", "-1" and "" do not; a null input throws NullPointerException.
        return input.matches("^[1-9][0-9]*$");
    }

    public static boolean isConnectedToInternet(final Context context) {
        final ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True as soon as any active network exists; it does not test whether that network reaches
        // the internet.
        return cm != null && cm.getActiveNetwork() != null;
    }

    /**
     * The flag is wrapped in an object so the anonymous callback and timer can both change it
     * through one final local; it starts false until forceUseNetworkData sets it to true.
     */
    static public class State {
        public final AtomicBoolean networkState = new AtomicBoolean();
    }
}
