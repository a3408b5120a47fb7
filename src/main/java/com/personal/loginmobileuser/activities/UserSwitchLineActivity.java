/*
 * Lists the session's associated lines, lets the user pick one, and switches the session to it.
 * Each resume runs loadLines, whose LineFetchTask fetches the lines, writes them into Session and
 * calls renderLines to draw one tagged row per line. Tapping a row other than the current line
 * leads either to a confirmation dialog that runs SessionSwitchTask, for "CLAVE_NUMERICA"
 * sessions, or to a ValidatePinDialog. Both paths end in handleResponse, which saves the new
 * session and hands the token to the static listener or to the activity result, then finishes.
 * Failures build a ProcessError with a numeric code and swap contentScroll for errorScroll.
 */
package com.personal.loginmobileuser.activities;

import com.dynatrace.android.callback.Callback;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.personal.loginmobileuser.R;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.controllers.ProcessError;
import com.personal.loginmobileuser.dialogs.ValidatePinDialog;
import com.personal.loginmobileuser.entity.LinesResponse;
import com.personal.loginmobileuser.ga.GoogleAnalyticsTrackerHelperLM;
import com.personal.loginmobileuser.http.Requests;
import com.personal.loginmobileuser.listeners.OnSwitchLineListener;
import com.personal.loginmobileuser.listeners.OnSwitchLineListenerInsecure;
import com.personal.loginmobileuser.listeners.RetryListener;
import com.personal.loginmobileuser.session.Session;
import com.personal.loginmobileuser.utils.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for every inflated line row; each row's tag holds its line string,
 * which onClick reads back.
 */
public class UserSwitchLineActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * Set to this in onCreate and used where anonymous listeners and inner tasks need the activity
     * as a Context.
     */
    public Context context;
    /**
     * Holds one inflated row per associated line; renderLines refills it and onClick scans it to
     * find the tapped row.
     */
    public LinearLayout lineContainer;
    /**
     * Visible only while LineFetchTask runs; its onPostExecute hides it again at the end of every
     * branch.
     */
    public RelativeLayout progressLayout;

    /**
     * Created by the confirm dialog's accept button just before SessionSwitchTask starts, because
     * that task's onPostExecute dismisses it without a null check.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the most recent ValidatePinDialog; each call to showVerificationDialog replaces it.
     */
    public Dialog verificationDialog;

    /**
     * Error paths in this class hide contentScroll and show errorScroll, and loadLines switches
     * them back before fetching.
     */
    public ScrollView contentScroll;
    public ScrollView errorScroll;

    /**
     * Static, so a caller can register it through setListener before this activity starts;
     * handleResponse passes it the new token and then clears it.
     */
    public static OnSwitchLineListener lineSwitchListener = null;

    // While set, the next verification dialog shows the selected line in its title
    public boolean firstRun;

    /**
     * Only sets up the action bar and the first-run flag; the views are looked up later in
     * onResume, so nothing here touches them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_switch_line);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.action_bar_background)));
        actionBar.setHomeAsUpIndicator(R.drawable.action_bar_image);
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(android.R.color.transparent)));

        context = this;

        // The screen view is recorded only while connected, so offline visits are not tracked.
        if (Utils.isConnectedToInternet(this))
            GoogleAnalyticsTrackerHelperLM.trackUserSwitchLineActivityScreen();

        // Armed so that the first verification dialog names the chosen line in its title.
        firstRun = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ENTER and EXIT are paired through try/finally, so EXIT runs on both return paths and
        // when an exception is thrown.
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            switch (item.getItemId()) {
                // The up arrow just finishes the activity, so no line switch takes place.
                case android.R.id.home:
                    finish();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        } finally {
            Callback.onOptionsItemSelected_EXIT();
        }
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
        // Views are looked up again on every resume and the list is reloaded, so coming back to
        // this screen refetches the lines or shows the offline error.
        progressLayout = (RelativeLayout) findViewById(R.id.progress_container);
        progressLayout.setVisibility(View.INVISIBLE);

        lineContainer = (LinearLayout) findViewById(R.id.lines_container);
        contentScroll = (ScrollView) findViewById(R.id.content_scroll);
        errorScroll = (ScrollView) findViewById(R.id.error_scroll);
        loadLines();
    }

    /**
     * Builds the rows from Session: it splits the associated lines, inflates item_associated_line
     * for each one, shows the default label on the default line, checks the radio of the current
     * line and tags the row for onClick. With no session the container is still emptied and left
     * blank.
     */
    public final void renderLines() {

        // Clearing first keeps repeated calls, one after each successful fetch, from stacking
        // duplicate rows.
        if (lineContainer.getChildCount() > 0)
            lineContainer.removeAllViews();

        Session at = Session.getSession();
        if (at != null) {
            String currentLine = at.getCurrentLine();
            String defaultLine = at.getDefaultLine();

            LinearLayout singleLine;
            LayoutInflater inflater = LayoutInflater.from((Context) this);

            ArrayList<String> associatedLines = parseLines(at.getAssociatedLines(),
                    at.getCurrentLine());

            if (associatedLines != null && associatedLines.size() > 0) {
                for (String singleAssociatedLine : associatedLines) {

                    // The row is inflated with a null parent, so the layout params it gets come
                    // from addView's defaults.
                    singleLine = (LinearLayout) inflater.inflate(
                            R.layout.item_associated_line, null);

                    TextView line = (TextView) singleLine
                            .findViewById(R.id.line_number);
                    line.setText(singleAssociatedLine);
                    // Only rows whose text equals defaultLine show the label; if the list repeats
                    // that line, each copy shows it.
                    if (singleAssociatedLine.equals(defaultLine)) {
                        TextView defaultLineView = (TextView) singleLine
                                .findViewById(R.id.default_line_label);
                        defaultLineView.setVisibility(View.VISIBLE);
                    }
                    RadioButton lineRadioButton = (RadioButton) singleLine
                            .findViewById(R.id.line_radio_button);

                    // The checked state matters to onClick, which takes no new line from a row
                    // whose radio is already checked.
                    lineRadioButton.setChecked(singleAssociatedLine
                            .equals(currentLine));

                    singleLine.setOnClickListener(this);
                    // The tag is the value onClick compares with the session's current line and
                    // then passes on as the new line.
                    singleLine.setTag(singleAssociatedLine);
                    lineContainer.addView(singleLine);
                }
            }

        }
    }

    /**
     * Replaces any earlier listener; since the field is static, the registration outlives any one
     * instance of this activity.
     */
    public static void setListener(OnSwitchLineListener newListener) {
        lineSwitchListener = newListener;
    }

    // Associated lines are stored as a single "~"-separated string
    public final ArrayList<String> parseLines(String linesString, String currentLine) {
        // Example: "A~B~C" yields [A, B, C]. String.split drops trailing empty pieces, so "A~B~"
        // yields [A, B], while an empty string yields a single empty entry.
        ArrayList<String> response = new ArrayList();
        String[] lines = linesString.split("~");
        for (int i = 0; i < lines.length; i++) {
            response.add(lines[i]);
        }
        return response;
    }

    /**
     * Works out which line to switch to and picks the confirmation path from the session's
     * authentication method. "CLAVE_NUMERICA" gets a plain confirmation, and every other method
     * gets the PIN dialog.
     */
    @Override
    public void onClick(View v) {
        Callback.onClick_ENTER(v);
        try {
            // A tap on the row of the current line does nothing.
            if (!v.getTag().equals(Session.getSession().getCurrentLine())) {
                String newLine = "";
                for (int i = 0; i < lineContainer.getChildCount(); i++) {
                    LinearLayout singleLine = (LinearLayout) lineContainer.getChildAt(i);
                    RadioButton selector = (RadioButton) singleLine.findViewById(R.id.line_radio_button);
                    // Reference comparison, so only the row that received the click can supply
                    // newLine.
                    if (singleLine == v) {
                        if (!selector.isChecked())
                            newLine = (String) singleLine.getTag();
                    }
                }

                // An empty newLine means no row qualified, which also covers a tapped row whose
                // radio was already checked.
                if (!newLine.equals(""))
                    if (Session.getSession().getAuthenticationMethod().equals("CLAVE_NUMERICA"))
                        showConfirmSwitchDialog(newLine);
                    else
                        showVerificationDialog(newLine);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    /**
     * Opens a PIN dialog for newLine. Its listener receives a message string: "NOINTERNETDIALOG"
     * switches to the error view, "CANCELDIALOG" re-arms firstRun, and any other text is taken as
     * the server response and passed to handleResponse with newLine as the line to retry.
     */
    public final void showVerificationDialog(String newLine) {
        OnSwitchLineListenerInsecure dialogListener = new OnSwitchLineListenerInsecure() {

            @Override
            public void onSwitchLineListenerInsecure(String message) {
                if (message
                        .equals("NOINTERNETDIALOG")) {
                    contentScroll.setVisibility(View.GONE);
                    errorScroll.setVisibility(View.VISIBLE);
                } else if (message
                        .equals("CANCELDIALOG")) {
                    firstRun = true;
                }

                else
                    handleResponse(message, newLine);
            }

        };

        String pageTitle = "";

        // Example: the first attempt for line X formats verification_title_with_line with X. A
        // retry that handleResponse opens after a failed attempt uses verification_title, until a
        // cancel sets firstRun again.
        if (firstRun) {
            pageTitle = String.format(getResources().getString(
                    R.string.verification_title_with_line), newLine);
            firstRun = false;
        } else {
            pageTitle = getResources().getString(R.string.verification_title);
        }
        verificationDialog = new ValidatePinDialog(context, 0,
                dialogListener, newLine, pageTitle);
        verificationDialog.show();
    }

    /**
     * Asks the user to confirm the switch to newLine. Accept, when connected, shows a blocking
     * ProgressDialog and starts SessionSwitchTask with the current token against the configured
     * URI plus "user-session". Offline, it builds ProcessError 1007 and shows the error view. The
     * cancel button does nothing, so the rows keep their drawn state.
     */
    public final void showConfirmSwitchDialog(final String newLine) {
        new AlertDialog.Builder(UserSwitchLineActivity.this)
                .setPositiveButton(getResources().getString(R.string.switch_line_accept),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {

                                if (Utils.isConnectedToInternet(context)) {
                                    // This must come before the task starts, because
                                    // SessionSwitchTask.onPostExecute dismisses progressDialog as
                                    // its first step.
                                    progressDialog = ProgressDialog.show(
                                            UserSwitchLineActivity.this,
                                            UserSwitchLineActivity.this
                                                    .getResources()
                                                    .getString(R.string.progress_title),
                                            UserSwitchLineActivity.this
                                                    .getResources()
                                                    .getString(R.string.progress_message),
                                            true);

                                    try {
                                        SessionSwitchTask switchTask = new SessionSwitchTask(
                                                0, Session.getSession().getToken(),
                                                newLine);
                                        switchTask
                                                .execute(Configuration
                                                        .get().getUri()
                                                        + "user-session");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Offline handling matches loadLines: code 1007 with no
                                    // listener, and the error view is shown in place of the
                                    // content.
                                    ProcessError errorDialog = new ProcessError(
                                            context, 1007,
                                            null);
                                    contentScroll.setVisibility(View.GONE);
                                    errorScroll.setVisibility(View.VISIBLE);
                                }
                            }

                        })
                .setNegativeButton(getResources().getString(R.string.switch_line_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }

                        })
                .setMessage(
                        getResources().getString(R.string.switch_line_confirm_message) + " "
                                + newLine).create().show();
    }

    /**
     * Fetches the associated lines off the main thread through Requests.fetch. On the main thread
     * it then saves them into Session and redraws the rows, or maps a failure to a ProcessError
     * code.
     */
    public class LineFetchTask extends AsyncTask<Void, Void, String> {

        public int mode;
        public String baseUrl;

        public LineFetchTask(int mode, String baseUrl) {
            this.mode = mode;
            this.baseUrl = baseUrl;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Void... voids) {

            // Starts as an empty string, so an IOException or URISyntaxException returns "" and
            // onPostExecute reports it as 1002.
            String response = "";
            try {
                response = Requests.fetch(baseUrl, mode);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return response;
        }

        /**
         * Maps results this way: blank text gives 1002, and JSON that cannot be parsed or any
         * other exception gives 1003. A parsed body can carry both data and a "code"; the lines
         * are then saved and drawn, and the error view is still shown.
         */
        @Override
        public void onPostExecute(String result) {
            // A null result from Requests.fetch is reported as 1003.
            if (result != null) {
                try {
                    if (!result.trim().equals("")) {
                        try {
                            JSONObject actualResponse = new JSONObject(
                                    result);

                            LinesResponse responseHandler = new LinesResponse(
                                    actualResponse);

                            if (responseHandler.getData() != null) {
                                // If the lines cannot be turned into a JSONArray, the
                                // JSONException branch reports 1003 and nothing is saved.
                                JSONArray lines = new JSONArray(
                                        responseHandler.getData().getLines());
                                Session json = Session
                                        .getSession();
                                // Only the associated lines change here. The token, current and
                                // default line, switchable flag and authentication method are
                                // written back from the existing session.
                                json.saveToken(
                                        json.getToken(),
                                        json.getCurrentLine(),
                                        json.getDefaultLine(),
                                        json.getIsSwitchable(), lines,
                                        Session.getSession().getAuthenticationMethod(), true, true);
                                // Must follow the save, since renderLines reads the lines from
                                // Session and not from this response.
                                renderLines();
                            }
                            // Checked on its own rather than as an else, so a body with both data
                            // and a code still ends on the error view.
                            if (actualResponse.has("code")) {
                                int code = actualResponse.getInt("code");

                                ProcessError dialog = new ProcessError(
                                        context, code,
                                        null);
                                contentScroll.setVisibility(View.GONE);
                                errorScroll.setVisibility(View.VISIBLE);

                            }


                        } catch (JSONException e) {
                            ProcessError dialog = new ProcessError(context,
                                    1003, null);

                            contentScroll.setVisibility(View.GONE);
                            errorScroll.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    } else {

                        ProcessError dialog = new ProcessError(context,
                                1002, null);
                        contentScroll.setVisibility(View.GONE);
                        errorScroll.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {

                    ProcessError dialog = new ProcessError(context,
                            1003, null);
                    contentScroll.setVisibility(View.GONE);
                    errorScroll.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }

            } else {

                ProcessError dialog = new ProcessError(context,
                        1003, null);
                contentScroll.setVisibility(View.GONE);
                errorScroll.setVisibility(View.VISIBLE);

            }

            // Runs after every branch, because all exceptions are caught above, so the spinner
            // never outlives the task.
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the content view first, so a retry started from the error view clears it. When offline
     * it builds error 1007 without starting a task, and progressLayout stays hidden.
     */
    public final void loadLines() {

        errorScroll.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);

        if (Utils.isConnectedToInternet(context)) {
            LineFetchTask fetchTask = new LineFetchTask(0,
                    Configuration.get().getUri() + "user-session/lines");
            fetchTask.execute();
        } else {
            ProcessError dialog = new ProcessError(context, 1007,
                    null);
            contentScroll.setVisibility(View.GONE);
            errorScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads a line-switch response from either path. A body with token, currentLine, defaultLine,
     * isSwitchable and associatedLines counts as a success. A non-blank token and a currentLine
     * other than the text "null" save the whole session, track success, deliver the token and
     * finish. A body with only a "code" may reopen the PIN dialog, and a body of neither shape
     * leaves the screen unchanged.
     */
    public void handleResponse(String response, String tittle) {
        try {
            if (response == null || response.trim().equals("")) {

                ProcessError dialog = new ProcessError(context,
                        1002, null);
                contentScroll.setVisibility(View.GONE);
                errorScroll.setVisibility(View.VISIBLE);
                return;
            }

            try {
                JSONObject actualResponse = new JSONObject(response);

                if (actualResponse.has("token") && actualResponse.has("currentLine")
                        && actualResponse.has("defaultLine") && actualResponse.has("isSwitchable")
                        && actualResponse.has("associatedLines")) {

                    String token = actualResponse.getString("token");
                    String currentLine = actualResponse.getString("currentLine");
                    String defaultLine = actualResponse.getString("defaultLine");
                    Boolean isSwitchable = actualResponse.getBoolean("isSwitchable");
                    String authMethod = actualResponse.getString("authenticationMethod");
                    JSONArray associatedLines = actualResponse.getJSONArray("associatedLines");

                    // currentLine is compared with the text "null" because Android's
                    // JSONObject.getString returns a JSON null as that string.
                    if (!token.trim().equals("") && !currentLine.trim().equals("null")) {
                        Session.getSession().saveToken(token,
                                currentLine, defaultLine,
                                isSwitchable, associatedLines, authMethod, true, true);

                        if (Utils.isConnectedToInternet(UserSwitchLineActivity.this))
                            GoogleAnalyticsTrackerHelperLM.trackSwitchLineOk();

                        // The token goes to exactly one place: the registered listener if there is
                        // one, otherwise the activity result under "newToken".
                        if (lineSwitchListener != null) {
                            lineSwitchListener.onSwitchLine(token);
                        } else {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("newToken", token);
                            setResult(Activity.RESULT_OK, returnIntent);
                        }

                        // Cleared before finishing, so one registration is used up by one
                        // successful switch.
                        lineSwitchListener = null;
                        finish();

                    } else {
                        ProcessError dialog = new ProcessError(context,
                                1003, null);
                        contentScroll.setVisibility(View.GONE);
                        errorScroll.setVisibility(View.VISIBLE);

                        if (Utils.isConnectedToInternet(UserSwitchLineActivity.this))
                            GoogleAnalyticsTrackerHelperLM.trackSwitchLineError();
                    }

                } else if (actualResponse.has("code")) {
                    int returnCode = actualResponse.getInt("code");
                    // Sessions with any method other than "CLAVE_NUMERICA" reopen the PIN dialog
                    // for any code, and so does code 1015 under that method. Under that method,
                    // 1014 gets a ProcessError tied to errorDialogListener, which can reload the
                    // lines, and any other code, say 1020, shows 2006.
                    if (!Session.getSession().getAuthenticationMethod().equals("CLAVE_NUMERICA") || returnCode == 1015) {
                        showVerificationDialog(tittle);
                    } else if (returnCode == 1014) {
                        ProcessError dialog = new ProcessError(
                                errorDialogListener, context, returnCode, true);
                        contentScroll.setVisibility(View.GONE);
                        errorScroll.setVisibility(View.VISIBLE);
                    } else {
                        ProcessError dialog = new ProcessError(context, 2006, null);
                        contentScroll.setVisibility(View.GONE);
                        errorScroll.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {

                ProcessError dialog = new ProcessError(context,
                        1003, null);
                contentScroll.setVisibility(View.GONE);
                errorScroll.setVisibility(View.VISIBLE);

                if (Utils.isConnectedToInternet(UserSwitchLineActivity.this))
                    GoogleAnalyticsTrackerHelperLM.trackSwitchLineError();

                e.printStackTrace();
            }
        } catch (Exception e) {

            // The outer catch handles failures outside JSON parsing, such as one thrown by
            // saveToken or by the listener, and reports them like a parse error.
            ProcessError dialog = new ProcessError(context,
                    1003, null);
            contentScroll.setVisibility(View.GONE);
            errorScroll.setVisibility(View.VISIBLE);

            if (Utils.isConnectedToInternet(UserSwitchLineActivity.this))
                GoogleAnalyticsTrackerHelperLM.trackSwitchLineError();

            e.printStackTrace();
        }
    }

    /**
     * Sends the switch request for lineName with the token through Requests.loginPut on a
     * background thread; the URL is the first argument passed to execute.
     */
    public class SessionSwitchTask extends AsyncTask<String, Void, String> {

        public int mode;
        public String token;
        public String lineName;

        public SessionSwitchTask(int mode, String token, String lineName) {
            this.mode = mode;
            this.token = token;
            this.lineName = lineName;
        }

        @Override
        public String doInBackground(String... baseUrl) {

            // Stays empty on an IOException or JSONException, which handleResponse then reports as
            // 1002.
            String response = "";
            try {
                response = Requests.loginPut(baseUrl[0], mode,
                        token, lineName, "");
            } catch (IOException e) {

                e.printStackTrace();
            } catch (JSONException e) {

                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onPostExecute(String response) {

            // The blocking dialog is dismissed before handleResponse, which may open another
            // dialog or finish the activity.
            progressDialog.dismiss();
            // lineName is passed as the retry line, so a reopened PIN dialog targets the same
            // line.
            handleResponse(response, lineName);
        }

    }

    // Reloads the lines when the error dialog is closed with a non-zero result
    public RetryListener errorDialogListener = new RetryListener() {

        @Override
        public void retry(int returnCode) {
            // loadLines also switches the error view back to the content view before it fetches
            // again.
            if (returnCode != 0) {
                loadLines();
            }

        }
    };

    /**
     * These last lifecycle overrides only report each step to Dynatrace's Callback and then
     * delegate to super.
     */
    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }
}
