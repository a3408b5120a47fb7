/*
 * Background worker that fetches the current Firebase Cloud Messaging token, stores it in
 * DeviceTokenManager, and then has EvdeNorRegistrationManager register the app. DeviceTokenManager
 * is initialised with the application context before anything else, so the later setters act on an
 * initialised instance. A token fetch error returns retry, letting WorkManager reschedule the work
 * with its backoff. Null input data, or an empty project id both in the input and in the
 * configuration, returns failure.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import evdenor.ConfigurationManager;
import evdenor.DeviceTokenManager;
import evdenor.PioUtils;
import evdenor.EvdeNorRegistrationManager;
import evdenor.EvdenorLog;

import util.StringUtils;

public class OCXFCMRegistrationWorker
  extends Worker
{
  public final Context context;
  public final Data inputData;
  
  public OCXFCMRegistrationWorker(Context context, WorkerParameters parameters)
  {
    super(context, parameters);
    this.context = context;
    inputData = parameters.getInputData();
  }
  
  @Override
  public ListenableWorker.Result doWork()
  {
    DeviceTokenManager.INSTANCE.init(getApplicationContext());
    EvdenorLog.debug("");
    if (inputData == null)
    {
      EvdenorLog.warn("");
      return ListenableWorker.Result.failure();
    }
    EvdenorLog.verbose("");
    PioUtils.logWorkerParams(inputData);
    String projectId = inputData.getString("");
    // Fall back to the configured project id when none was passed in
    if (!TextUtils.isEmpty(TextUtils.isEmpty(projectId) ? ConfigurationManager.INSTANCE.getProjectId() : projectId))
    {
      String token;
      try
      {
        // Tasks.await blocks the worker thread until the token task finishes and throws on error
        // or interruption, which is acceptable because doWork runs off the main thread.
        token = Tasks.await(FirebaseMessaging.getInstance().getToken());
      }
      catch (Throwable throwable)
      {
        EvdenorLog.verbose("" + throwable.getMessage());
        return ListenableWorker.Result.retry();
      }
      EvdenorLog.verbose(StringUtils.concat("", token));
      DeviceTokenManager deviceTokenManager = DeviceTokenManager.INSTANCE;
      deviceTokenManager.setDeviceToken(token);
      // The stored back-off time is reset to zero only once a token has actually been obtained.
      deviceTokenManager.setBackOffTime(0L);
      try
      {
        // The installed versionCode is stored with the token; if the package lookup fails it is
        // only logged and registration still goes ahead.
        deviceTokenManager.setLastVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
      }
      catch (PackageManager.NameNotFoundException exception)
      {
        EvdenorLog.verbose("" + exception.getMessage());
      }
      // Registration runs only after the token, back-off and version code have been written.
      EvdeNorRegistrationManager registrationManager = EvdeNorRegistrationManager.INSTANCE;
      registrationManager.init(getApplicationContext());
      registrationManager.registerApp();
      return ListenableWorker.Result.success();
    }
    EvdenorLog.verbose("");
    EvdenorLog.verbose("");
    // This is reached only when both the passed and the configured project id are empty.
    return ListenableWorker.Result.failure();
  }
  
  @Override
  public ListenableFuture getForegroundInfoAsync()
  {
    return super.getForegroundInfoAsync();
  }
}
