/*
 * Background worker that forwards one engagement, given as a type and an id in its input data, to
 * the manager singleton's sendRequest. Whoever enqueues it puts the values under engagementTypeKey
 * and engagementIdKey. A missing type falls back to 1.
 */
package com.evdenor.manager;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import evdenor.EvdeNorManager;
import evdenor.EvdenorLog;

import util.ErrorFormatter;

public class OCXEngagementProcessorWorker
  extends Worker
{
  public static String engagementTypeKey = "evdenor_engagement_type";
  public static String engagementIdKey = "engagement_id";
  public final Context context;
  public final Data inputData;
  
  public OCXEngagementProcessorWorker(Context context, WorkerParameters parameters)
  {
    super(context, parameters);
    this.context = context;
    inputData = parameters.getInputData();
  }
  
  @Override
  public ListenableWorker.Result doWork()
  {
    try
    {
      Data data = inputData;
      if (data == null)
      {
        EvdenorLog.verbose("OCXEPW dW Null input-data. Skipped handling engagement.");
        return ListenableWorker.Result.failure();
      }
      // getInt returns the default 1 when the key is absent or holds a non-int value, so work
      // enqueued with only an id still sends type 1.
      int engagementType = data.getInt(engagementTypeKey, 1);
      // A missing id comes back as null and is passed on to sendRequest unchanged.
      String engagementId = inputData.getString(engagementIdKey);
      EvdeNorManager.getInstance(context).sendRequest(engagementType, engagementId, null);
      return ListenableWorker.Result.success();
    }
    catch (Exception exception)
    {
      // Any exception from sendRequest, runtime ones included, is logged and ends as failure
      // rather than retry, so WorkManager will not run this request again.
      EvdenorLog.verbose(ErrorFormatter.format(exception, new StringBuilder("")));
      return ListenableWorker.Result.failure();
    }
  }
  
  @Override
  public ListenableFuture getForegroundInfoAsync()
  {
    return super.getForegroundInfoAsync();
  }
}
