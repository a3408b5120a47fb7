/*
 * Sends the login service's HTTP calls synchronously with Apache HttpClient and returns the raw
 * response body as a String, or the status code for the session delete. Each public method builds
 * its own DefaultHttpClient. When the timeout is positive it is applied as both the connection and
 * socket timeout. The method then prepares a GET, POST, PUT or DELETE, most with JSON Accept
 * headers and, for authenticated calls, a Bearer token, and hands it to Callback.execute. Bodies
 * are read through convertInputStreamToString and returned unparsed. Endpoints come from the
 * Configuration singleton or from the caller, and no state is kept between calls.
 */
package com.personal.loginmobileuser.http;

import com.dynatrace.android.callback.Callback;
import com.personal.loginmobileuser.configuration.Configuration;
import com.personal.loginmobileuser.session.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Requests {

    /**
     * Plain GET to the configured MSISDN endpoint, with no headers or token. It blocks until the
     * reply arrives and returns the body, or null when the entity has no content stream.
     */
    public static String getMsisdnFromServer(int timeout) throws URISyntaxException, ClientProtocolException, IOException {
        DefaultHttpClient httpclient = null;
        // The timeout is in milliseconds, as HttpConnectionParams expects: 5000 allows 5 s to
        // connect and 5 s of read silence. A value of 0 or below keeps the client's default
        // settings, and every method here follows the same rule.
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        HttpGet get = new HttpGet();
        // Callback.newInstance is called on the request before it is sent through
        // Callback.execute, and the other GET and POST requests follow the same pairing.
        Callback.newInstance(get);
        // new URI throws URISyntaxException for a malformed configured string, and nothing here
        // catches it, so it reaches the caller.
        get.setURI(new URI(Configuration.get().getUriGetMsisdn()));

        HttpResponse response = Callback.execute(httpclient, get);

        HttpEntity entity = response.getEntity();


        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Posts a JSON login body to the caller's uri. When withoutCredentials is false it sends user,
     * applicationId, applicationSecret and password; when true it sends only the application pair,
     * as in {"applicationId":"a","applicationSecret":"s"}. The HTTP status is not inspected, so an
     * error reply comes back as text just like a success.
     */
    public static String loginPost(String uri, Configuration conf, int timeout, String user, String password, boolean withoutCredentials) throws ClientProtocolException, IOException, JSONException {
        HttpPost post = new HttpPost(uri);
        Callback.newInstance(post);
        JSONObject jobject = new JSONObject();
        String string = null;
        if(!withoutCredentials) {
            jobject.accumulate("user", user);
            jobject.accumulate("applicationId", conf.getAppId() );
            jobject.accumulate("applicationSecret", conf.getAppSecret());
            jobject.accumulate("password", password);
        } else {
            jobject.accumulate("applicationId", conf.getAppId() );
            jobject.accumulate("applicationSecret", conf.getAppSecret());
        }
        string = jobject.toString();

        // build the request entity from the JSON body
        StringEntity se = new StringEntity(string);

        // set httpPost Entity
        post.setEntity(se);

        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        // Set some headers to inform server about the type of the content
        post.setHeader("Accept", "application/json");
        // StringEntity(String) labels its body text/plain by default, so setting Content-type on
        // the request is what makes the server see application/json.
        post.setHeader("Content-type", "application/json");
        // Execute POST request to the given URL
        HttpResponse httpResponse = Callback.execute(httpclient, post);
        // receive response as inputStream
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Sends msisdn and an optional password as JSON in a PUT authorized by the given token.
     * password must be non-null because equals is called on it. An empty string leaves the field
     * out, so msisdn "X" with "" sends {"msisdn":"X"}.
     */
    public static String loginPut(String uri, int timeout, String token, String msisdn, String password) throws ClientProtocolException, IOException, JSONException {
        HttpPut put = new HttpPut(uri);

        JSONObject jobject = new JSONObject();
        String string = null;
        jobject.accumulate("msisdn", msisdn);
        if(!password.equals("")){
            jobject.accumulate("password", password);
        }
        string = jobject.toString();

        // build the request entity from the JSON body
        StringEntity se = new StringEntity(string);

        // set httpPut Entity
        put.setEntity(se);

        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        // Set some headers to inform server about the type of the content
        put.setHeader("Accept", "application/json");
        put.setHeader("Content-type", "application/json");
        // The token is concatenated as is, so a null token produces the literal header "Bearer
        // null".
        put.setHeader("Authorization", "Bearer " + token);
        // Execute PUT request to the given URL
        HttpResponse httpResponse = Callback.execute(httpclient, put);
        // receive response as inputStream
        HttpEntity entity = httpResponse.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }


    }

    /**
     * Reads the user-session resource, sending the token plus the configured application id as an
     * applicationId header. getUserFromServer sends an identical request.
     */
    public static String getUserDataFromServer(String token, int timeout) throws URISyntaxException, ClientProtocolException, IOException {
        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        HttpGet get = new HttpGet();
        Callback.newInstance(get);
        get.setURI(new URI(Configuration.get().getUri()+"user-session"));
        get.setHeader("Accept", "application/json");
        get.setHeader("Content-type", "application/json");
        get.setHeader("Authorization", "Bearer " + token);
        get.setHeader("applicationId", Configuration.get().getAppId());

        HttpResponse response = Callback.execute(httpclient, get);

        HttpEntity entity = response.getEntity();


        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Sends the same GET as getUserDataFromServer, header for header, and returns the body
     * unparsed.
     */
    public static String getUserFromServer(String token, int timeout) throws URISyntaxException, ClientProtocolException, IOException {
        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        HttpGet get = new HttpGet();
        Callback.newInstance(get);
        get.setURI(new URI(Configuration.get().getUri()+"user-session"));
        get.setHeader("Accept", "application/json");
        get.setHeader("Content-type", "application/json");
        get.setHeader("Authorization", "Bearer " + token);
        get.setHeader("applicationId", Configuration.get().getAppId());
        HttpResponse response = Callback.execute(httpclient, get);
        HttpEntity entity = response.getEntity();
        InputStream inputStream = entity.getContent();
        if(inputStream != null){
            return convertInputStreamToString(inputStream);
        } else {
            return null;
        }
    }

    /**
     * Deletes the user-session resource and returns only the HTTP status code, such as 200 or 204,
     * without reading the body. The initial 0 is never returned, because the only other way out is
     * an exception.
     */
    public static Integer deleteSessionFromServer(String token, int timeout) throws URISyntaxException, ClientProtocolException, IOException {
        Integer statusCode = 0;
        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        HttpDelete delete = new HttpDelete();
        delete.setURI(new URI(Configuration.get().getUri()+"user-session"));
        delete.setHeader("Accept", "application/json");
        delete.setHeader("Content-type", "application/json");
        delete.setHeader("Authorization", "Bearer " + token);
        HttpResponse response = Callback.execute(httpclient, delete);
        statusCode = response.getStatusLine().getStatusCode();
        return statusCode;
    }


    /**
     * GET on the given URI with the stored session token; returns the body, or null without one.
     */
    public static String fetch(String uri, int timeout) throws URISyntaxException, IOException {
        DefaultHttpClient httpclient = null;
        if(timeout > 0) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpclient = new DefaultHttpClient(httpParameters);
        } else {
            httpclient = new DefaultHttpClient();
        }
        HttpGet get = new HttpGet();
        Callback.newInstance(get);
        get.setURI(new URI(uri));
        get.setHeader("Accept", "application/json");
        // Unlike the other calls, the token is read from the Session singleton at call time rather
        // than passed in, and the URI is used exactly as the caller gives it.
        get.setHeader("Authorization", "Bearer " + Session.getSession().getToken());
        get.setHeader("applicationId", Configuration.get().getAppId());
        HttpResponse response = Callback.execute(httpclient, get);
        InputStream inputStream = response.getEntity().getContent();
        return inputStream != null ? convertInputStreamToString(inputStream) : null;
    }

    /**
     * Reads with the platform default charset and joins lines with no separator, since readLine
     * drops line terminators. For example, "{\n \"a\":1\n}" becomes "{ \"a\":1}", and an empty
     * body yields "". The stream is closed after a full read, and each += copies the growing
     * string.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException{
        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }
}
