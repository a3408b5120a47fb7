/*
 * Sends the SDK's HTTP requests over HttpURLConnection, choosing GET or POST from the request
 * type. Both paths get their connection from openConnection, which wraps it with Firebase
 * Performance instrumentation, applies the configured timeouts and copies the header map. GET
 * follows 301/302/303 redirects by calling itself again. POST optionally gzips the body, writes it
 * in fixed-length mode and lets handlePostResponse turn 4xx codes into ORAEventSendDataException
 * and 5xx codes into ORAEventSendException. Each send path closes its stream and disconnects in a
 * finally block.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendDataException;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendException;

import contracts.Transport;
import com.oracle.cx.mobilesdk.request.HttpRequest;
import com.oracle.cx.mobilesdk.request.HttpResponse;
import net.Initializer;
import com.oracle.cx.mobilesdk.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class HttpTransport implements Transport {

  private static final String LOGTAG = "ORAHttpHandler";

  @Override
  public HttpResponse send(HttpRequest request) throws ORAEventSendDataException, ORAEventSendException, IOException {
    // Check first if the SDK is still enabled and not in process of teardown
    if (!OraSdk.getInstance().isEnabled()) {
      // A disabled SDK is reported as a 200 response whose body is "SDK Disabled", not as an
      // exception, and no connection is opened.
      return new HttpResponse(HttpURLConnection.HTTP_OK, "Request Aborted", "SDK Disabled");
    }
    HttpResponse response;
    // Request type 1 selects GET; any other value goes through the POST path.
    if (request.getRequestType() == 1) {
      response = sendGet(request.getUrl(), request.getHeaders());
    } else {
      response = sendPost(request.getUrl(), request.getHeaders(), request.getBody(), request.isGzipEnabled());
    }
    return response;
  }

  public final void setRequestHeaders(HttpURLConnection connection, Map<String, String> headers) {
    if (headers != null && headers.size() != 0) {
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        connection.setRequestProperty(entry.getKey(), entry.getValue());
      }
    }
  }

  public final void closeStream(InputStream stream) {
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        Logger.error(LOGTAG, "Error while closing input streams: ", e);
      }
    }
  }

  public final HttpResponse sendGet(String url, Map<String, String> header) throws ORAEventSendDataException, ORAEventSendException {
    Logger.debug(LOGTAG, "Starting GET to: " + url);
    HttpURLConnection connection = null;
    InputStream in = null;
    try {
      URL object = new URL(url);
      connection = openConnection(object, header, "GET");

      int responseCode = Initializer.getResponseCode(connection);
      String responseMessage = connection.getResponseMessage();

      //Check for redirect instruction
      if (responseCode == HttpURLConnection.HTTP_MOVED_PERM //301
          ||
          responseCode == HttpURLConnection.HTTP_MOVED_TEMP //302
          ||
          responseCode == HttpURLConnection.HTTP_SEE_OTHER) //303
      {
        String newLocation = connection.getHeaderField("Location");

        if (!TextUtils.isEmpty(newLocation)) {
          Logger.debug(LOGTAG, "Response code is " + responseCode + ", Redirecting to " + newLocation);
          // The redirected call reuses the same headers and always uses GET, and this frame's
          // finally still disconnects its own connection after the nested call returns. A 3xx
          // without a usable Location falls through and is returned like any other response.
          return sendGet(newLocation, header);
        }
      }

      Logger.info(LOGTAG, "Response code: " + responseCode);
      Logger.info(LOGTAG, "Response message: " + responseMessage);

      in = readResponseStream(connection);
      String response = readStream(in);
      logResponseBody(response);

      return new HttpResponse(responseCode, responseMessage, response);
    } catch (IOException e) {
      Logger.error(LOGTAG, "Error getting data from: " + url, e);
      throw new ORAEventSendException(e);
    } catch (Exception e) {
      Logger.error(LOGTAG, "unknown exception", e);
      throw new ORAEventSendDataException(e);
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      } catch (IOException e) {
        Logger.error(LOGTAG, "Error while closing input stream: ", e);
      }
    }
  }

  public final HttpURLConnection openConnection(URL object, Map<String, String> header, String getMethod) throws
      IOException {
    URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(object.openConnection());
    Initializer.prepare(urlConnection);
    HttpURLConnection connection = (HttpURLConnection) urlConnection;
    connection.setConnectTimeout(BaseConfigSetting.HTTP_CONNECT_TIMEOUT_MILLIS.getIntValue());
    connection.setReadTimeout(BaseConfigSetting.HTTP_READ_TIMEOUT_MILLIS.getIntValue());
    connection.setDoInput(true);
    connection.setUseCaches(false);

    // Headers and method are set before anything connects, because HttpURLConnection rejects
    // request properties once connected.
    setRequestHeaders(connection, header);
    connection.setRequestMethod(getMethod);

    if (getMethod.equals("POST")) {
      connection.setDoOutput(true);
    }
    return connection;
  }

  public final InputStream readResponseStream(HttpURLConnection connection) {
    InputStream in;
    try {
      in = Initializer.getInputStream(connection);
    } catch (IOException e) {
      Logger.error(LOGTAG, "Error while getting input stream: ", e);
      // Stream for 400 input stream is processed here
      in = connection.getErrorStream();
    }
    return in;
  }

  public final HttpResponse handlePostResponse(HttpURLConnection connection) throws ORAEventSendDataException,
      ORAEventSendException {
    // The code starts at 0 so the catch block can tell how far the call got: a 2xx code there
    // means reading the body failed, while 0 means the status itself was never read. For example,
    // a connection reset before any status leaves 0 and yields ORAEventSendException.
    int responseCode = 0;
    String responseMessage = null;
    InputStream in = null;
    HttpResponse response;

    try {
      responseCode = Initializer.getResponseCode(connection);
      Logger.info(LOGTAG, "Response code: " + responseCode);

      boolean success = 200 <= responseCode && responseCode <= 299;
      if (success) {
        in = Initializer.getInputStream(connection);
        responseMessage = readStream(in);
        logResponseBody(responseMessage);
      } else {
        String errorBody = "<none>";
        if (connection.getErrorStream() != null) {
          in = connection.getErrorStream();
          errorBody = readStream(in);
        }

        logResponseBody(errorBody);
        // A 4xx means the payload was rejected, so the event is logged as dropped. Non-2xx codes
        // outside 4xx and 5xx, such as 1xx or 3xx, throw nothing and reach the response below.
        if (400 <= responseCode && responseCode <= 499) {
          ORAEventSendDataException e = new ORAEventSendDataException("http post responseCode: " + responseCode);
          Logger.error(LOGTAG, "Client Error: ", e);
          Logger.error(LOGTAG, "Event send data exception. Event dropped: ", e);
          throw e;
        } else if (500 <= responseCode && responseCode <= 599) {
          ORAEventSendException e = new ORAEventSendException("http post responseCode: " + responseCode);
          Logger.error(LOGTAG, "Server Error: ", e);
          throw e;
        }
      }

      // The body is passed as both message and body; for non-2xx codes that fall through, both are
      // null.
      response = new HttpResponse(responseCode, responseMessage, responseMessage);
    } catch (IOException e) {
      if (200 <= responseCode && responseCode <= 299) {
        Logger.warn(LOGTAG, "Error with data " + e.getMessage());
        throw new ORAEventSendDataException(e);
      } else {
        Logger.warn(LOGTAG, "Error posting data to " + e.getMessage());
        throw new ORAEventSendException(e);
      }
    } finally {
      closeStream(in);
    }
    return response;
  }

  public final byte[] gzipCompress(String messages) {
    byte[] compressedBytes = null;
    byte[] messagesBytes = messages.getBytes(SdkUtils.utf8Charset());
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    OutputStream gzipOutputStream = null;
    try {
      // GZIPOutputStream writes its header when it is constructed. An IOException here or in write
      // still leaves whatever bytes reached the buffer, and those are returned.
      gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
      gzipOutputStream.write(messagesBytes);
    } catch (IOException e) {
      Logger.error(LOGTAG, "IOException while compress bytes array: ", e);
    }

    if (gzipOutputStream != null) {
      try {
        //close() implicitly writes the GZIP footer
        gzipOutputStream.close();
      } catch (IOException e) {
        Logger.error(LOGTAG, "IOException while close gzip output stream: ", e);
      }
    }

    // The buffer is read only after close, so the returned bytes include the trailer; an empty
    // string still yields a valid header and trailer.
    compressedBytes = byteArrayOutputStream.toByteArray();

    return compressedBytes;
  }

  public final void logResponseBody(String response) {
    Logger.info(LOGTAG, TextUtils.isEmpty(response) ? "Response body is empty" : "Response body: " + response);
  }

  public final HttpResponse sendPost(String url, Map<String, String> header, String messages, boolean shouldGzip) throws
      ORAEventSendDataException, ORAEventSendException, IOException {
    Logger.info(LOGTAG, "Starting POST to: " + url);

    OutputStream out = null;
    HttpURLConnection connection = null;
    // A null body stays zero bytes and is sent with a content length of 0.
    byte[] messagesBytes = new byte[0];

    if (messages != null) {
      if (shouldGzip) {
        messagesBytes = gzipCompress(messages);
      } else {
        messagesBytes = messages.getBytes(SdkUtils.utf8Charset());
      }
    }

    // Listeners get the uncompressed text before the connection opens, so they are notified even
    // when the send then fails.
    EventBus.getInstance().notifyEvent(EventBus.EventType.HTTP_POST, messages);

    try {
      URL object = new URL(url);
      connection = openConnection(object, header, "POST");
      // Fixed-length streaming needs the exact byte count, which is why the body is encoded or
      // compressed before the connection is opened.
      connection.setFixedLengthStreamingMode(messagesBytes.length);
      out = Initializer.getOutputStream(connection);

      out.write(messagesBytes);
      out.flush();

      return handlePostResponse(connection);
    } catch (IOException e) {
      throw e;
    } catch (ORAEventSendException e) {
      throw new ORAEventSendException(e);
    } catch (Exception e) {
      throw new ORAEventSendDataException(e);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
        if (connection != null) {
          connection.disconnect();
        }
      } catch (IOException e) {
        Logger.error(LOGTAG, "Error while closing output streams: ", e);
      }
    }
  }

  public final String readStream(InputStream stream) throws IOException {
    // Reads 1024-byte chunks until end of stream and decodes once at the end, so UTF-8 characters
    // split across chunk boundaries still decode correctly; an empty stream gives an empty string.
    byte[] buffer = new byte[1024];
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int bytesRead;
    while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1) {
      baos.write(buffer, 0, bytesRead);
    }
    baos.flush();
    byte[] responseBytes = baos.toByteArray();
    baos.close();
    return new String(responseBytes, SdkUtils.utf8Charset());
  }
}
