/*
 * Collects diagnostic data for login analytics and sends failures as structured error logs.
 * Subclasses call traceError, which returns at once unless Configuration enables tracing. When
 * tracing is on, an AsyncTask worker gathers the error text, the stored user id and name, the app
 * version, connectivity state, optional reachability pings and the device IP into an ErrorLogin,
 * then passes it to Sender.send. User identity is kept in two SharedPreferences files: "login"
 * holds a generated id under "user", and "LOGIN" holds the name that trace writes under "USER".
 * Configuration has separate flags for tracing as a whole, for stack traces and for the pings.
 */
package ar.com.zalvafen.login.analytics.iteractors;


import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;

import ar.com.zalvafen.login.analytics.Utils;
import ar.com.zalvafen.login.analytics.logger.Sender;
import ar.com.zalvafen.login.analytics.logger.entities.ContextLog;
import ar.com.zalvafen.login.analytics.logger.entities.DataLog;
import ar.com.zalvafen.login.analytics.logger.entities.DeviceLog;
import ar.com.zalvafen.login.analytics.logger.entities.ErrorLog;
import ar.com.zalvafen.login.analytics.logger.entities.ErrorLogin;
import ar.com.zalvafen.login.analytics.logger.entities.UserLog;
import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.utils.IpUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Holds only static helpers, so subclasses inherit them and call them without an instance.
 */
public class BaseAnalyticsIteractor extends Utils {

    /**
     * Every traceError call shares this format to stamp xReqId: fourteen digits from year to
     * second, then milliseconds with no padding, so 7 ms adds one digit and 123 ms adds three.
     */
    protected static DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssS");

     /**
      * These are the endpoints the two reachability checks open. Success means a response stream
      * was obtained; its content is never read.
      */
     static final String URL_PERSONAL = "https://www.portal.example/";
     static final String IDP_SESSION_URL = "https://sso.example/";


    /**
     * Public entry to getStackTrace, which traceError uses to fill ErrorLog.type.
     */
    public static String stackTraceOf(Context context, Throwable throwable) {
        return getStackTrace(context, throwable);
    }

    public static Boolean isIdpReachable() {
        return idpInternetConnection();
    }

    public static Boolean isPersonalReachable() {
        return personalInternetConnection();
    }

    /**
     * Returns "" for a null throwable. A non-null throwable without a message still yields null.
     * The context argument is not used.
     */
    public static String getMessage(Context context, Throwable throwable) {
        return throwable == null ? "" : throwable.getMessage();
    }

    private static String getStackTrace(Context context, Throwable throwable) {
        String stacktrace = null;

        if (throwable == null) {
            return null;
        }

        // Stack traces are opt-in: with this flag off, the log carries null even when a real
        // exception was given.
        if (!Configuration.getInstance(context).isAvailableTraceStacktrace()) {
            return null;
        }

        // printStackTrace writes the full trace, including causes, into this in-memory writer,
        // which is then turned into one string.
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        stacktrace = writer.toString();

        return stacktrace;
    }

    public static String getUserId(Context context) {
        SharedPreferences sharedPref;
        String userId;
        // Uses the lowercase "login" file, which is separate from the "LOGIN" file read by
        // getUserName and written by trace.
        sharedPref = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        userId = sharedPref.getString("user", null);
        // On the first call on a device, a random UUID is created and saved, so later calls return
        // the same id until app data is cleared. apply saves in the background, but the in-memory
        // value is updated at once, so an immediate second call already sees the new id.
        if (userId == null) {
            userId = String.valueOf(UUID.randomUUID().toString());
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("user", userId);
            editor.apply();
        }

        return userId;
    }

    public static String getUserName(Context context) {
        SharedPreferences sharedPref;
        String userId = "";
        sharedPref = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // Reads the value that trace stored. A missing key gives "", and hyphens become
        // underscores, so "a-b-c" becomes "a_b_c".
        userId = sharedPref.getString("USER", "").replaceAll("-", "_");

        return userId;
    }

    public static String getVersionApp(Context context) {
        PackageInfo packageInfo;
        try {
            // Flag 0 asks for no extra package data, since only versionName is used. If the
            // package is not found, the version is reported as "".
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        return packageInfo.versionName;
    }

    /**
     * Returns true only when opening, preparing and getting the input stream all succeed. Any
     * MalformedURLException or IOException gives false. The call blocks on the network, so it must
     * run off the main thread, as it does inside traceError.
     */
    private static Boolean idpInternetConnection() {
        try {
            URL url = new URL(IDP_SESSION_URL);
            // The Firebase Performance wrapper instruments the connection for timing.
            // net.Initializer.prepare then runs on it before the stream is requested.
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            net.Initializer.prepare(connection);
            HttpURLConnection urlConnection = (HttpURLConnection) connection;
            InputStream in = new BufferedInputStream(net.Initializer.getInputStream(urlConnection));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * getNetworkInfo(TYPE_WIFI) may return null on devices without Wi-Fi, and that case
     * gives false.
     */
    public static boolean isConectedToWifi(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo conWifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return conWifi != null && conWifi.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; that case gives false
        // instead of a NullPointerException.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Same check as idpInternetConnection, but against URL_PERSONAL.
     */
    private static Boolean personalInternetConnection() {
        try {
            URL url = new URL(URL_PERSONAL);
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            net.Initializer.prepare(connection);
            HttpURLConnection urlConnection = (HttpURLConnection) connection;
            InputStream in = new BufferedInputStream(net.Initializer.getInputStream(urlConnection));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // Trace method
    public static void trace(Context context, String userName) {
        SharedPreferences sharedPref;
        SharedPreferences.Editor editor;

        // Names are stored only while tracing is enabled. With tracing off, getUserName keeps
        // returning the previous value, or "" if none was ever stored.
        if (!Configuration.getInstance(context).isAvailableTrace()) {
            return;
        }

        sharedPref = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        editor.putString("USER", userName);
        editor.apply();
    }

    // Trace Error method
    public static void traceError(final Context context,
                                  final Throwable exception,
                                  final int errorCode,
                                  final String errorCodeMessage,
                                  final int httpCode,
                                  final String errorServerMessage,
                                  final String loginMethod,
                                  final String flow,
                                  final String screenName) {
        // With tracing disabled, nothing is built or sent and no task starts. Otherwise the method
        // returns at once and the work runs on the worker, so an analytics event a caller sends
        // right after this call is requested before this log is sent.
        if (!Configuration.getInstance(context).isAvailableTrace()) {
            return;
        }

        // The anonymous task captures the final parameters. doInBackground runs off the main
        // thread, which the network pings require.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                ErrorLog error = new ErrorLog();
                DataLog content;
                DeviceLog device;
                UserLog user;
                ContextLog logContext;
                ErrorLogin errorLogin;
                StringBuilder sb;
                String customerId;
                String threadName;
                String usefulData;


                // Can create and save a new id if none exists yet.
                customerId = getUserId(context);

                // Error
                error.code = errorCodeMessage;
                // The caller's code description goes into code and the server message into level.
                // type holds the stack trace, or null when there is no throwable or stack traces
                // are off.
                error.level = errorServerMessage;
                error.type = stackTraceOf(context, exception);

                // User
                user = new UserLog();
                user.customerId = customerId;
                user.username = getUserName(context);
                // user.type carries the app version name, which is reused below in xReqId.
                user.type = getVersionApp(context);

                // Content
                content = new DataLog();
                // The HTTP code is sent as text. Most callers pass their own error code here, so
                // 99201 becomes "99201".
                content.code = Integer.toString(httpCode);
                content.level = loginMethod;
                content.type = flow;
                content.screenName = screenName;

                // Device
                device = new DeviceLog();
                device.device = Build.BRAND + " " + Build.MODEL;
                device.version = Build.VERSION.RELEASE;
                device.hasConnection = isNetworkAvailable(context);
                device.hasConnectionWifi = isConectedToWifi(context);
                // When the ping flag is off, personalConnection and idpConnection keep their
                // default values. When it is on, two network requests run one after the other
                // before the log is sent.
                if (Configuration.getInstance(context).isAvailableTracePing()) {
                    device.personalConnection = isPersonalReachable();
                    device.idpConnection = isIdpReachable();
                }
                device.ip = IpUtils.getIPAddress(true);

                // Context
                logContext = new ContextLog();
                logContext.content = content;
                logContext.device = device;
                logContext.user = user;

                // Error login
                errorLogin = new ErrorLogin();

                // -> Uid
                sb = new StringBuilder();
                // Builds "version.priority", where priority is that of the worker thread running
                // this task; for example, version "3.1" at priority 10 gives "3.1.10".
                sb.append(user.type);
                sb.append(".");
                sb.append(android.os.Process.getThreadPriority(android.os.Process.myTid()));
                threadName = sb.toString();

                // xReqId becomes "AGand_" + that value + "_" + customer id + "_" + timestamp, for
                // example "AGand_3.1.10_" followed by the UUID, "_" and the dateFormat output.
                sb = new StringBuilder();
                sb.append("AGand");
                sb.append("_");
                sb.append(threadName);
                sb.append("_");
                sb.append(customerId);
                sb.append("_");
                sb.append(dateFormat.format(new Date()));
                usefulData = sb.toString();
                errorLogin.xReqId = usefulData;

                // category carries the numeric error code as text, while content.code above
                // carries the HTTP code.
                errorLogin.category = Integer.toString(errorCode);
                errorLogin.error = error;
                errorLogin.context = logContext;

                // Sender.send runs on this worker thread. The task returns null because no result
                // is posted back to the caller.
                Sender.send(context, errorLogin);

                return null;
            }
        }.execute();
    }
}
