/*
 * Runs the login flows behind LoginScreenInterface.Model. The Diaria flow is two chained HTTP
 * calls over a cookie jar backed by the WebView CookieManager: a start call sends the credentials
 * as headers and returns a SessionNode, whose password input is filled and sent back to obtain a
 * tokenId. The ForgeRock flow answers each tree node with the same credentials until a session
 * exists, and expirateFRToken logs the current user out. loginRecaptchaAction fetches a reCAPTCHA
 * login token. Outcomes of the Diaria and ForgeRock flows are posted to listeners on the main
 * looper.
 */
package ar.com.zalvafen.login.models;

import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.configuration.Configuration;
import ar.com.zalvafen.login.entities.LoginLib;
import ar.com.zalvafen.login.entities.SessionNode;
import ar.com.zalvafen.login.entities.TokenDataUtils;
import ar.com.zalvafen.login.entities.TokenWhiteObject;
import ar.com.zalvafen.login.interfaces.ForgeRockLoginInterface;
import ar.com.zalvafen.login.interfaces.LoginScreenInterface;
import ar.com.zalvafen.login.interfaces.LoginWhiteInterface;
import ar.com.zalvafen.login.interfaces.LogoutInterface;
import ar.com.zalvafen.login.interfaces.RecaptchaCallback;
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface;
import ar.com.zalvafen.login.services.LoginWhiteService;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.forgerock.android.auth.FRSession;
import org.forgerock.android.auth.Node;
import org.forgerock.android.auth.NodeListener;
import org.forgerock.android.auth.FRUser;
import org.forgerock.android.auth.callback.HiddenValueCallback;
import org.forgerock.android.auth.callback.NameCallback;
import org.forgerock.android.auth.callback.PasswordCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivityModel extends LoginLib implements LoginScreenInterface.Model {


    private static final String TAG = LoginActivityModel.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    /**
     * Builds the start call's headers from the "user" and "clave" map entries; "clave" is read
     * again later to fill the password callback, so both steps use the same password.
     */
    private Map<String, String> getHeaders (HashMap<String, String> credentials){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-OpenAM-Username", credentials.get("user"));
        headers.put("X-OpenAM-Password", credentials.get("clave"));
        headers.put("app-id",  "YOUR_APP_ID");
        return headers;
    }

    /**
     * Second Diaria step: sends the edited SessionNode and reports the returned tokenId. A non-2xx
     * status or an empty body is reported as an Exception whose message carries the status, for
     * example "HTTP 401".
     */
    private void getIplanetDirectoryPro(LoginWhiteService loginWhiteService, Context context, SessionNode sessionNode, LoginWhiteInterface loginWhiteInterface) {

        loginWhiteService
                .getIPlanetDirecory(sessionNode)
                .enqueue(new Callback<TokenWhiteObject>() {

                    @Override
                    public void onResponse(Call<TokenWhiteObject> call, Response<TokenWhiteObject> response) {

                        if (!response.isSuccessful() || response.body() == null) {
                            new Handler(context.getMainLooper()).post(() ->{loginWhiteInterface.onErrorLoginWhite(new Exception("HTTP " + response.code())); });
                            return;
                        }

                        // Runs on the main looper so the listener can update UI.
                        new Handler(context.getMainLooper()).post(() ->{loginWhiteInterface.onSuccesLoginWhite(response.body().tokenId);
                        });
                    }

                    @Override
                    public void onFailure(Call<TokenWhiteObject> call, Throwable t) {
                        // Transport errors such as timeouts reach the same error method as failed
                        // statuses, also on the main looper.
                        new Handler(context.getMainLooper()).post(() ->{loginWhiteInterface.onErrorLoginWhite(t); });
                    }
                });
    }

    /**
     * Client used for both Diaria calls; its cookie jar reads and writes the shared WebView
     * CookieManager instead of keeping cookies in memory, so cookies set by the start response can
     * be sent with the second call. Connect and read timeouts are one minute.
     */
    private OkHttpClient getOkHttpClientWithDiaria(){
        return new OkHttpClient
                .Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each cookie is stored in its header form under the full request URL.
                        CookieManager cookieManager = CookieManager.getInstance();
                        for (Cookie cookie : cookies){
                            cookieManager.setCookie(url.toString(), cookie.toString());
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        List<Cookie> cookies = new ArrayList<>();

                        if (cookieManager.getCookie(url.toString())!=null){
                            // getCookie returns all matching cookies in one string, e.g. "a=1;
                            // b=2", which the split and trim turn into "a=1" and "b=2", each
                            // reparsed for this URL.
                            String[] cookie = cookieManager.getCookie(url.toString()).split("[,;]");
                            for(int i =0; i<cookie.length;i++){
                                cookies.add(Cookie.parse(url, cookie[i].trim()));
                            }
                        }
                        // Authentication requests always carry an empty iPlanetDirectoryPro cookie
                        if(url.toString().contains("authenticate") ){
                            cookies.add(Cookie.parse(url, "iPlanetDirectoryPro=''"));
                        }
                        return cookies;
                    }
                })
                .readTimeout(1, TimeUnit.MINUTES)
                .build();

    }

    /**
     * Clears every stored cookie first and starts the flow only once clearing has finished, since
     * the cookie jar reads that same store. The start response's password callback is then filled
     * and the body passed to the second step.
     */
    @Override
    public void authenticateWithDiaria(HashMap<String, String> credentials, Context context, LoginWhiteInterface loginWhiteInterface) {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Configuration.getInstance(context).getLoginWhiteUri())
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClientWithDiaria())
                .build();

        CookieManager.getInstance().removeAllCookies(aVoid ->{
            LoginWhiteService loginWhiteService  = retrofit.create(LoginWhiteService.class);

            loginWhiteService
                    .start(getHeaders(credentials))
                    .enqueue(new Callback<SessionNode>() {

                        @Override
                        public void onResponse(Call<SessionNode> call, Response<SessionNode> response) {

                            // A failed status or an empty body ends the flow here; the second step
                            // is not called.
                            if (!response.isSuccessful() || response.body() == null) {
                                new Handler(context.getMainLooper()).post(() ->{loginWhiteInterface.onErrorLoginWhite(new Exception("HTTP " + response.code())); });
                                return;
                            }

                            // Set the user password into the response
                            String json = response.toString();
                            // Assumes a body with at least two callbacks, where the second is the
                            // password prompt; fewer callbacks throws.
                            if(!response.body().callbacks.get(1).input.isEmpty()){
                                response.body().callbacks.get(1).input.get(0).value = credentials.get("clave");
                            }

                            // After that we call the second service to get the iPlanetDirectoryPro
                            runIplanetDirectoryPro(LoginActivityModel.this, loginWhiteService , context, response.body(), loginWhiteInterface);
                        }
                        @Override
                        public void onFailure(Call<SessionNode> call, Throwable t) {
                            LoginActivityModel.getTag();
                            new Handler(context.getMainLooper()).post(() ->{loginWhiteInterface.onErrorLoginWhite(t); });

                        };
                    });
        });
    }

    /**
     * Static bridge to the private second step; the start call's anonymous callback uses it with
     * the enclosing instance.
     */
    public static void runIplanetDirectoryPro(LoginActivityModel model, LoginWhiteService loginWhiteService , Context context, SessionNode sessionNode,LoginWhiteInterface loginWhiteInterface) {
        model.getIplanetDirectoryPro(loginWhiteService, context, sessionNode,loginWhiteInterface);
    }

    /**
     * Starts the tree named by the forgerock_auth_service string resource. Every node it returns
     * is filled from credentials and advanced with this same listener, so the loop ends only when
     * the session succeeds or an exception arrives; both outcomes reach the listener on the main
     * looper, and success first saves token data through TokenDataUtils.
     */
    @Override
    public void authenticateWithForgeRock(HashMap<String, String> credentials, Context context, ForgeRockLoginInterface listener) {
        String password = credentials.get("clave");

            FRSession.authenticate(context, context.getString(AppResources.string.forgerock_auth_service), new NodeListener<FRSession>() {
                @Override
                public void onSuccess(FRSession fRSession) {
                    TokenDataUtils.Companion.getTokenDataUtils(context).saveData();
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccesLogin();
                        }
                    });
                }

                @Override
                public void onException(Exception e) {
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onErrorLogin(e);
                        }
                    });
                }

                @Override
                public void onCallbackReceived(Node node) {
                    // Expects the callbacks in the fixed order name, password, hidden value; a
                    // node with fewer than three or another order throws here.
                    NameCallback username = (NameCallback) (node.getCallbacks()).get(0);
                    PasswordCallback passwordCallback = (PasswordCallback) (node.getCallbacks()).get(1);
                    HiddenValueCallback hiddenValueCallback = (HiddenValueCallback) (node.getCallbacks()).get(2);

                    username.setName(credentials.get("user"));
                    hiddenValueCallback.setValue(credentials.get("hiddenToken"));
                    // A null "clave" leaves the password unset instead of throwing on toCharArray;
                    // name and hidden value are set even when null.
                    if (password != null) {
                        passwordCallback.setPassword(password.toCharArray());
                    }

                    // Answering with the same listener means a repeated node is filled again with
                    // the same credentials.
                    node.next(context, this );
                }
            });

    }

    /**
     * Logs out the current user if there is one and calls onComplete, or calls onError when none
     * is signed in. A null listener is accepted and skipped; listener calls run synchronously on
     * the caller's thread.
     */
    @Override
    public void expirateFRToken(LogoutInterface listener) {
        if (FRUser.getCurrentUser() == null) {
            if (listener == null) return;
            listener.onError();
        } else {
            FRUser.getCurrentUser().logout();
            if (listener == null) return;
            listener.onComplete();
        }

    }

    /**
     * Requests a LOGIN-action reCAPTCHA token from the client LoginLib supplies; the listener is
     * only handed to that lookup. Success passes the token to onSuccessAction, failure passes the
     * exception to onFailureAction, and a null client calls onEmptyClientFailure at once.
     */
    @Override
    public void loginRecaptchaAction(RecaptchaClientErrorInterface listener, RecaptchaCallback callback) {
        RecaptchaTasksClient recaptchaClient = LoginLib.Companion.getRecaptchaClient(listener);
        if (recaptchaClient != null) {
            recaptchaClient
                    .executeTask(RecaptchaAction.LOGIN)
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            callback.onSuccessAction(token);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            callback.onFailureAction(e);
                        }
                    });
        } else {
            callback.onEmptyClientFailure();
        }
    }
}
