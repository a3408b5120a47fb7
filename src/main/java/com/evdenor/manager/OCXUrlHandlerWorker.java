/*
 * Background worker that turns a URI from its input data into an in-app message action and hands
 * it to InAppMessageLauncher. The URI comes from the "uri" key, or otherwise from "evdenor_uri"
 * together with an optional event type from "evdenor_event_type". Only the first path stores an
 * engagement id through EngagementManager. The URI must pass PioUtils.isValidAppUri, and then
 * parseUrl reads its style, html and url query parameters into an InAppMessage2. Each missing or
 * unparsable step ends in failure, never retry.
 */
package com.evdenor.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import inapp.InAppDisplayType;
import inapp.InAppMessage2;

import evdenor.EngagementManager;
import evdenor.InAppMessageLauncher;
import evdenor.PioUtils;
import evdenor.EvdeNorManager;
import evdenor.EvdenorLog;

import util.ErrorFormatter;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class OCXUrlHandlerWorker
  extends Worker
{
  public final Data inputData;
  
  public OCXUrlHandlerWorker(Context context, WorkerParameters parameters)
  {
    super(context, parameters);
    inputData = parameters.getInputData();
  }
  
  @Override
  public ListenableWorker.Result doWork()
  {
    EvdenorLog.verbose("");
    Data data = inputData;
    if (data == null)
    {
      EvdenorLog.verbose("OCXUHW dW Null input data. Skipping URL Handling.");
      return ListenableWorker.Result.failure();
    }
    String uriString = data.getString("uri");
    // eventType stays null on the "uri" path, so setEventType later runs only for the fallback
    // path.
    String eventType = null;
    Uri uri;
    if (!TextUtils.isEmpty(uriString)) {
      uri = Uri.parse(uriString);
    } else {
      uri = null;
    }
    EvdenorLog.verbose("PIOUHS dataUri: " + uri);
    if (uri != null)
    {
      // The type check skips an id stored as a non-String, so the id is stored only when it is a
      // String and the "uri" key supplied the URI.
      if (inputData.hasKeyWithValueOfType(EvdeNorManager.eventIdKey, String.class))
      {
        String engagementId = inputData.getString(EvdeNorManager.eventIdKey);
        EngagementManager.getInstance(getApplicationContext()).storeEngagementId(engagementId);
      }
    }
    else
    {
      String evdenorUri = inputData.getString("evdenor_uri");
      eventType = inputData.getString("evdenor_event_type");
      if (!TextUtils.isEmpty(evdenorUri)) {
        uri = Uri.parse(evdenorUri);
      }
    }
    if (uri == null)
    {
      EvdenorLog.verbose("OCXUHW dW Uri null. Skipping URL Handling.");
      return ListenableWorker.Result.failure();
    }
    // The URI is rebuilt from its string form before validation.
    if (PioUtils.isValidAppUri(getApplicationContext(), Uri.parse(uri.toString())))
    {
      InAppMessage2 messageAction = parseUrl(uri);
      if (messageAction != null)
      {
        EvdenorLog.verbose("PIOUHS messageAction: " + messageAction);
        if (!TextUtils.isEmpty(eventType)) {
          messageAction.setEventType(eventType);
        }
        new InAppMessageLauncher(getApplicationContext()).handleAction(messageAction);
        return ListenableWorker.Result.success();
      }
      // A valid URI with no query, or with an unrecognised style, ends here as failure.
      return ListenableWorker.Result.failure();
    }
    EvdenorLog.verbose("OCXUHW dW Uri invalid. Skipping URL Handling.");
    return ListenableWorker.Result.failure();
  }
  
  @Override
  public ListenableFuture getForegroundInfoAsync()
  {
    return super.getForegroundInfoAsync();
  }
  
  public final InAppMessage2 parseUrl(Uri uri)
  {
    EvdenorLog.verbose("PIOUHS parseUrl: " + uri);
    // The still-encoded query is split on '&' and '=' before decoding, so an encoded "%26" inside
    // a value does not split it.
    String query = uri.getEncodedQuery();
    if (query == null) {
      return null;
    }
    String[] queryParts = query.split("&");
    Exception exception;
    try
    {
      InAppMessage2 message = new InAppMessage2();
      for (String queryPart : queryParts)
      {
        // Only the first '=' separates, so "html=a=b" gives key html and value "a=b", and parts
        // with no '=' at all are skipped.
        int separatorIndex = queryPart.indexOf("=");
        if (separatorIndex < 0) {
          continue;
        }
        String key = queryPart.substring(0, separatorIndex);
        // Decoding turns '+' into a space and "%3Cb%3E" into "<b>"; a bad escape such as "%G1"
        // throws IllegalArgumentException.
        String value = URLDecoder.decode(queryPart.substring(separatorIndex + 1), "UTF-8");
        EvdenorLog.verbose("PIOUHS queryParts: " + key + "," + value);
        // An empty key, as in "=x", is ignored; keys match case-insensitively, unknown keys are
        // skipped, and a repeated key overwrites the earlier value.
        if (!TextUtils.isEmpty(key))
        {
          if ("style".equalsIgnoreCase(key))
          {
            InAppDisplayType displayMode = PioUtils.parseDisplayMode(value);
            EvdenorLog.verbose("PIOUHS viewType: " + displayMode);
            if (displayMode == null) {
              // One unrecognised style aborts the whole parse, even if html or url were already
              // set.
              return null;
            }
            message.setDisplayMode(displayMode);
          }
          else if ("html".equalsIgnoreCase(key))
          {
            message.setHtml(value);
          }
          else if ("url".equalsIgnoreCase(key))
          {
            message.setUrl(new URL(value));
          }
        }
      }
      // A query with no recognised keys still yields a message with nothing set on it.
      return message;
    }
    catch (MalformedURLException e)
    {
      exception = e;
    }
    catch (IllegalArgumentException e)
    {
      exception = e;
    }
    catch (UnsupportedEncodingException e)
    {
      exception = e;
    }
    EvdenorLog.verbose(ErrorFormatter.format(exception, new StringBuilder("PIOUHS pU Error parsing ").append(uri).append(" - ")));
    return null;
  }
}
