/*
 * Entry point of the mobile login library. The constructor stores the Configuration, binds Session
 * to a context and starts the analytics helper, so it has to run before any method that reads
 * Session.getSession(). Most public methods either pass a stored Session value synchronously to a
 * listener or delegate to controller classes (GetTokenAlternatives, Logout, GetUserData,
 * ValidateToken, Infotainment), which answer through listeners. checkStoredToken completes a
 * half-finished login by fetching user data and then sending a PUT to the user-session endpoint on
 * an AsyncTask, which saves the returned token and lines into Session. getContratacion chains
 * getToken, a contract request and, when the server asks for it, an opt-in dialog.
 */
package com.personal.loginmobileuser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.personal.loginmobileuser.activities.UserActivity;
import com.personal.loginmobileuser.activities.UserSwitchLineActivity;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.configuration.LoginPreferenceManager;
import com.personal.loginmobileuser.controllers.Delete;
import com.personal.loginmobileuser.controllers.GetTokenAlternatives;
import com.personal.loginmobileuser.controllers.GetTokenPin;
import com.personal.loginmobileuser.controllers.GetUserData;
import com.personal.loginmobileuser.controllers.Infotainment;
import com.personal.loginmobileuser.controllers.Logout;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.controllers.ValidateToken;
import com.personal.loginmobileuser.dialogs.OptinDialog;
import com.personal.loginmobileuser.entity.User;
import com.personal.loginmobileuser.exception.LoginMobileException;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.ListenerInterface;
import com.personal.loginmobileuser.listeners.ListenerUserInterface;
import com.personal.loginmobileuser.listeners.OnSwitchLineListener;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginMobile {

    /**
     * Supplies the app id for analytics and is passed to GetTokenAlternatives; checkStoredToken
     * reads its lines-required flag, while several other checks read Configuration.get() instead.
     */
    private Configuration incomingConfiguration;

    /**
     * Constructor al que le tenemos que pasar un contexto y una configuracion de tipo Configuration().
     * @param context
     * @param incomingConfiguration
     */
    public LoginMobile(Context context, Configuration incomingConfiguration) {
        this.incomingConfiguration = incomingConfiguration;
        // Runs before the analytics setup and before any getter, since every getter below reads
        // Session.getSession().
        Session.setSession(context);
        setGoogleAnalyticsTrackerSettings(context);
    }

    private void setGoogleAnalyticsTrackerSettings(Context context) {
        GoogleAnalyticsTrackerHelperLM.initHelper(context, incomingConfiguration.getAppId());
    }

    /**
     * Método que retorna el token del usuario por el listener.
     * @param context
     * @param incomingGetTokenListener
     * @param bridgeId
     */
    public void getToken(Context context, ListenerInterface incomingGetTokenListener, int bridgeId) {
        // Uses the alternatives flow when no token is saved (blank after trim), or when the
        // configuration requires lines and the current line is stored as " " or "null". Otherwise
        // the saved token goes to the listener at once. Example: token "abc", lines required,
        // current line "null" leads to the alternatives flow.
        String localSesion = GetTokenPin.getLocalToken();
        if (localSesion.trim().equals("") || (Configuration.get().getTpUserWithLinesRequired() && ((Session.getSession().getCurrentLine().equals(" ")) || Session.getSession().getCurrentLine().equals("null")))) {
            GetTokenAlternatives.getTokenAlternatives(context, incomingGetTokenListener, incomingConfiguration, bridgeId);
        } else {
            //Devolvemos el token guardado en Session
            incomingGetTokenListener.onComplete(localSesion);
        }
    }

    /**
     * Método que retorna la línea actual de usuario.
     * @param context
     * @param incomingGetCurrentLineListener
     */
    public void getCurrentLine(Context context, ListenerInterface incomingGetCurrentLineListener) {
        // Answers synchronously on the calling thread with whatever Session holds; nothing is
        // fetched from the server.
        incomingGetCurrentLineListener.onComplete(Session.getSession().getCurrentLine());
    }

    /**
     * Método que retorna la línea por defecto del usuario.
     * @param context
     * @param incomingGetDefaultLineListener
     */
    public void getDefaultLine(Context context, ListenerInterface incomingGetDefaultLineListener) {
        incomingGetDefaultLineListener.onComplete(Session.getSession().getDefaultLine());
    }

    /**
     * Método que retorna si el usuario tiene más de una línea y puede cambiar de línea.
     * @return
     */
    public boolean getIsSwitchable() {
        return Session.getSession().getIsSwitchable();
    }

    /**
     * Método que devuelve un array con todas las líneas asociadas al usuario.
     * @param context
     * @param incomingGetAssociatedLinesListener
     */
    public void getAssociatedLines(Context context, ListenerInterface incomingGetAssociatedLinesListener) {
        incomingGetAssociatedLinesListener.onComplete(Session.getSession().getAssociatedLines());
    }

    /**
     * Método que devuelve el método de autenticación de la línea.
     * @param context
     * @param incomingGetAuthenticationMethodListener
     */
    public void getAuthenticationMethod (Context context, ListenerInterface incomingGetAuthenticationMethodListener) {
        incomingGetAuthenticationMethodListener.onComplete(Session.getSession().getAuthenticationMethod());

    }

    /**
     * Método para borrar el token y los datos persistidos
     */
    public void delete() {
        // Only delegates to Delete; no listener is notified.
        Delete.deleteLocalToken();
    }

    /**
     * Método para realizar un logout del usuario.
     * @param context - Context activity
     * @param incomingLogoutListener - Listener
     * @param version
     */
    public void logout(Context context, final ListenerInterface incomingLogoutListener, int version) {
        // The autologin, banner and logout preference flags are written as strings before the
        // server call, so they are set whatever the server logout returns.
        LoginPreferenceManager preferenceManager = Configuration.get().getLoginPreferenceManager();
        preferenceManager.saveRequiredPreference("autologin", "false");
        preferenceManager.saveRequiredPreference("showautologinbanner", "false");
        preferenceManager.saveRequiredPreference("logout", "true");
        Logout.logoutFromServer(context, incomingLogoutListener, version);
    }

    /**
     * Método para obtener todos los datos del usuario.
     * @param context
     * @param incomingGetUserListener
     */
    public void getUserData(Context context, final ListenerUserInterface incomingGetUserListener, int versionStarhub) {
        GetUserData.getUserDataFromServer(context, incomingGetUserListener, versionStarhub);
    }

    /**
     * Método para cambiar de línea al usuario.
     * @param context
     * @param incomingSwitchLineListener
     * @param starHubVersion
     */
    public void showSwitchLine(Context context, ListenerInterface incomingSwitchLineListener, int starHubVersion, OnSwitchLineListener listener) {
        // The listener is passed through a static setter before the activity starts, because
        // Intent extras cannot carry an arbitrary listener object; NEW_TASK allows a non-activity
        // context to start it.
        Intent intent = new Intent(context, UserSwitchLineActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserSwitchLineActivity.setListener(listener);
        context.startActivity(intent);
    }

    public void showUserProfile(Context context, ListenerInterface incomingSwitchLineListener, int starHubVersion, OnSwitchLineListener listener) {
        Intent intent = new Intent(context, UserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserActivity.setListener(listener);
        context.startActivity(intent);
    }

    /**
     * Método que valida el token con el servidor.
     * @param context
     * @param incomingVerifyTokenListener
     */
    public void validateToken(Context context, ListenerInterface incomingVerifyTokenListener, int version) {
        ValidateToken.validateTokenWithServer(context, incomingVerifyTokenListener, version);
    }

    /**
     * Método para pintar mensaje de error.
     * @param context
     * @param code
     * @param message
     */
    public void processError(Context context, int code, ListenerInterface message) {
        // All the work happens in the ProcessError constructor; the object is not kept.
        new ProcessError(context, code, message);
    }

    /**
     * A token made only of whitespace counts as not stored.
     */
    public boolean isTokenStored() {
        String tokenString = GetTokenPin.getLocalToken();
        return !tokenString.trim().equals("");
    }

    public void checkStoredToken(final Context context, final ListenerInterface incomingGetTokenListener, final int version) {
        // Acts only when a token is stored, the configuration requires lines and Session says the
        // login is not yet completed; otherwise it does nothing and the listener is never called.
        if (isTokenStored() && incomingConfiguration.getTpUserWithLinesRequired() && !Session.getSession().getTpUserCompletedLogin()) {
            ListenerUserInterface listenerGetUser = new ListenerUserInterface() {
                @Override
                public void onComplete(User user) {
                    // When the user's default line is the string "null", no PUT is sent and the
                    // listener gets no callback.
                    if (!"null".equals(user.getTpUser().getDefaultLine())) {
                        if (Utils.isConnectedToInternet(context)) {
                            try {
                                GetTokenPin.dismissDialogs();
                                // Sends the token already held in Session together with the user's
                                // default line to Configuration.get().getUri() + "user-session",
                                // passing 0 as the timeout value.
                                new HttpPutLoginAsyncTask(0, Session.getSession().getToken(), user.getTpUser().getDefaultLine(), incomingGetTokenListener).execute(new String[]{Configuration.get().getUri() + "user-session"});
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Without a connection only error 1007 is shown; the listener is not
                            // called.
                            new ProcessError(context, 1007, null);
                        }
                    }
                }

                @Override
                public void onError(LoginMobileException e) {
                }
            };
            getUserData(context, listenerGetUser, 0);
        }
    }

    /**
     * Inner class, so it can use LoginMobile's context. doInBackground runs on a worker thread and
     * onPostExecute on the UI thread, where Session is updated and the listener is called.
     */
    private class HttpPutLoginAsyncTask extends AsyncTask<String, Void, String> {
        private int timeout;
        private String token;
        private String switchedLine;

        private ListenerInterface incomingGetTokenListener;

        public HttpPutLoginAsyncTask(int timeout, String token, String switchedLine, ListenerInterface incomingGetTokenListener) {
            this.timeout = timeout;
            this.token = token;
            this.switchedLine = switchedLine;
            this.incomingGetTokenListener = incomingGetTokenListener;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays "" when the request throws, and onPostExecute then does nothing.
            String result = "";
            try {
                result = Requests.loginPut(strings[0], timeout, this.token, this.switchedLine, "");
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String resultado) {
            // The response is handled only while the Session default line is not " ".
            if (!Session.getSession().getDefaultLine().equals(" ")) {
                GetTokenPin.dismissDialogs();
                if (resultado != null) {
                    try {
                        if (!resultado.trim().equals("")) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultado);
                                // All five keys must be present. authenticationMethod is also
                                // read, and if it is absent getString throws JSONException, which
                                // is caught below, so nothing is saved.
                                if (jsonObject.has("token") && jsonObject.has("currentLine") && jsonObject.has("defaultLine") && jsonObject.has("isSwitchable") && jsonObject.has("associatedLines")) {
                                    String token = jsonObject.getString("token");
                                    String currentLine = jsonObject.getString("currentLine");
                                    String defaultLine = jsonObject.getString("defaultLine");
                                    Boolean isSwitchable = jsonObject.getBoolean("isSwitchable");
                                    String authenticationMethod = jsonObject.getString("authenticationMethod");
                                    JSONArray associatedLines = jsonObject.getJSONArray("associatedLines");
                                    // Saves only a non-blank token, and only when the current line
                                    // is not "null" or lines are not required. Example: token
                                    // "t1", current line "null", lines required leads to no save
                                    // and no callback.
                                    if (!token.trim().equals("") && (!currentLine.trim().equals("null") || !Configuration.get().getTpUserWithLinesRequired())) {
                                        Session.getSession().saveToken(token, currentLine, defaultLine, isSwitchable, associatedLines, authenticationMethod, true, true);
                                        incomingGetTokenListener.onComplete(token);
                                    }

                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Does nothing but show a toast when no infotainment URI is configured; the listener is not
     * called in that case.
     */
    public void getContratacion(final Context context, final ListenerInterface infotaimentListener, final String keyAuth, final Integer serviceId, final Integer contenidoId, final String clientId, final String contenido, final String keyword, int versionStarhub) {
        if (Configuration.get().getUriInfotainment() != null) {
            // The contract request is sent only after getToken succeeds; token errors go straight
            // to infotaimentListener.
            getToken(context, new ListenerInterface() {
                @Override
                public void onComplete(String token) {
                    ListenerInterface listener = new ListenerInterface() {
                        @Override
                        public void onComplete(String json) {
                            if (json != null) {
                                try {
                                    if (!json.trim().equals("")) {
                                        try {
                                            final JSONObject jsonObject = new JSONObject(json);
                                            // A response without Ret_code, or with any code other
                                            // than "1011", goes to onComplete as raw JSON. "1011"
                                            // with tokenOptin starts the opt-in flow, and "1011"
                                            // without it gives error 1003. Empty text gives 1002,
                                            // while null or unparsable text gives 1003.
                                            if (jsonObject.has("Ret_code")) {
                                                if (jsonObject.getString("Ret_code").equals("1011")) {
                                                    if (jsonObject.has("tokenOptin")) {
                                                        // Encoded once as UTF-8; the same encoded value goes
                                                        // to getOptinHtml and to the dialog.
                                                        final String tokenOptinString = URLEncoder.encode(jsonObject.getString("tokenOptin"), "utf-8");
                                                        ListenerInterface listener = new ListenerInterface() {
                                                            @Override
                                                            public void onComplete(String optinHtml) {
                                                                // Empty HTML shows no dialog and triggers no
                                                                // callback. The dialog cannot be cancelled and
                                                                // receives infotaimentListener, so the final result
                                                                // comes from OptinDialog.
                                                                if (!optinHtml.equals("")) {
                                                                    OptinDialog optinDialog = new OptinDialog(context, infotaimentListener, optinHtml, serviceId, tokenOptinString);
                                                                    optinDialog.setCancelable(false);
                                                                    optinDialog.show();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(LoginMobileException e) {
                                                                infotaimentListener.onError(e);
                                                            }
                                                        };

                                                        Integer dialogId = 1;
                                                        Infotainment.getOptinHtml(context, listener, dialogId, tokenOptinString);
                                                    } else {
                                                        infotaimentListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1003), 1003));
                                                    }
                                                } else {
                                                    infotaimentListener.onComplete(json);
                                                }
                                            } else {
                                                infotaimentListener.onComplete(json);
                                            }
                                        } catch (JSONException e) {
                                            infotaimentListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1003), 1003));
                                            e.printStackTrace();
                                        }
                                    } else {
                                        infotaimentListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1002), 1002));
                                    }
                                } catch (Exception e) {
                                    infotaimentListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1003), 1003));
                                    e.printStackTrace();
                                }
                            } else {
                                infotaimentListener.onError(new LoginMobileException(ProcessError.getMessageFromError(context, 1003), 1003));
                            }
                        }

                        @Override
                        public void onError(LoginMobileException e) {
                            infotaimentListener.onError(e);
                        }
                    };
                    Infotainment.getContract(context, listener, keyAuth, serviceId, contenidoId, clientId, contenido, keyword);
                }

                @Override
                public void onError(LoginMobileException e) {
                    infotaimentListener.onError(e);
                }
            }, versionStarhub);
        } else {
            Toast.makeText(context, "URL de infotainment no encontrada.", Toast.LENGTH_SHORT).show();
        }
    }

}
