/*
 * Downloads a file over HTTP into the device's download storage, shows progress and the outcome in
 * a notification, and passes the result to the caller's delegates. downloadFile stores the action,
 * activity, delegates and HTTP method in the singleton's fields, then starts a DownloadFileAsync
 * that reads those fields as it runs. onPreExecute sets up the notification and the progress
 * dialog. doInBackground sends the request and then writes the body through openOutputStream,
 * keeps a 401 error body as JSON, or shows a failure. onPostExecute picks success, JSON response
 * or failure from the uri and jsonObject fields, and a missing storage permission becomes a
 * permission request instead of a failure.
 */
package com.personal.bandar.app.manager;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.personal.bandar.R;
import com.personal.bandar.app.BandarApplication;
import com.personal.bandar.app.BandarClient;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.delegate.DownloadDelegate;
import com.personal.bandar.app.dialog.BandarProgressDialog;
import com.personal.bandar.app.dto.action.LaunchShareActionDTO;
import com.personal.bandar.app.dto.action.RefreshCompositeCommonsDTO;
import com.personal.bandar.app.helper.BandarPermissionManager;
import com.personal.bandar.app.utils.FileUtils;
import com.personal.bandar.app.utils.LogUtils;
import com.personal.bandar.app.utils.UriUtils;
import com.personal.bandar.app.view.ComponentView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {

    /**
     * Used when the action gives no file name or an empty one.
     */
    public static final String DEFAULT_FILENAME = "Descarga.pdf";

    private static final String TAG = "DownloadManager";
    private static final String MIME_TYPE_PDF = "application/pdf";

    /**
     * The builder posts every download notification to this channel id, which is registered on
     * Android O and later.
     */
    public static final String BANDAR_CHANNEL_ID = "Mi_Cuenta_App_Notification";
    public static final String BANDAR_CHANNEL_NAME = "Mi Cuenta App";

    private static DownloadManager instance;
    /**
     * These fields hold the latest downloadFile call's arguments, and the running task reads them
     * while it executes, so a new call during a download changes what that download reads.
     */
    private BandarActivity activity;
    private ActionDelegate actionDelegate;
    private RefreshCompositeCommonsDTO actionDto;
    private ComponentView componentView;
    private DownloadDelegate downloadDelegate;
    private JSONObject jsonParam;
    /**
     * Keeps its value from an earlier call when a later action has no form; its password reaches
     * the server only through the body, which is written only for POST.
     */
    private JSONObject form = null;
    private String requestMethod;

    /**
     * Set when writing failed for lack of storage access; onPostExecute then skips the failure
     * notification and finishFail and leaves the outcome to the permission request.
     */
    private boolean needAndroidPermission;

    private DownloadManager() {

    }

    public static DownloadManager get() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Starts one download of actionDto.url. A null downloadDelegate keeps the delegate set by an
     * earlier call, which receives the body when the server answers 401. The activity must be a
     * BandarActivity or the cast throws ClassCastException. The method is POST when the action
     * carries a form and GET otherwise.
     */
    public void downloadFile(RefreshCompositeCommonsDTO actionDto, Activity activity,
                             DownloadDelegate downloadDelegate, ActionDelegate actionDelegate,
                             ComponentView componentView) {
        this.activity = (BandarActivity) activity;
        if (downloadDelegate != null) {
            this.downloadDelegate = downloadDelegate;
        }
        this.actionDto = actionDto;
        this.actionDelegate = actionDelegate;
        this.componentView = componentView;
        // Reset for each download so that a permission failure from an earlier run does not hide
        // this run's failure.
        needAndroidPermission = false;
        String url = actionDto.url;
        if (actionDto.form != null) {
            this.form = actionDto.form;
            requestMethod = "POST";
        } else {
            requestMethod = "GET";
        }
        //Init download process
        DownloadFileAsync downloadFileAsync = new DownloadFileAsync();
        // execute runs onPreExecute on the calling thread, so downloadFile must be called on the
        // main thread, where the dialog is shown.
        downloadFileAsync.execute(url);
    }

    /**
     * One task per download: onPreExecute and onPostExecute run on the main thread and
     * doInBackground on a worker thread, and they share results through the fields below rather
     * than through the return value.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        public JSONObject jsonObject;
        public Context context = BandarApplication.get();
        public Uri uri;
        public NotificationManager mNotifyManager;
        public NotificationCompat.Builder mBuilder;
        /**
         * Every download uses notification id 1, so a later notification replaces an earlier one.
         */
        public int id = 1;
        public BandarProgressDialog progressDialog;
        /**
         * Target file in the download directory; openOutputStream sets it before
         * setLaunchShareActionPath reads it below Q.
         */
        public File fileToDownload;

        /**
         * Reads the outer activity, so the task is built only after downloadFile has stored it.
         */
        public DownloadFileAsync() {
            progressDialog = new BandarProgressDialog(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            //Notification central setup
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist from O on; creating a channel that already exists does not add a
            // second one.
            if  (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mNotifyManager.createNotificationChannel(new NotificationChannel(BANDAR_CHANNEL_ID,
                        BANDAR_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
            }
            mBuilder = new NotificationCompat.Builder(context, BANDAR_CHANNEL_ID);
            mBuilder.setContentTitle(context.getText(R.string.app_name))
                    .setContentText(context.getString(R.string.download_in_progress))
                    .setSmallIcon(BandarApplication.get().getConfig().getNotificationIconLollipop())
                    .setColor(ContextCompat.getColor(activity, BandarApplication.get().getConfig()
                            .getNotificationColorLollipop()));

            //Progress dialog
            if (activity.getCurrentDialog() != null) {
                // Any dialog the activity is already showing is dismissed so the progress dialog
                // is the only one on screen.
                activity.getCurrentDialog().dismiss();
            }
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... urls) {
            try {
                // Only the first url is used; downloadFile passes exactly one.
                URL url = new URL(urls[0]);
                String mobileToken = BandarClient.getLoginMobileToken();
                String fileName = DEFAULT_FILENAME;
                if (actionDto.fileName != null && !actionDto.fileName.isEmpty()) {
                    // Slashes become dashes so the name stays a single path segment inside the
                    // download directory, e.g. "a/b.pdf" becomes "a-b.pdf".
                    fileName = actionDto.fileName.replace("/", "-");
                }
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection
                        .instrument(url.openConnection());
                // setDoOutput must be set before getOutputStream, or that call throws
                // ProtocolException.
                if("POST".equals(requestMethod)){
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                }
                connection.setRequestProperty("Bandar-Platform", BandarApplication.get().getConfig()
                        .getBandarPlatform());
                connection.setRequestProperty("Bandar-Version", BandarApplication.get().getConfig()
                        .getBandarVersion());
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", "Bearer " + UriUtils
                        .getEncodedToken(mobileToken));
                connection.setRequestMethod(requestMethod);
                // Rebuilt on every run so the body carries only this download's password.
                jsonParam = new JSONObject();
                setParam();
                if("POST".equals(requestMethod)) {
                    OutputStream os = connection.getOutputStream();
                    // getOutputStream opens the connection, so for POST the connect call that
                    // follows has nothing left to do.
                    os.write(jsonParam.toString().getBytes(StandardCharsets.UTF_8));
                    os.close();
                }
                connection.connect();

                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = connection.getContentLength();

                // Only status 200 writes a file. For 401 the error body is kept for the download
                // delegate, and any other status shows the failure notification right away.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // download the file
                    InputStream input = connection.getInputStream();
                    // Output stream
                    OutputStream output = openOutputStream(fileName);

                    // Null only when the MediaStore insert fails; uri is then null too, so
                    // onPostExecute reports a failure.
                    if (output == null) {
                        return null;
                    }

                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];

                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // Progress is a percentage of the declared length. Because total is a
                        // long, total * 100 does not overflow on large files, e.g. 512 of 2048
                        // bytes gives (512 * 100) / 2048 = 25.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                } else if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    // read the error body
                    InputStream inputstream = connection.getErrorStream();
                    // The error body is read line by line into one string and then parsed. A body
                    // that is not a JSON object throws JSONException, which is caught below, so
                    // jsonObject stays null and the run ends as a failure.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(inputstream));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    jsonObject = new JSONObject(sb.toString());
                } else {
                    // onPostExecute shows the failure again later; both use the same id, so the
                    // second notification replaces the first.
                    setDownloadFailed();
                }
            } catch (SecurityException | FileNotFoundException securityException) {
                // FileOutputStream throws FileNotFoundException when the path cannot be opened,
                // such as without storage permission. The dialog is closed here because the
                // permission flow takes over.
                dismissProgressDialog();
                needAndroidPermission = true;
                // The permission check works on the activity, so it is posted to the main thread,
                // where runOnUiThread calls the Thread's run method.
                activity.runOnUiThread(new Thread(this::checkWriteStoragePermission));
            } catch (MalformedURLException | SocketTimeoutException e) {
                // Clearing uri makes onPostExecute report a failure even if openOutputStream had
                // already set it.
                uri = null;
                LogUtils.e(TAG, e.toString());
            } catch (Exception e) {
                uri = null;
                LogUtils.e(TAG, e.toString());
            }
            return null;
        }

        /**
         * Asks for the write external storage permission
         */
        private void checkWriteStoragePermission() {
            // The permission name is passed inside a new SecurityException, together with the
            // action, its view and its delegate.
            BandarPermissionManager.
                    checkPermission(new SecurityException(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            activity, actionDto, componentView, actionDelegate);
        }

        /**
         * Display the error notification when a download fails
         */
        private void setDownloadFailed() {
            //display an error if the download fails
            PendingIntent failedIntent = PendingIntent.getActivity(activity,
                    0, new Intent(), 0);

            mBuilder.setContentIntent(failedIntent);
            // setProgress(0, 0, false) removes any progress bar, and setAutoCancel clears the
            // notification when it is tapped.
            mBuilder.setContentText(context.getString(R.string.download_failed))
                    .setProgress(0, 0, false)
                    .setAutoCancel(true);
            mNotifyManager.notify(id, mBuilder.build());
        }

        /**
         * The result is always null, so fileName is unused. Success is detected through uri, which
         * openOutputStream sets before writing. A failure in the middle of a transfer clears uri,
         * so it is reported as a failure.
         */
        @Override
        public void onPostExecute(String fileName) {
            //Starting an activity to start the newly downloaded file
            Intent newIntent = new Intent(Intent.ACTION_VIEW);

            // On success the notification opens the file with ACTION_VIEW as a PDF and grants the
            // viewer read access to the uri.
            if (uri != null) {
                newIntent.setDataAndType(uri, MIME_TYPE_PDF);
                newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                PendingIntent contentIntent = PendingIntent.getActivity(activity,
                        0, newIntent, 0);

                mBuilder.setContentIntent(contentIntent);
                mBuilder.setContentText(context.getString(R.string.download_complete))
                        .setProgress(0, 0, false)
                        .setAutoCancel(true);
                mNotifyManager.notify(id, mBuilder.build());
                // finishOk receives actionDto, whose success action path setLaunchShareActionPath
                // may have rewritten to the uri.
                actionDelegate.finishOk(activity, actionDto, componentView);
                dismissProgressDialog();
            } else if (jsonObject != null) {
                // A 401 body goes to the download delegate instead of finishOk or finishFail.
                downloadDelegate.finishResponseWithJson(jsonObject);
                dismissProgressDialog();
            } else {
                dismissProgressDialog();
                // When the storage permission flow has taken over, neither a failure notification
                // nor finishFail is issued.
                if (!needAndroidPermission) {
                    setDownloadFailed();
                    actionDelegate.finishFail(activity, actionDto, componentView);
                }
            }
        }

        /**
         * Opens the place where the body is written. From Q on it inserts a Downloads entry in
         * MediaStore and writes through that entry's uri; below Q it writes straight to the
         * download directory. Both paths call setLaunchShareActionPath, which below Q sets uri to
         * the file's uri.
         */
        private OutputStream openOutputStream(String fileName) throws FileNotFoundException {
            File downloadDirectory = FileUtils.getDownloadFileDirectory();
            // Must be set before setLaunchShareActionPath, which builds uris from this file below
            // Q.
            fileToDownload = new File(downloadDirectory.getPath(), fileName);
            OutputStream output;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, MIME_TYPE_PDF);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

                // From Q on, uri is the MediaStore entry's uri, and it is set before any bytes are
                // written.
                uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        values);
                if (uri != null) {
                    setLaunchShareActionPath();
                    output = context.getContentResolver().openOutputStream(uri);
                } else {
                    return null;
                }

            } else {
                setLaunchShareActionPath();
                // Output stream
                output = new FileOutputStream(downloadDirectory.getPath() + File.separator + fileName);
            }
            return output;
        }

        /**
         * Rewrites the success action's path to a uri other apps can open. Below M, it uses a
         * plain file uri built from the action's own path. Between M and Q, it uses the
         * FileProvider uri of the downloaded file. Below Q, a non-share action still gets a uri
         * of the downloaded file, so a completed download reaches the success branch.
         */
        private void setLaunchShareActionPath() {
            if (actionDto.successAction instanceof LaunchShareActionDTO) {
                LaunchShareActionDTO successAction = (LaunchShareActionDTO)
                        actionDto.successAction;
                // Manage old api launch share path
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    File  downloadDirectory = FileUtils.getDownloadFileDirectory();
                    // Slashes are replaced the same way doInBackground replaces them in the
                    // download name.
                    String fileName = successAction.
                            path.replace("/", "-");
                    uri = Uri.fromFile(new File(downloadDirectory.getPath(), fileName));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Activity activity = DownloadManager.this.activity;
                    // The authority is the package name plus a fixed suffix. It must match a
                    // FileProvider declared for this app, or getUriForFile throws
                    // IllegalArgumentException.
                    uri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() +
                                    ".com.personal.bandar.provider", fileToDownload);
                }
                // Stores the uri as text in the success action; from Q on this is the MediaStore
                // uri that openOutputStream set.
                successAction.path = uri.toString();
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                uri = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? Uri.fromFile(fileToDownload)
                        : FileProvider.getUriForFile(DownloadManager.this.activity,
                        DownloadManager.this.activity.getApplicationContext().getPackageName() +
                                ".com.personal.bandar.provider", fileToDownload);
            }
        }

        /**
         * Builds the request body from the form's password, or a single space when there is no
         * form. If the form has no password, getString throws, the error is logged and the body
         * stays {}.
         */
        private void setParam() {
            try {
                if (form != null) {
                    jsonParam.put("password", form.getString("password"));
                } else {
                    jsonParam.put("password", " ");
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, e.toString());
            }
        }

        private void dismissProgressDialog() {
            if ((progressDialog != null) && !activity.isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }
}
